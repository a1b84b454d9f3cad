package cache;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * Memory cache for Volley's ImageLoader: the least recently used bitmaps go first once the
 * bitmaps held pass an eighth of the heap.
 */
public class BitmapCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

	public BitmapCache() {
		// maxMemory is in bytes. A 256 MiB heap gives 262144 KiB / 8 = 32768 KiB.
		super((int) (Runtime.getRuntime().maxMemory() / 1024 / 8));
	}

	// sizes in KiB
	@Override
	protected int sizeOf(String url, Bitmap bitmap) {
		// Same unit as the limit; a bitmap under 1 KiB counts as 0.
		return bitmap.getByteCount() / 1024;
	}

	@Override
	public Bitmap getBitmap(String url) {
		return get(url);
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		put(url, bitmap);
	}
}
