/*
 * Adapter over an FFile list and a selection set, both held by reference, not copied, from the
 * caller. getView reuses rows and sets the icon from getIcon, the name, and a checkbox shown only
 * while the fragment is in selection mode and checked when the file is in the set. Box clicks go
 * to fragment.updateMultipleItemsSelection; the adapter itself never changes the set. getFileIcon
 * maps a type to its file drawable.
 */
package com.zalnorio.views.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnorio.R;
import com.zalnorio.filemanager.FFile;
import com.zalnorio.filemanager.FFileType;
import com.zalnorio.views.AbstractFilesFragment;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Rows of folders and files: an icon by type, the name, and in selection mode a box that is
 * checked for the selected files; tapping the box tells the fragment.
 */
public class FileManagerListAdapter extends FileManagerAdapter {

	private final ArrayList<FFile> files;
	private final HashSet<FFile> selection;

	public FileManagerListAdapter(AbstractFilesFragment fragment, ArrayList<FFile> files, HashSet<FFile> selection) {
		super(fragment);
		this.files = files;
		this.selection = selection;
	}

	@Override
	public int getCount() {
		return files.size();
	}

	@Override
	public FFile getItem(int position) {
		return files.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids come from FFile.getId(), not from the position.
		return files.get(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row keeps its old icon, name, check state and listener, so each of them is
		// reset below for the new position.
		View row = convertView != null ? convertView : inflater.inflate(R.layout.file_manager_folder_item, parent, false);
		final FFile file = files.get(position);
		((ImageView) row.findViewById(R.id.filetype_icon)).setImageResource(getIcon(file));
		((TextView) row.findViewById(R.id.folder_name)).setText(file.getName());
		CheckBox select = (CheckBox) row.findViewById(R.id.file_item_select);
		select.setVisibility(fragment.isSelectionMode() ? View.VISIBLE : View.GONE);
		// Calling setChecked fires no click listener, so binding does not report a selection
		// change.
		select.setChecked(selection.contains(file));
		// A new listener per bind captures this row's file, replacing the one from the row's
		// previous position.
		select.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fragment.updateMultipleItemsSelection(file);
			}
		});
		return row;
	}

	/** Top-level folders get the home icons, other folders the collection icons, files the file icons. */
	static int getIcon(FFile file) {
		if (file.isDirectory()) {
			// A folder counts as top-level only when it has a parent and that parent is the root;
			// the root itself, having no parent, does not.
			boolean top = file.getParent() != null && file.getParent().isRoot();
			switch (file.getType()) {
				case AUDIO:
					return top ? R.drawable.files_home_icon_audio : R.drawable.collection_default_icon_audio;
				case DOCUMENT:
					return top ? R.drawable.files_home_icon_documents : R.drawable.collection_default_icon_docs;
				case IMAGE:
					return top ? R.drawable.files_home_icon_images : R.drawable.collection_default_icon_images;
				case ARCHIVE:
					return top ? R.drawable.files_home_icon_zip : R.drawable.collection_default_icon_zips;
				// Any other type, VIDEO included, falls back to the video icons.
				default:
					return top ? R.drawable.files_home_icon_video : R.drawable.collection_default_icon_video;
			}
		}
		// Only PDF documents get their own icon; other documents fall through to the txt icon.
		if (file.getType() == FFileType.DOCUMENT && "application/pdf".equals(file.getMime())) {
			return R.drawable.file_icon_pdf;
		}
		return getFileIcon(file.getType());
	}

	/** A file's icon by its type; the downloads page uses it too. */
	public static int getFileIcon(FFileType type) {
		switch (type) {
			case AUDIO:
				return R.drawable.file_icon_audio;
			case IMAGE:
				return R.drawable.file_icon_image;
			case VIDEO:
				return R.drawable.file_icon_video;
			case ARCHIVE:
				return R.drawable.file_icon_zip;
			case DOCUMENT:
				return R.drawable.file_icon_txt;
			// Any type not listed above gets the generic icon.
			default:
				return R.drawable.file_icon_unknown;
		}
	}
}
