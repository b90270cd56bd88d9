/*
 * Lazily created singleton that keeps one set of universal-image-loader display options: a loading
 * image, an empty-URI image and a failure image, with memory and disk caching on. Both loadImage
 * overloads turn their argument into a loader URI with wrapPath and hand it to ImageLoader.
 */
package cn.weltavex.misp.ui.util;

import android.widget.ImageView;

import cn.weltavex.misp.R;
import cn.weltavex.misp.service.MemoryCache;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Shows images through universal-image-loader (configured by the application). A path may be a
 * full URI (http://, file://, drawable://), a drawable id written as digits or a path relative to
 * the server's image root.
 */
public class LoadImageUtil {

	private static LoadImageUtil instance;

	private final DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.loading_image)
			.showImageForEmptyUri(R.drawable.default_head)
			.showImageOnFail(R.drawable.load_image_failed)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.build();

	/**
	 * Being synchronized makes concurrent first calls create just one instance.
	 */
	public static synchronized LoadImageUtil getInstance() {
		if (instance == null) {
			instance = new LoadImageUtil();
		}
		return instance;
	}

	public void loadImage(ImageView view, String path) {
		ImageLoader.getInstance().displayImage(wrapPath(path), view, options);
	}

	/**
	 * The id becomes digits, which wrapPath turns into a drawable URI.
	 */
	public void loadImage(ImageView view, int drawableRes) {
		loadImage(view, String.valueOf(drawableRes));
	}

	/**
	 * The URI the loader is given for path: empty → the default head, digits → that drawable, a
	 * URI → itself, otherwise the server's image root + path. A doubled '/' in an http path (root
	 * ending and path starting with '/') is collapsed.
	 */
	public String wrapPath(String path) {
		if (path == null || path.trim().length() == 0) {
			return "drawable://" + R.drawable.default_head;
		}
		if (path.matches("\\d+")) {
			return "drawable://" + path;
		}
		// Any text containing "://" is used as is; everything else is appended directly to the
		// server image root.
		String uri = path.contains("://") ? path : MemoryCache.getImageUrl() + path;
		// This also matches https. The cut starts three characters after "://", so the scheme's
		// own slashes stay while any later run of two or more slashes becomes one.
		if (uri.startsWith("http")) {
			int start = uri.indexOf("://") + 3;
			uri = uri.substring(0, start) + uri.substring(start).replaceAll("/{2,}", "/");
		}
		return uri;
	}
}
