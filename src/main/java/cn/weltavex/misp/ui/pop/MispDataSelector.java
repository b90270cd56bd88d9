/*
 * Shows a titled popup list of strings for a TextView through one lazily created shared instance.
 * One overload passes the chosen string to the caller's listener, and the other writes it back
 * into the view.
 */
package cn.weltavex.misp.ui.pop;

import android.app.Activity;
import android.widget.TextView;

import java.util.List;

public class MispDataSelector {

	private static MispDataSelector instance = null;
	
	/**
	 * Synchronized so that concurrent first calls create only one instance.
	 */
	public static synchronized MispDataSelector getInstance(){
		if(instance == null)
			instance = new MispDataSelector();
		
		return instance;
	}
	
	public void selectItem(String tilte,Activity context, MispPopWindowListener listener,List<String> dataSource,TextView view){
		MispPopListWindow popWin = new MispPopListWindow(context,listener, dataSource);
		popWin.setTitle(tilte);
		popWin.setLocation(0);
		// The view and its current text are both handed to showWindow.
		popWin.showWindow(view, view.getText().toString());
	}
	
	/**
	 * The listener here copies the chosen string into the view.
	 */
	public void selectItem(String tilte,final Activity context,List<String> dataSource,final TextView view){
		MispPopWindowListener listener = new MispPopWindowListener() {
			
			@Override
			public void onConfirmClick(String itemStr) {
				if(view != null)
					view.setText(itemStr);
			}
		};
		
		MispPopListWindow popWin = new MispPopListWindow(context,listener, dataSource);
		popWin.setTitle(tilte);
		popWin.setLocation(0);
		popWin.showWindow(view, view.getText().toString());
	}
}
