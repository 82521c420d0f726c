/*
 * Covers the Files screen. On a fresh install it lists one folder per type, opens a type folder in
 * the file manager and comes back, and keeps a single fragment across recreation. It also covers
 * the search box, whose results come from an index built off the main thread. Search tests
 * register FFile records straight into the store, without files on disk, since only their names
 * and folders are searched. They wait for the index, then type queries and read the results list.
 * The last test changes the store while the screen is stopped and expects resume to refresh what
 * search finds.
 */
package com.zalnorio.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.zalnorio.AppLaunch;
import com.zalnorio.R;
import com.zalnorio.filemanager.FFile;
import com.zalnorio.filemanager.FFileType;
import com.zalnorio.viewers.AudioPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

@RunWith(RobolectricTestRunner.class)
public class FilesActivityTest {

	/**
	 * Null items are skipped, so the list holds only folder and file names.
	 */
	private static List<String> names(ListView list) {
		ArrayList<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			if (item != null) { // the cleaner footer
				names.add(((FFile) item).getName());
			}
		}
		return names;
	}

	@Test
	public void freshInstallListsTheTypeFoldersOpensOneAndBackComesHome() {
		AppLaunch.launch(null);
		ActivityController<FilesActivity> controller = Robolectric.buildActivity(FilesActivity.class).setup();
		FilesActivity files = controller.get();
		ListView list = (ListView) files.findViewById(R.id.list_folders);
		// A fresh install must show exactly these five type folders in this order.
		List<String> types = Arrays.asList("Audio", "Documents", "Images", "Archives", "Video");
		assertEquals(types, names(list));

		// Row 0 is "Audio"; the click starts the file manager with that folder as its "file"
		// extra.
		list.performItemClick(null, 0, 0);
		Intent started = shadowOf(files).getNextStartedActivity();
		assertEquals(FileManagerActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("Audio", ((FFile) started.getSerializableExtra("file")).getName());

		// Audio -> default -> Back -> Back: the Files screen shows the type folders and stays
		controller.pause().stop();
		FileManagerActivity manager = Robolectric.buildActivity(FileManagerActivity.class, started).setup().get();
		((ListView) manager.findViewById(R.id.list_folders)).performItemClick(null, 0, 0);
		manager.onBackPressed();
		manager.onBackPressed();
		assertTrue(manager.isFinishing());
		// Once back, the screen must start nothing by itself and still list the type folders.
		controller.restart().resume();
		assertNull(shadowOf(files).getNextStartedActivity());
		assertEquals(types, names(list));

		// turned, the screen gets its one Files fragment back
		controller.recreate();
		// Exactly one fragment: recreating must not add a second Files fragment next to the
		// restored one.
		assertEquals(1, controller.get().getSupportFragmentManager().getFragments().size());
		assertEquals(types, names((ListView) controller.get().findViewById(R.id.list_folders)));

		// "Files" from the browser's menu again lists them too
		FilesActivity again = Robolectric.buildActivity(FilesActivity.class).setup().get();
		assertNull(shadowOf(again).getNextStartedActivity());
		assertEquals(types, names((ListView) again.findViewById(R.id.list_folders)));
	}

	/**
	 * Results are read right after setText, so the filter is expected to apply at once; a hidden
	 * results list counts as no matches.
	 */
	private static List<String> search(EditText box, ListView results, String query) {
		box.setText(query);
		return results.getVisibility() == View.VISIBLE ? names(results) : Arrays.<String>asList();
	}

	@Test
	public void searchFindsAFileByAWordOrByItsNameAsShown() throws Exception {
		AppLaunch.launch(null);
		FFile.Manager manager = FFile.Manager.getInstance(RuntimeEnvironment.getApplication());
		FFile folder = manager.getDefaultFolder(FFileType.AUDIO);
		new FFile(folder.getId(), "Morning Rain.mp3", "/nowhere/a.mp3", true, "audio/mpeg", null, FFileType.AUDIO).create();
		new FFile(folder.getId(), "night-drive.mp3", "/nowhere/b.mp3", true, "audio/mpeg", null, FFileType.AUDIO).create();

		FilesActivity files = Robolectric.buildActivity(FilesActivity.class).setup().get();
		EditText box = (EditText) files.findViewById(R.id.search_box);
		ListView results = (ListView) files.findViewById(R.id.filemanager_search_results_listview);
		ListView folders = (ListView) files.findViewById(R.id.list_folders);
		awaitIndex();
		// Matching ignores case and prefixes work: "morn" finds "Morning Rain.mp3".
		assertEquals(Arrays.asList("Morning Rain.mp3"), search(box, results, "morn"));
		// The bare name, the name with its extension and one word of it all find the same file;
		// the query is passed as the assertion message to show which one failed.
		for (String query : new String[]{"night-drive", "night-drive.mp3", "drive"}) {
			assertEquals(query, Arrays.asList("night-drive.mp3"), search(box, results, query));
		}
		assertEquals(Arrays.<String>asList(), search(box, results, "zzqx"));

		// Back with results showing clears the search and the screen stays; a second Back closes it
		search(box, results, "drive");
		// With results showing, Back clears the box and brings the folder list back instead of
		// closing.
		files.onBackPressed();
		assertEquals("", box.getText().toString());
		assertEquals(View.VISIBLE, folders.getVisibility());
		assertTrue(results.getVisibility() != View.VISIBLE);
		assertFalse(files.isFinishing());
		files.onBackPressed();
		assertTrue(files.isFinishing());
	}

	/** Waits for the search index that the Files screen builds off the main thread. */
	private static void awaitIndex() throws InterruptedException {
		// AsyncTask's shared pool is a ThreadPoolExecutor, so its task counts can be compared. The
		// loop waits at most 200 × 25 ms = 5 s, then runs main-looper work so posted results are
		// applied.
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		for (int i = 0; i < 200 && pool.getCompletedTaskCount() < pool.getTaskCount(); i++) {
			Thread.sleep(25);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void searchFollowsWhatTheFileManagerChangedAndOpensTheFileWhereItIsNow() throws Exception {
		AppLaunch.launch(null);
		FFile.Manager manager = FFile.Manager.getInstance(RuntimeEnvironment.getApplication());
		FFile audio = manager.getDefaultFolder(FFileType.AUDIO);
		FFile dune = new FFile(audio.getId(), "red-dune.mp3", "/nowhere/a.mp3", true, "audio/mpeg", null, FFileType.AUDIO).create();
		FFile breeze = new FFile(audio.getId(), "sea-breeze.mp3", "/nowhere/b.mp3", true, "audio/mpeg", null, FFileType.AUDIO).create();
		FFile light = new FFile(manager.getDefaultFolder(FFileType.IMAGE).getId(), "lighthouse.jpg", "/nowhere/c.jpg", true,
				"image/jpeg", null, FFileType.IMAGE).create();
		ActivityController<FilesActivity> controller = Robolectric.buildActivity(FilesActivity.class).setup();
		FilesActivity files = controller.get();
		EditText box = (EditText) files.findViewById(R.id.search_box);
		ListView results = (ListView) files.findViewById(R.id.filemanager_search_results_listview);
		awaitIndex();
		assertEquals(Arrays.asList("sea-breeze.mp3"), search(box, results, "sea-breeze"));

		// while the file manager shows: a new folder, a move into it, a delete, a rename
		controller.pause().stop();
		// The store changes while the Files screen is stopped; after the restart, search must
		// reflect each of them.
		FFile dunes = new FFile(audio.getId(), "Dunes", null, false, null, null, FFileType.AUDIO).create();
		dune.moveTo(dunes);
		breeze.delete();
		light.rename("Harbour Beacon");
		controller.restart().resume();
		awaitIndex();

		assertEquals(Arrays.asList("Dunes"), search(box, results, "dunes"));
		assertEquals(Arrays.<String>asList(), search(box, results, "sea-breeze"));
		assertEquals(Arrays.asList("Harbour Beacon.jpg"), search(box, results, "harbour"));
		assertEquals(Arrays.<String>asList(), search(box, results, "lighthouse"));
		// red-dune.mp3 now sits in "Dunes", so opening it starts the audio player at index 0 of
		// that folder's collection.
		assertEquals(Arrays.asList("red-dune.mp3"), search(box, results, "red-dune"));
		results.performItemClick(null, 0, 0);
		Intent started = shadowOf(files).getNextStartedActivity();
		assertEquals(AudioPlayerActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(0, started.getIntExtra("current", -1));
		assertEquals("Dunes", started.getStringExtra("collectionName"));
	}
}
