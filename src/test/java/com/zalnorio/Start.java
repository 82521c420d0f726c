/*
 * Starts AppServer on the port of server_api_url with the app id and password from resources,
 * launches MainActivity through AppLaunch and drains the main looper. Then it draws the decor view
 * into an ARGB_8888 bitmap and writes it as PNG to the path from the start.png system property,
 * target/start.png by default. The server is stopped in finally even when launching or drawing
 * throws.
 */
package com.zalnorio;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.zalnorio.views.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.AppServer;

/**
 * The start, left out of the normal test run: `mvn test -Dtest=Start`. Runs the server stand-in,
 * launches MainActivity as the launcher does and writes what the screen shows to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

	@Test
	public void start() throws Exception {
		android.content.res.Resources res = RuntimeEnvironment.getApplication().getResources();
		AppServer server = new AppServer(res.getString(R.string.server_api_appId), res.getString(R.string.server_api_appPassword));
		// Uri.getPort() gives -1 when the url names no port.
		server.start(android.net.Uri.parse(res.getString(R.string.server_api_url)).getPort());
		try {
			MainActivity activity = AppLaunch.launch(null).get();
			// Runs work posted during launch, so the screen is drawn after it has been applied.
			shadowOf(Looper.getMainLooper()).idle();
			View screen = activity.getWindow().getDecorView();
			// The size comes from the laid-out decor view; the qualifiers give a 360 by 640 dp
			// screen at xhdpi, 2 px per dp.
			Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
			screen.draw(new Canvas(bitmap));
			File out = new File(System.getProperty("start.png", "target/start.png"));
			try (OutputStream stream = new FileOutputStream(out)) {
				// The quality argument has no effect for PNG, which is lossless.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
			}
			System.out.println("Start: wrote " + out.getAbsolutePath());
		} finally {
			// Stopping in finally frees the port even when the launch or the write fails.
			server.stop();
		}
	}
}
