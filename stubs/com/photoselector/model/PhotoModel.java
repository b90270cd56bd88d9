// Stand-in for the photo picker library's com.photoselector.model.PhotoModel (library not
// served): one picked image, handed back by PhotoSelectorActivity in the "photos" list.
package com.photoselector.model;

import java.io.Serializable;

public class PhotoModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String originalPath;

	public PhotoModel(String originalPath) {
		this.originalPath = originalPath;
	}

	/** Absolute path of the image file. */
	public String getOriginalPath() {
		return originalPath;
	}
}
