package com.zalnorio.views;

import android.support.v4.app.Fragment;

import com.zalnorio.filemanager.FFile;
import com.zalnorio.utils.archive.Archive;
import com.zalnorio.utils.archive.Entry;

/**
 * The base of the fragments that list the file store; its list adapters ask it whether items are
 * being selected and tell it when a selection box changes.
 */
public abstract class AbstractFilesFragment extends Fragment {

	public abstract boolean isSelectionMode();

	public abstract void updateMultipleItemsSelection(FFile file);

	public abstract void updateMultipleItemsSelection(Archive archive, Entry entry);
}
