/*
 * Draws MainActivity's window once the splash time has passed and saves it as a lossless PNG, so
 * the opening screen can be looked at without a device.
 */
package com.fenvonia.prime;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

// Starts the app in its host, Robolectric, lets the splash's time pass
// and writes the screen that then shows to target/screen.png: mvn -B -q test -Dtest=Start
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// 18.5 s of paused main-looper time runs the splash's delayed switch to the main screen.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(18500));

		View screen = activity.getWindow().getDecorView();
		// NATIVE graphics mode makes draw() paint real pixels; the size is the decor view's after
		// layout on Robolectric's default display.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
