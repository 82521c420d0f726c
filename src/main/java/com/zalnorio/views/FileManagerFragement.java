/*
 * Lists either a folder of the file store or the entries of a zip archive in one ListView, and
 * show swaps that ListView's adapter between the two. show is the point every change of listing
 * passes through: it drops selection mode and both selection sets. newFolder, rename, move and
 * delete read the selection first and only then call refresh, which empties it. Taps go through
 * onItemClick. In selection mode a tap toggles an FFile or Entry in its set. Otherwise folders and
 * archives open in place, and other files go to a viewer chosen by their type.
 */
package com.zalnorio.views;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnorio.R;
import com.zalnorio.filemanager.FFile;
import com.zalnorio.filemanager.FFileType;
import com.zalnorio.utils.ToastUtils;
import com.zalnorio.utils.archive.Archive;
import com.zalnorio.utils.archive.Entry;
import com.zalnorio.viewers.AudioPlayerActivity;
import com.zalnorio.viewers.ImageViewerActivity;
import com.zalnorio.viewers.Song;
import com.zalnorio.viewers.VideoPlayerActivity;
import com.zalnorio.views.adapters.FileManagerListAdapter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;

/**
 * Shows the folder (or zip archive) given as the "file" argument, and the folders and archives
 * opened from it. The edit button toggles selection mode, where taps select and the bottom bar
 * acts on the selection through FileManagerActivity's dialogs. FFile.Manager's current folder
 * follows the folder shown, as the move dialog lists its siblings.
 */
public class FileManagerFragement extends AbstractFilesFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

	private FFile.Manager filemanager;
	// The file the screen opened with; back there closes the activity.
	private FFile home;
	/**
	 * The folder or archive file on screen. It stays null until the first show succeeds, and show
	 * uses that null to tell a failed start from a failed later open.
	 */
	private FFile shown;
	// Non-null while an archive is shown.
	private Archive archive;
	private boolean selectionMode;
	/**
	 * Files picked in folder mode. The folder adapter is handed this same set, so it needs no
	 * rebuild when the selection changes.
	 */
	private final HashSet<FFile> selection = new HashSet<FFile>();
	/**
	 * Entries picked in archive mode. extract receives this set as it is.
	 */
	private final HashSet<Entry> entrySelection = new HashSet<Entry>();

	private ListView list;
	private BaseAdapter adapter;
	private TextView title;
	private Button editButton;
	private View newFolderButton;
	private View bottomBar;
	private View uncompressBar;
	private View renameButton;
	private View moveButton;
	private View deleteButton;
	private View uncompressButton;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_file_manager, container, false);
		list = (ListView) view.findViewById(R.id.list_folders);
		title = (TextView) view.findViewById(R.id.file_manager_title);
		editButton = (Button) view.findViewById(R.id.file_manager_edit);
		newFolderButton = view.findViewById(R.id.btn_new_folder);
		bottomBar = view.findViewById(R.id.file_manager_bottom_bar);
		uncompressBar = view.findViewById(R.id.file_manager_uncompress);
		renameButton = view.findViewById(R.id.btn_rename);
		moveButton = view.findViewById(R.id.btn_move);
		deleteButton = view.findViewById(R.id.btn_delete);
		uncompressButton = view.findViewById(R.id.btn_uncompress);
		// All seven buttons share onClick, which tells them apart by their id.
		for (View v : new View[]{view.findViewById(R.id.file_manager_back), editButton, newFolderButton,
				renameButton, moveButton, deleteButton, uncompressButton}) {
			v.setOnClickListener(this);
		}
		list.setOnItemClickListener(this);

		filemanager = FFile.Manager.getInstance(getActivity());
		home = (FFile) getArguments().getSerializable("file");
		show(home);
		return view;
	}

	/**
	 * Shows a folder, or the entries of an archive file. An archive that cannot be read is not
	 * shown; when it is the one the screen opened with, the activity closes.
	 */
	private void show(FFile f) {
		// The archive is read into a local first, so a failed open leaves archive, shown and the
		// current folder as they were.
		Archive opened = null;
		if (!f.isDirectory()) {
			try {
				opened = new Archive(f);
			} catch (IOException e) {
				ToastUtils.display(getActivity(), R.string.file_manager_unsupported_archive);
				// shown is still null only on the first show, called from onCreateView, so there
				// is no earlier listing to fall back to.
				if (shown == null) {
					getActivity().finish();
				}
				return;
			}
		}
		archive = opened;
		shown = f;
		// For an archive, the current folder is the folder it sits in, which is also where extract
		// adds the entries it writes.
		filemanager.setCurrent(archive != null ? f.getParent() : f);
		title.setText(f.getName());
		// Any selection belongs to the old listing, so it is dropped.
		selectionMode = false;
		selection.clear();
		entrySelection.clear();
		if (archive != null) {
			adapter = new EntriesAdapter();
		} else {
			// The folder adapter is built on the listing of this moment, so every change to the
			// folder has to come back through show to be seen.
			adapter = new FileManagerListAdapter(this, shown.ls(false), selection);
		}
		list.setAdapter(adapter);
		updateBars();
	}

	/** Leaves selection mode and lists the shown folder again. */
	private void refresh() {
		show(shown);
	}

	private void updateBars() {
		editButton.setText(selectionMode ? R.string.fragment_file_manager_done : R.string.edit_caps);
		newFolderButton.setVisibility(archive == null ? View.VISIBLE : View.GONE);
		bottomBar.setVisibility(selectionMode && archive == null ? View.VISIBLE : View.GONE);
		uncompressBar.setVisibility(selectionMode && archive != null ? View.VISIBLE : View.GONE);
		// The seeded folders are locked: a selection holding one cannot be renamed, moved or deleted.
		boolean unlocked = true;
		// Starting from true, a single locked file locks the whole selection. An empty selection
		// stays unlocked, but the buttons below also need at least one file.
		for (FFile f : selection) {
			unlocked &= !f.isLocked();
		}
		// Rename acts on one file, so exactly one must be selected.
		renameButton.setEnabled(unlocked && selection.size() == 1);
		moveButton.setEnabled(unlocked && !selection.isEmpty());
		deleteButton.setEnabled(unlocked && !selection.isEmpty());
		// Uncompress depends only on the entries chosen; the lock rule applies to files only.
		uncompressButton.setEnabled(!entrySelection.isEmpty());
	}

	/**
	 * Both sets are emptied on entering and on leaving selection mode, so each selection starts
	 * blank. notifyDataSetChanged redraws the rows so their boxes appear or vanish.
	 */
	private void setSelectionMode(boolean mode) {
		selectionMode = mode;
		selection.clear();
		entrySelection.clear();
		adapter.notifyDataSetChanged();
		updateBars();
	}

	@Override
	public boolean isSelectionMode() {
		return selectionMode;
	}

	@Override
	public void updateMultipleItemsSelection(FFile file) {
		// remove returns false when the file was not selected, so one call toggles it, and a
		// second tap on the same file deselects it.
		if (!selection.remove(file)) {
			selection.add(file);
		}
		adapter.notifyDataSetChanged();
		updateBars();
	}

	@Override
	public void updateMultipleItemsSelection(Archive archive, Entry entry) {
		// This is the same toggle as for files, applied to archive entries.
		if (!entrySelection.remove(entry)) {
			entrySelection.add(entry);
		}
		adapter.notifyDataSetChanged();
		updateBars();
	}

	/**
	 * This is the live set, so any change the caller makes changes what the bars and the actions
	 * see.
	 */
	public HashSet<FFile> getSelection() {
		return selection;
	}

	public void newFolder(String name) {
		// A root folder gives a null parent id. The new folder takes the shown folder's type, and
		// refresh lists it.
		new FFile(shown.isRoot() ? null : shown.getId(), name, null, false, null, null, shown.getType()).create();
		refresh();
	}

	public void rename(String newName) {
		// Takes the one selected file. The rename button is enabled only with exactly one, and an
		// empty set would throw NoSuchElementException here.
		selection.iterator().next().rename(newName);
		refresh();
	}

	public void move(FFile destination) {
		// The selection is read in full before refresh, which empties it.
		for (FFile f : selection) {
			f.moveTo(destination);
		}
		refresh();
	}

	public void delete() {
		for (FFile f : selection) {
			f.delete();
		}
		refresh();
	}

	/**
	 * Leaves selection mode, or goes up; false at the file the screen opened with, where the
	 * Files screen's root becomes the current folder again.
	 */
	public boolean onBackPressed() {
		if (selectionMode) {
			setSelectionMode(false);
			return true;
		}
		// equals with home stops the climb at the file the screen opened with, even when the store
		// goes higher.
		if (shown.equals(home)) {
			filemanager.setCurrent(filemanager.getRoot());
			return false;
		}
		// For an archive the parent is the folder holding it, so back leaves the archive for that
		// folder.
		show(shown.getParent());
		return true;
	}

	@Override
	public void onClick(View v) {
		// each dialog is built anew, with the folder and selection of the moment it opens
		((FileManagerActivity) getActivity()).removeDialogs();
		switch (v.getId()) {
		case R.id.file_manager_back:
			// false means the file the screen opened with was already shown, so the activity
			// closes instead.
			if (!onBackPressed()) {
				getActivity().finish();
			}
			break;
		case R.id.file_manager_edit:
			setSelectionMode(!selectionMode);
			break;
		case R.id.btn_new_folder:
			getActivity().showDialog(FragmentFiles.DIALOG_NEW_FOLDER);
			break;
		case R.id.btn_rename:
			getActivity().showDialog(FragmentFiles.DIALOG_RENAME);
			break;
		case R.id.btn_move:
			getActivity().showDialog(FragmentFiles.DIALOG_MOVE);
			break;
		case R.id.btn_delete:
			getActivity().showDialog(FragmentFiles.DIALOG_CONFIRM_DELETE);
			break;
		case R.id.btn_uncompress:
			try {
				// extract runs on the UI thread in this click. count is the number of files
				// written, with folder entries excluded: choosing 3 files and 1 folder gives 3.
				int count = archive.extract(entrySelection).size();
				ToastUtils.display(getActivity(), getResources().getQuantityString(
						R.plurals.file_manager_archive_extraction_confirmation, count, count));
			} catch (IOException e) {
				// A zip that cannot be reopened or written out shows the same message as an
				// unreadable archive.
				ToastUtils.display(getActivity(), R.string.file_manager_unsupported_archive);
			}
			// Selection ends whether or not extraction worked, which also clears entrySelection.
			setSelectionMode(false);
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getAdapter().getItem(position);
		// Outside selection mode an entry tap does nothing, since entries are only extracted, not
		// opened.
		if (archive != null) {
			if (selectionMode) {
				updateMultipleItemsSelection(archive, (Entry) item);
			}
		} else if (selectionMode) {
			updateMultipleItemsSelection((FFile) item);
		} else if (((FFile) item).isDirectory() || ((FFile) item).getType() == FFileType.ARCHIVE) {
			show((FFile) item);
		} else {
			playFile((FFile) item);
		}
	}

	/** Opens a file by its type, as FragmentFiles.playFile does. */
	private void playFile(FFile file) {
		Intent intent;
		if (file.getType() == FFileType.AUDIO) {
			// The song list is the files of the tapped file's folder. current is the tapped file's
			// index in that list, or -1 when ls leaves it out.
			ArrayList<FFile> files = file.getParent().ls(false, false);
			ArrayList<Song> songs = new ArrayList<Song>(files.size());
			for (FFile f : files) {
				songs.add(new Song(f));
			}
			intent = new Intent(getActivity(), AudioPlayerActivity.class);
			intent.putExtra("songs", songs);
			intent.putExtra("current", files.indexOf(file));
			// The collection name comes from the parent of the list's first file, which is the
			// tapped file's folder. An empty list would throw here.
			intent.putExtra("collectionName", files.get(0).getParent().getName());
		} else if (file.getType() == FFileType.IMAGE) {
			intent = new Intent(getActivity(), ImageViewerActivity.class);
			intent.putExtra("file", file);
		} else if (file.getType() == FFileType.VIDEO) {
			intent = new Intent(getActivity(), VideoPlayerActivity.class);
			intent.putExtra("file", file);
		} else {
			intent = new Intent(Intent.ACTION_VIEW);
			// Other types go to any app that handles the file's MIME type, through a file URI.
			intent.setDataAndType(Uri.fromFile(new File(file.getFullPath())), file.getMime());
		}
		startActivity(intent);
	}

	/** Rows of the shown archive's entries: a folder or file icon, the path, the selection box. */
	private class EntriesAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Reads the fragment's archive field, so this adapter only works while an archive is
			// shown.
			return archive.getEntries().size();
		}

		@Override
		public Entry getItem(int position) {
			return archive.getEntries().get(position);
		}

		@Override
		public long getItemId(int position) {
			// Positions serve as ids, since entries have no id of their own.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled, so every field below is set again on each call, including the
			// checkbox state and its listener.
			View row = convertView != null ? convertView : LayoutInflater.from(getActivity())
					.inflate(R.layout.file_manager_archive_entry_item, parent, false);
			final Entry entry = getItem(position);
			((ImageView) row.findViewById(R.id.archive_filetype_icon)).setImageResource(
					entry.isDirectory() ? R.drawable.collection_default_icon_zips : R.drawable.file_icon_unknown);
			((TextView) row.findViewById(R.id.archive_entry_name)).setText(entry.getName());
			CheckBox select = (CheckBox) row.findViewById(R.id.archive_item_select);
			select.setVisibility(selectionMode ? View.VISIBLE : View.GONE);
			// The checked state comes from entrySelection, not from the CheckBox, so a recycled
			// row shows its new entry's state.
			select.setChecked(entrySelection.contains(entry));
			select.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A tap on the box toggles the same set that a row tap toggles in selection
					// mode.
					updateMultipleItemsSelection(archive, entry);
				}
			});
			return row;
		}
	}
}
