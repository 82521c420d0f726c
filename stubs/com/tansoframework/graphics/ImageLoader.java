// Stand-in for the Tanso framework's ImageLoader: decodes a local file (LOCAL) or downloads a URL
// (INTERNET) into an ImageView off the main thread, sampled down to the size asked (by default the
// view's layout size), showing the placeholder meanwhile.
package com.tansoframework.graphics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;

public class ImageLoader {

	public enum BitmapSource {
		LOCAL, INTERNET
	}

	private final BitmapSource source;
	private Bitmap placeHolderBitmap;
	// The path each view waits for, so a recycled view keeps only its latest image.
	private final Map<ImageView, String> pending = new WeakHashMap<ImageView, String>();

	public ImageLoader(Context context, BitmapSource source) {
		this.source = source;
	}

	public void setPlaceHolderBitmap(Bitmap placeHolderBitmap) {
		this.placeHolderBitmap = placeHolderBitmap;
	}

	public void loadBitmap(String path, ImageView imageView) {
		ViewGroup.LayoutParams params = imageView.getLayoutParams();
		loadBitmap(path, imageView, null, params != null ? params.width : 0, params != null ? params.height : 0);
	}

	/** placeHolder null means the loader's placeholder; a width or height of 0 or less means no sampling. */
	public void loadBitmap(final String path, final ImageView imageView, Bitmap placeHolder, final int width,
			final int height) {
		imageView.setImageBitmap(placeHolder != null ? placeHolder : placeHolderBitmap);
		pending.put(imageView, path);
		new AsyncTask<Void, Void, Bitmap>() {
			@Override
			protected Bitmap doInBackground(Void... params) {
				try {
					byte[] data = read(path);
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inJustDecodeBounds = true;
					BitmapFactory.decodeByteArray(data, 0, data.length, options);
					options.inSampleSize = sampleSize(options.outWidth, options.outHeight, width, height);
					options.inJustDecodeBounds = false;
					return BitmapFactory.decodeByteArray(data, 0, data.length, options);
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}
			}

			@Override
			protected void onPostExecute(Bitmap bitmap) {
				if (bitmap != null && path.equals(pending.get(imageView))) {
					pending.remove(imageView);
					imageView.setImageBitmap(bitmap);
				}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	private byte[] read(String path) throws Exception {
		InputStream in = source == BitmapSource.INTERNET ? new URL(path).openStream()
				: new FileInputStream(path);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}

	// The largest power of two that keeps both sides at least the size asked.
	private static int sampleSize(int imageWidth, int imageHeight, int width, int height) {
		int sample = 1;
		if (width > 0 && height > 0) {
			while (imageWidth / (sample * 2) >= width && imageHeight / (sample * 2) >= height) {
				sample *= 2;
			}
		}
		return sample;
	}
}
