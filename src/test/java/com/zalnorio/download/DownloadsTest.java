/*
 * Exercises the download path against a real local HTTP server. The browser fragment's download
 * callbacks queue files through dialogs, and the downloads page then shows their status, opens
 * them and clears them. One handler waits on a latch to hold the first response, so the test can
 * see three downloads active at once. The transfers run outside the main looper, so the test polls
 * the service with short sleeps before idling the looper for UI updates. A second test checks
 * DownloadService's file-name and mobile-network helpers on their own.
 */
package com.zalnorio.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.zalnorio.AppLaunch;
import com.zalnorio.DMApplication;
import com.zalnorio.R;
import com.zalnorio.filemanager.FFile;
import com.zalnorio.filemanager.FFileType;
import com.zalnorio.viewers.AudioPlayerActivity;
import com.zalnorio.viewers.ImageViewerActivity;
import com.zalnorio.views.FragmentBrowser;
import com.zalnorio.views.FragmentDownloads;
import com.zalnorio.views.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.util.HashSet;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {
	/**
	 * Arbitrary bytes; saved files are compared against them byte for byte, so only their identity
	 * matters.
	 */
	private static final byte[] MP3 = "ID3 fake mp3 body".getBytes();
	private static final byte[] JPG = "fake jpeg body".getBytes();

	/**
	 * A field, so stopServer can shut it down even when a test fails midway.
	 */
	private HttpServer server;

	@After
	public void stopServer() {
		if (server != null) {
			// A delay of 0 stops at once, freeing the port.
			server.stop(0);
		}
	}

	/**
	 * Every response first waits on hold, so a test can keep one download in progress while a
	 * latch of zero answers at once; the length sent matches the body exactly.
	 */
	private static HttpHandler serve(final String type, final String disposition, final byte[] body, final CountDownLatch hold) {
		return new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				try {
					// On timeout await returns false and the response is sent anyway, so a
					// forgotten countDown only slows the test by ten seconds.
					hold.await(10, TimeUnit.SECONDS);
				} catch (InterruptedException e) {
					throw new IOException(e);
				}
				exchange.getResponseHeaders().add("Content-Type", type);
				if (disposition != null) {
					exchange.getResponseHeaders().add("Content-Disposition", disposition);
				}
				exchange.sendResponseHeaders(200, body.length);
				OutputStream out = exchange.getResponseBody();
				out.write(body);
				out.close();
			}
		};
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Clicks a row of the latest list dialog, then idles so the choice's posted work runs.
	 */
	private static void chooseInLatestDialog(int item) {
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		idle();
	}

	/**
	 * Builds a fresh row view each call, so the text reflects the adapter's data at that moment.
	 */
	private static String rowStatus(ListView list, int position) {
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(R.id.downloadingInfo)).getText().toString();
	}

	/**
	 * Looks only at the top level of the type's default folder and fails the test if no file there
	 * has that exact name.
	 */
	private static FFile fileIn(FFileType type, String name) {
		for (FFile f : FFile.Manager.getInstance(RuntimeEnvironment.getApplication()).getDefaultFolder(type).ls(false, false)) {
			if (f.getName().equals(name)) {
				return f;
			}
		}
		throw new AssertionError(name + " not in the default folder of " + type);
	}

	@Test
	public void savedDownloadsAreListedSavedOpenedAndCleared() throws Exception {
		CountDownLatch hold = new CountDownLatch(1);
		// Port 0 lets the system pick a free port, read back into base; a backlog of 0 means the
		// system default.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// The saved name must come from Content-Disposition, since the path "/media/get" gives no
		// usable file name.
		server.createContext("/media/get", serve("audio/mpeg", "attachment; filename=\"song.mp3\"", MP3, hold));
		server.createContext("/pic.jpg", serve("image/jpeg", null, JPG, new CountDownLatch(0)));
		server.start(); // any other path answers 404
		String base = "http://127.0.0.1:" + server.getAddress().getPort();

		ActivityController<MainActivity> controller = AppLaunch.launch(null);
		MainActivity activity = controller.get();
		FragmentBrowser browser = null;
		// The browser fragment is found by type among the support fragments; the last match wins.
		for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
			if (f instanceof FragmentBrowser) {
				browser = (FragmentBrowser) f;
			}
		}

		// A long-pressed image of a type with no dialog leaves the later downloads their dialog.
		browser.onSaveImageAs(base + "/photo.bin", "application/octet-stream", -1);
		// Save, Save as (typed name), Save of a URL that answers 404.
		browser.onDownload(base + "/media/get?id=7", "agent", null, "audio/mpeg", MP3.length);
		chooseInLatestDialog(0);
		browser.onDownload(base + "/pic.jpg", "agent", null, "image/jpeg", JPG.length);
		chooseInLatestDialog(1);
		AlertDialog saveAs = ShadowAlertDialog.getLatestAlertDialog();
		EditText name = (EditText) saveAs.findViewById(R.id.new_folder_name);
		// The Save as field starts with the URL's last segment as the name.
		assertEquals("pic.jpg", name.getText().toString());
		name.setText("holiday.jpg");
		saveAs.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		// The 404 download is still queued, and it fails only once it is fetched.
		browser.onDownload(base + "/missing.mp3", "agent", null, "audio/mpeg", 10);
		chooseInLatestDialog(0);

		// While the first one is held by the server, the browser counts three active downloads.
		TextView counter = (TextView) activity.findViewById(R.id.downloadsCounter);
		assertEquals(View.VISIBLE, counter.getVisibility());
		// Three active: the held song, the picture and the missing file; the octet-stream image
		// save adds no entry, as the list's count of 3 confirms.
		assertEquals("3", counter.getText().toString());
		FragmentDownloads downloads = activity.getFragDownloads();
		ListView list = (ListView) downloads.getView().findViewById(R.id.dowloadsList);
		assertEquals(3, list.getAdapter().getCount());
		// Waits up to 200 × 20 ms = 4 s for another thread to move the first entry to
		// STATUS_DOWNLOADING.
		for (int i = 0; i < 200 && FragmentDownloads.mService.getAllFile().get(0).getStatus() != DownloadingFile.STATUS_DOWNLOADING; i++) {
			Thread.sleep(20);
		}
		assertEquals("Downloading", rowStatus(list, 0));
		// Row 2 is still Waiting behind the entries ahead of it.
		assertEquals("Waiting", rowStatus(list, 2));

		// Releasing the latch lets the song response through; the list fetched next is read again
		// after the wait, so it must reflect the later changes.
		hold.countDown();
		List<DownloadingFile> all = FragmentDownloads.mService.getAllFile();
		// Up to 500 × 20 ms = 10 s for the active count to reach zero.
		for (int i = 0; i < 500 && FragmentDownloads.mService.getActiveDownloadsCount() > 0; i++) {
			Thread.sleep(20);
		}
		// Idling delivers UI updates posted by the finished downloads before the rows and the
		// counter are read.
		idle();
		assertEquals("song.mp3", all.get(0).getName());
		assertEquals("holiday.jpg", all.get(1).getName());
		assertEquals("Done", rowStatus(list, 0));
		assertEquals("Done", rowStatus(list, 1));
		assertEquals("Failed", rowStatus(list, 2));
		assertEquals(View.GONE, counter.getVisibility());
		boolean announced = false;
		// Passes if any broadcast sent during the run has the action "new_file".
		for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			announced |= "new_file".equals(sent.getAction());
		}
		assertTrue(announced);

		// The files are in the default folders of their types, with the downloaded bytes.
		FFile song = fileIn(FFileType.AUDIO, "song.mp3");
		FFile picture = fileIn(FFileType.IMAGE, "holiday.jpg");
		assertArrayEquals(MP3, Files.readAllBytes(new File(song.getFullPath()).toPath()));
		assertArrayEquals(JPG, Files.readAllBytes(new File(picture.getFullPath()).toPath()));
		assertEquals(base + "/pic.jpg", picture.getUrl());
		// and the Files screen's search finds them
		assertTrue(((HashSet<?>) ((DMApplication) RuntimeEnvironment.getApplication()).getFileManagerIndex().search("holi").get(0)).contains(picture));

		// On the downloads page a done entry opens its file; a failed one does nothing.
		((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(1);
		idle();
		// A null view works because the entry is chosen by position.
		list.performItemClick(null, 1, 1);
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(ImageViewerActivity.class.getName(), opened.getComponent().getClassName());
		// The viewer gets the FFile as a serializable "file" extra equal to the stored one.
		assertEquals(picture, opened.getSerializableExtra("file"));
		list.performItemClick(null, 0, 0);
		assertEquals(AudioPlayerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		list.performItemClick(null, 2, 2);
		// A failed entry starts nothing, so no activity is queued.
		assertEquals(null, shadowOf(activity).getNextStartedActivity());

		// Clear removes the finished entries.
		View clear = downloads.getView().findViewById(R.id.clear);
		assertEquals(View.VISIBLE, clear.getVisibility());
		clear.performClick();
		idle();
		// All three entries are gone, the failed one included.
		assertTrue(FragmentDownloads.mService.getAllFile().isEmpty());
		assertEquals(0, list.getAdapter().getCount());
		assertEquals(View.GONE, clear.getVisibility());

		// The page's once-a-second poll stops while the screen is away and starts again on return.
		controller.pause().stop();
		assertFalse(downloads.handler.hasMessages(1));
		controller.restart().resume();
		// Idling after resume lets the page post its first poll before the check.
		idle();
		assertTrue(downloads.handler.hasMessages(1));
	}

	@Test
	public void fileNameFromUrlAndMobileNetwork() {
		// "/a/b%20c.mp3" loses its query and fragment, keeps its last segment and decodes %20 to a
		// space.
		assertEquals("b c.mp3", DownloadService.getFileNameFromUrl("http://h.com/a/b%20c.mp3?x=1#top"));
		// A trailing slash falls back to the segment before it, and a URL with no path falls back
		// to the host.
		assertEquals("dir", DownloadService.getFileNameFromUrl("http://h.com/dir/"));
		assertEquals("h.com", DownloadService.getFileNameFromUrl("http://h.com"));

		Context app = RuntimeEnvironment.getApplication();
		ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The result follows the active network's type: mobile counts, Wi-Fi does not, and no
		// active network counts as not mobile.
		shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
		assertTrue(DownloadService.isInMobileNetwork(app));
		shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		assertFalse(DownloadService.isInMobileNetwork(app));
		shadowOf(manager).setActiveNetworkInfo(null);
		assertFalse(DownloadService.isInMobileNetwork(app));
	}
}
