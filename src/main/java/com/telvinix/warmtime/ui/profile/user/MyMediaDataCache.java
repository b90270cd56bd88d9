/*
 * Keeps one shared set of file paths that the user has marked for deletion. Screens such as
 * SeeMyMediaActivity reach it through the static instance.
 */
package com.telvinix.warmtime.ui.profile.user;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MyMediaDataCache {

	public static MyMediaDataCache instance = new MyMediaDataCache();


	private MyMediaDataCache(){
	}
	
	// 可删除的列表
	private Set<String> selectedSet = new HashSet<String>();

	public void update(String filePath,boolean isSelected){
		if(isSelected){
			selectedSet.add(filePath);
		}else{
			selectedSet.remove(filePath);
		}
	}
	public void update(List<String> obj, boolean isSelected){
		for(String filePath : obj){
			if(isSelected){
				selectedSet.add(filePath);
			}else{
				selectedSet.remove(filePath);
			}
		}
	}
	public void clear(){
		selectedSet.clear();
	}
	
	public Set<String> getSelectedSet(){
		// This returns the live set, not a copy, so a later clear also empties what the caller
		// holds.
		return selectedSet;
	}

	public boolean isSelected(String filePath) {
		return selectedSet.contains(filePath);
	}
}
