package com.zalnorio.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.zalnorio.AppLaunch;
import com.zalnorio.R;
import com.zalnorio.filemanager.FFile;
import com.zalnorio.filemanager.FFileType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FilesActivityTest {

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
	public void freshInstallListsTheTypeFoldersAndOpensOne() {
		AppLaunch.launch(null);
		FilesActivity files = Robolectric.buildActivity(FilesActivity.class).setup().get();
		ListView list = (ListView) files.findViewById(R.id.list_folders);

		assertEquals(Arrays.asList("Audio", "Documents", "Images", "Archives", "Video"), names(list));

		list.performItemClick(null, 0, 0);
		Intent started = shadowOf(files).getNextStartedActivity();
		assertEquals(FileManagerActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("Audio", ((FFile) started.getSerializableExtra("file")).getName());
	}

	@Test
	public void searchFindsAFileByPartOfItsName() throws Exception {
		AppLaunch.launch(null);
		FFile.Manager manager = FFile.Manager.getInstance(RuntimeEnvironment.getApplication());
		FFile folder = manager.getDefaultFolder(FFileType.AUDIO);
		new FFile(folder.getId(), "Morning Rain.mp3", "/nowhere/a.mp3", true, "audio/mpeg", null, FFileType.AUDIO).create();
		new FFile(folder.getId(), "Evening Sun.mp3", "/nowhere/b.mp3", true, "audio/mpeg", null, FFileType.AUDIO).create();

		FilesActivity files = Robolectric.buildActivity(FilesActivity.class).setup().get();
		EditText box = (EditText) files.findViewById(R.id.search_box);
		ListView results = (ListView) files.findViewById(R.id.filemanager_search_results_listview);
		ListView folders = (ListView) files.findViewById(R.id.list_folders);
		// the index is built off the main thread
		for (int i = 0; i < 100 && (results.getAdapter() == null || results.getAdapter().isEmpty()); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			box.setText("morn");
		}

		assertEquals(Arrays.asList("Morning Rain.mp3"), names(results));
		assertEquals(View.VISIBLE, results.getVisibility());

		box.setText("");
		assertEquals(View.VISIBLE, folders.getVisibility());
		assertTrue(results.getVisibility() != View.VISIBLE);
	}
}
