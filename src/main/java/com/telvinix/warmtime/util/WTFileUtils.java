/*
 * Deletes files by path, either one path or a collection of them. Both collection overloads pass
 * each path to deleteFile. The overload that takes an album code also removes a sibling .mp4 for
 * every path when the code equals MyConstants.GroupAlbum.
 */
package com.telvinix.warmtime.util;

import java.io.File;
import java.util.Collection;

/**
 * 跟文件相关的工具类
 * 包括删除文件等
 * */
public class WTFileUtils {
    
	
    /**
     * 删除单个文件
     * @param   fileName
     *          被删除文件的文件名
     */
    public static void deleteFile(String fileName) {
    	File file = new File(fileName);
        // 如果文件路径所对应的文件存在，并且是一个文件，则直接删除
        if (file.isFile()) {
        	// The boolean result of delete is not checked. A path that does not exist, or that
        	// names a directory, is left alone.
        	file.delete();
        }
        // 如果文件不存在，说明已经删除
        if (!file.exists()) {
        }
    }

    /**
     * 删除多个文件
     * @param filelist
     *          需要删除文件的文件名
     */
    public static void deleteFiles(Collection<String> filelist) {
    	for(String filename : filelist) {
    		deleteFile(filename);
    	}
    }
    
    /**
     * 删除多个文件
     * @param filelist
     *          需要删除文件的文件名
     * @param group_id
     * 			咪相册类型，1：公用相册。2：分组相册
     */
    public static void deleteFiles(Collection<String> filelist, int group_id) {
    	for(String filename : filelist) {
    		deleteFile(filename);
    	}
    	//如果是分组相册，还需要删除对应的mp4文件
    	if(group_id == MyConstants.GroupAlbum) {
    		for(String filename : filelist) {
    			// Replaces everything after the last dot with mp4, so /a/b/img01.jpg becomes
    			// /a/b/img01.mp4. A name with no dot makes lastIndexOf return -1, and substring
    			// then throws.
    			String mp4file = filename.substring(0, filename.lastIndexOf(".")) + ".mp4";
    			deleteFile(mp4file);
        	}
    	}
    }
}
