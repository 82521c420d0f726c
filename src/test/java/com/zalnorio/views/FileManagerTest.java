/*
 * Exercises the file manager screen on folders seeded into the app's file store. It covers
 * creating, moving, renaming and deleting in edit mode, and opening zip archives whose entries can
 * be extracted. seed launches the app, writes real files under the app's files directory and
 * registers each as an FFile in a type's default folder. open starts the screen on a folder. The
 * helpers read rows from the list adapter, tap rows by name and confirm the latest dialog. Rows
 * are looked up by name at each tap, so positions shifted by earlier changes do not matter.
 */
package com.zalnorio.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnorio.AppLaunch;
import com.zalnorio.R;
import com.zalnorio.filemanager.FFile;
import com.zalnorio.filemanager.FFileType;
import com.zalnorio.utils.archive.Entry;
import com.zalnorio.viewers.ImageViewerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class FileManagerTest {

	private FileManagerActivity activity;
	private ListView list;

	/** Seeds the store as the app does on its first start, and adds the given files to a type's default folder. */
	private FFile seed(FFileType type, String... names) throws Exception {
		AppLaunch.launch(null);
		FFile.Manager manager = FFile.Manager.getInstance(RuntimeEnvironment.getApplication());
		FFile folder = manager.getDefaultFolder(type);
		for (String name : names) {
			File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
			FileOutputStream out = new FileOutputStream(f);
			// Names starting with "box" become real zips holding two entries whose content is
			// their own name; every other file just holds its name, so "bad.zip" is a zip only by
			// name.
			if (name.startsWith("box")) {
				ZipOutputStream zip = new ZipOutputStream(out);
				for (String entry : new String[]{"notes.txt", "pics/photo.png"}) {
					zip.putNextEntry(new ZipEntry(entry));
					zip.write(entry.getBytes());
				}
				zip.close();
			} else {
				out.write(name.getBytes());
			}
			out.close();
			// Names ending in "zip" are registered as archives whatever type was asked for; all
			// others take the given type.
			new FFile(folder.getId(), name, f.getPath(), true, null, null, name.endsWith("zip") ? FFileType.ARCHIVE : type).create();
		}
		return folder;
	}

	private void open(FFile folder) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FileManagerActivity.class).putExtra("file", folder);
		// Each call replaces the activity and list fields, so every helper acts on the screen
		// opened last.
		activity = Robolectric.buildActivity(FileManagerActivity.class, intent).setup().get();
		list = (ListView) activity.findViewById(R.id.list_folders);
	}

	private List<String> rows() {
		ArrayList<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			// Inside an archive the adapter holds Entry objects instead of FFile, so both kinds
			// are read.
			names.add(item instanceof FFile ? ((FFile) item).getName() : ((Entry) item).getName());
		}
		return names;
	}

	private void tap(String name) {
		list.performItemClick(null, rows().indexOf(name), 0);
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
	}

	private AlertDialog dialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	private void ok(String text) {
		AlertDialog dialog = dialog();
		// Null skips the text box, for dialogs that only need confirming, such as the delete
		// confirmation.
		if (text != null) {
			((EditText) dialog.findViewById(R.id.new_folder_name)).setText(text);
		}
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs queued main-looper work so the list shows the change before the next assertion.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String title() {
		return ((TextView) activity.findViewById(R.id.file_manager_title)).getText().toString();
	}

	@Test
	public void folderJobsNewMoveRenameDelete() throws Exception {
		FFile def = seed(FFileType.AUDIO, "a.mp3", "b.mp3");
		// The parent of the default folder is the type folder, titled "Audio".
		open(def.getParent());
		assertEquals("Audio", title());

		// a new folder: an empty or blank name is refused
		click(R.id.btn_new_folder);
		ok("  ");
		assertEquals(activity.getString(R.string.file_manager_name_cannot_be_empty), ShadowToast.getTextOfLatestToast());
		// The blank name was refused, so the seeded folder is still the only row.
		assertEquals(Arrays.asList("default"), rows());
		click(R.id.btn_new_folder);
		ok("Mix");
		assertEquals(Arrays.asList("Mix", "default"), rows());

		// the seeded folder is locked: selected, it cannot be renamed, moved or deleted
		click(R.id.file_manager_edit);
		tap("default");
		assertFalse(activity.findViewById(R.id.btn_rename).isEnabled());
		assertFalse(activity.findViewById(R.id.btn_move).isEnabled());
		assertFalse(activity.findViewById(R.id.btn_delete).isEnabled());
		// a selected folder is not offered as its own target; Back leaves the dialog
		tap("default");
		tap("Mix");
		click(R.id.btn_move);
		// With "Mix" selected, the move dialog offers only "default".
		assertEquals(Arrays.asList("default"), Arrays.asList(shadowOf(dialog()).getItems()));
		dialog().onBackPressed();
		// back leaves edit mode, and a tap opens again
		activity.onBackPressed();
		assertFalse(activity.isFinishing());
		tap("default");
		assertEquals("default", title());
		assertEquals(Arrays.asList("a.mp3", "b.mp3"), rows());

		// the delete confirmation counts the selection of the moment: one, cancelled, then two
		click(R.id.file_manager_edit);
		tap("a.mp3");
		click(R.id.btn_delete);
		assertTrue(shadowOf(dialog()).getMessage().toString().contains("1 item"));
		dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		tap("b.mp3");
		click(R.id.btn_delete);
		assertTrue(shadowOf(dialog()).getMessage().toString().contains("2 items"));
		dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		activity.onBackPressed();
		assertEquals(Arrays.asList("a.mp3", "b.mp3"), rows());

		// move a.mp3 into Mix: the dialog, built anew, lists the folders under Audio but the one shown
		click(R.id.file_manager_edit);
		tap("a.mp3");
		click(R.id.btn_move);
		// Moving a.mp3 from "default", the dialog lists only "Mix", because the folder being shown
		// is left out.
		assertEquals(Arrays.asList("Mix"), Arrays.asList(shadowOf(dialog()).getItems()));
		shadowOf(dialog()).clickOnItem(0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("b.mp3"), rows());
		activity.onBackPressed();
		tap("Mix");
		assertEquals(Arrays.asList("a.mp3"), rows());

		// rename it; the file on disk follows
		click(R.id.file_manager_edit);
		tap("a.mp3");
		click(R.id.btn_rename);
		// The rename box starts with the name minus its extension, and the extension is kept, so
		// "Song" gives "Song.mp3".
		assertEquals("a", ((EditText) dialog().findViewById(R.id.new_folder_name)).getText().toString());
		ok("Song");
		assertEquals(Arrays.asList("Song.mp3"), rows());
		File renamed = new File(RuntimeEnvironment.getApplication().getFilesDir(), "Song.mp3");
		assertTrue(renamed.exists());

		// delete it after the confirmation that counts the selection
		click(R.id.file_manager_edit);
		tap("Song.mp3");
		click(R.id.btn_delete);
		assertTrue(shadowOf(dialog()).getMessage().toString().contains("1 item"));
		ok(null);
		assertEquals(Arrays.<String>asList(), rows());
		assertFalse(renamed.exists());

		// back goes up to the folder the screen opened with, then closes it
		activity.onBackPressed();
		assertEquals("Audio", title());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void zipEntriesAreExtractedIntoTheFolderAndOpen() throws Exception {
		FFile def = seed(FFileType.ARCHIVE, "bad.zip", "box.zip");
		open(def);

		// "bad.zip" holds plain text, so opening it shows the unsupported-archive toast and the
		// screen stays on the folder.
		tap("bad.zip");
		assertEquals(activity.getString(R.string.file_manager_unsupported_archive), ShadowToast.getTextOfLatestToast());
		assertEquals("default", title());

		tap("box.zip");
		// Entry names keep their inner directory, as in "pics/photo.png".
		assertEquals(Arrays.asList("notes.txt", "pics/photo.png"), rows());
		// the same entry twice: the second copy takes a free name on disk
		for (int i = 0; i < 2; i++) {
			click(R.id.file_manager_edit);
			tap("pics/photo.png");
			click(R.id.btn_uncompress);
			assertEquals("1 file extracted", ShadowToast.getTextOfLatestToast());
		}

		activity.onBackPressed();
		// Extracted files land in the folder that holds the archive, under the entry's base name.
		assertEquals(Arrays.asList("bad.zip", "box.zip", "photo.png", "photo.png"), rows());
		ArrayList<String> paths = new ArrayList<String>();
		// Rows 2 and 3 are the two copies; each must open the image viewer as an IMAGE whose bytes
		// are the entry name written by seed.
		for (int row = 2; row < 4; row++) {
			list.performItemClick(null, row, 0);
			Intent started = shadowOf(activity).getNextStartedActivity();
			assertEquals(ImageViewerActivity.class.getName(), started.getComponent().getClassName());
			FFile photo = (FFile) started.getSerializableExtra("file");
			assertEquals(FFileType.IMAGE, photo.getType());
			assertEquals("pics/photo.png", new String(Files.readAllBytes(new File(photo.getFullPath()).toPath())));
			paths.add(photo.getFullPath());
		}
		// The two copies must sit at different paths on disk.
		assertFalse(paths.get(0).equals(paths.get(1)));
	}
}
