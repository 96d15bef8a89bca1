/*
 * Loads server images by numeric id into a process-wide memory cache and hands them to callers on
 * the main thread. loadBitmap checks the cache first; otherwise it downloads on a two-thread pool.
 * setImageById_Mode uses it to fill this view, and CacheGenericView uses it to fill a view's
 * background.
 */
package smart.resortuno.imagescache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

import smart.resortuno.lib.Logger;
import smart.resortuno.webservices.WebServices;

/** ImageView showing a server image by id (GET <server>/image?id=N), kept in a memory cache. */
public class CacheImageView extends ImageView {

	/**
	 * Keyed by the id text. An entry is added after each successful decode, and nothing here
	 * removes entries.
	 */
	private static final Map<String, Bitmap> cache = new ConcurrentHashMap<>();
	/**
	 * At most two downloads run at once; further requests wait in the queue.
	 */
	private static final ExecutorService executor = Executors.newFixedThreadPool(2);

	public CacheImageView(Context context) {
		super(context);
	}

	/** Hands the image of that id to done on the main thread; a missing id or a failed fetch calls nothing. */
	public static void loadBitmap(final String id, final Consumer<Bitmap> done) {
		// Only all-digit ids other than "0" are fetched: "12" passes, while "", "abc" and "0"
		// return without calling done.
		if (id == null || !id.matches("\\d+") || id.equals("0")) return;
		Bitmap cached = cache.get(id);
		if (cached != null) {
			// Even a cache hit is posted, so done always runs later on the main thread and never
			// inside this call.
			new Handler(Looper.getMainLooper()).post(() -> done.accept(cached));
			return;
		}
		executor.execute(() -> {
			try {
				HttpURLConnection connection = (HttpURLConnection) new URL(WebServices.getUrlServer() + "/image?id=" + id).openConnection();
				connection.setConnectTimeout(10000);
				connection.setReadTimeout(10000);
				// Any status other than 200, or a stream that fails to decode, ends quietly
				// without calling done.
				if (connection.getResponseCode() != 200) return;
				Bitmap bitmap;
				try (InputStream in = connection.getInputStream()) {
					bitmap = BitmapFactory.decodeStream(in);
				}
				if (bitmap == null) return;
				cache.put(id, bitmap);
				new Handler(Looper.getMainLooper()).post(() -> done.accept(bitmap));
			} catch (Exception e) {
				Logger.debugSR1_Full("IMAGES", "image " + id + " not loaded: " + e);
			}
		});
	}

	public void setImageById_Mode(Context context, String id, int tamanio, int width, int height, int animacion, boolean cache,
			int modo, int escala, int extra1, int extra2, int extra3, boolean redondear) {
		// Of the extra parameters only modo is read: 3 crops the image to fill the view, and any
		// other value fits it inside.
		setScaleType(modo == 3 ? ScaleType.CENTER_CROP : ScaleType.FIT_CENTER);
		loadBitmap(id, this::setImageBitmap);
	}
}
