/*
 * Fetches an image over HTTP on a new background thread, decodes it with BitmapFactory, and passes
 * the result back through ImageView.post, because views may only be changed on their own thread.
 * Every call starts its own thread and does its own download.
 */
package com.lanlaro.syt;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BitmapHelp {

	/** Loads the image at url off the main thread and shows it in imageView; a failed load leaves the view as it was. */
	public static void displayBitmap(Context context, final ImageView imageView, final String url) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
					InputStream in = connection.getInputStream();
					// decodeStream returns null when the bytes are not a decodable image, and the
					// null check below then leaves the view alone.
					final Bitmap bitmap = BitmapFactory.decodeStream(in);
					in.close();
					connection.disconnect();
					if (bitmap != null) {
						imageView.post(new Runnable() {
							@Override
							public void run() {
								imageView.setImageBitmap(bitmap);
							}
						});
					}
				} catch (Exception e) {
					// The catch takes any failure: a malformed URL, a refused connection, or an
					// HTTP error status, which getInputStream raises as an IOException. It only
					// prints the trace.
					e.printStackTrace();
				}
			}
		}).start();
	}
}
