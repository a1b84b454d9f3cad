package com.tms.sdk.push;

/**
 * The image cache NotificationSlideService hands to Volley's ImageLoader.
 */
class ImageCacheHolder {
	/**
	 * Adds nothing to cache.BitmapCache.
	 */
	static class BitmapCache extends cache.BitmapCache {
	}
}
