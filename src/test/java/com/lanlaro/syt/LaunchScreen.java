/*
 * Starts the launcher activity from the package's launch intent, as the home screen would. It lays
 * the window out at a fixed 480 by 800 pixels, draws it into a bitmap and writes the PNG to
 * target/launcher.png. Native graphics mode makes Robolectric render real pixels.
 */
package com.lanlaro.syt;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/** The start command (README): starts the launcher as Android's launcher does and saves its screen to target/launcher.png. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchScreen extends AppTest {

	@Test
	public void start() throws Exception {
		// getLaunchIntentForPackage resolves the launcher entry of the manifest, and
		// WelcomeActivity is built with that intent.
		Activity activity = Robolectric.buildActivity(WelcomeActivity.class,
				app().getPackageManager().getLaunchIntentForPackage(app().getPackageName())).setup().get();
		View screen = activity.getWindow().getDecorView();
		// EXACTLY forces the size regardless of layout params. Measure must come before layout,
		// and layout before draw.
		screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		screen.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		File file = new File("target/launcher.png");
		FileOutputStream out = new FileOutputStream(file);
		// PNG is lossless, so the quality argument has no effect.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("launcher screen saved to " + file.getAbsolutePath());
		// Only a non-empty file is checked; the picture itself is not compared.
		assertTrue(file.length() > 0);
	}
}
