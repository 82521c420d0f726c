package com.zalnorio.views.adapters;

import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import com.zalnorio.views.AbstractFilesFragment;

/**
 * The base of the adapters that list the file store for an AbstractFilesFragment.
 */
public abstract class FileManagerAdapter extends BaseAdapter {

	protected final AbstractFilesFragment fragment;
	protected final LayoutInflater inflater;

	public FileManagerAdapter(AbstractFilesFragment fragment) {
		this.fragment = fragment;
		this.inflater = LayoutInflater.from(fragment.getActivity());
	}
}
