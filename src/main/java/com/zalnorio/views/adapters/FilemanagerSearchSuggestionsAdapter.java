/*
 * Adapter over FFile search results: setItems swaps the list and setPattern stores the pattern,
 * turning null into an empty string. getView reuses rows, bolds each occurrence of a pattern word
 * that begins the name or follows a character that is neither letter nor digit, and builds a
 * breadcrumb by walking the parents up to, but not including, the root.
 */
package com.zalnorio.views.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnorio.R;
import com.zalnorio.filemanager.FFile;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Search results of the Files screen: each row shows the name, with the words of the pattern
 * marked in bold where a word of the name starts with them, and the folders it lies in.
 */
public class FilemanagerSearchSuggestionsAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	private ArrayList<FFile> items;
	private String pattern = "";

	public FilemanagerSearchSuggestionsAdapter(Context context, ArrayList<FFile> items) {
		this.inflater = LayoutInflater.from(context);
		this.items = items;
	}

	public void setItems(ArrayList<FFile> items) {
		this.items = items;
	}

	public void setPattern(String pattern) {
		// Null becomes "", so mark always has a string to lowercase and split.
		this.pattern = pattern == null ? "" : pattern;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public FFile getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return items.get(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView != null ? convertView : inflater.inflate(R.layout.filemanager_search_suggestions_item, parent, false);
		FFile file = items.get(position);
		((TextView) row.findViewById(R.id.filemanager_autocomplete_filename)).setText(mark(file.getName()));
		StringBuilder breadcrumb = new StringBuilder();
		for (FFile f = file.getParent(); f != null && !f.isRoot(); f = f.getParent()) {
			// Each parent found going up is prepended; the nearest gets no separator, later ones
			// carry " / " after their name. Example: a file in root/Music/Rock gives "Rock", then
			// "Music / Rock", and the walk stops at the root.
			breadcrumb.insert(0, breadcrumb.length() > 0 ? f.getName() + " / " : f.getName());
		}
		((TextView) row.findViewById(R.id.filemanager_autocomplete_breadcrumb)).setText(breadcrumb);
		return row;
	}

	private CharSequence mark(String name) {
		SpannableString text = new SpannableString(name);
		// Locale.US keeps lowercasing independent of the device's language.
		String lower = name.toLowerCase(Locale.US);
		for (String word : pattern.toLowerCase(Locale.US).split("\\s+")) {
			if (word.length() == 0) {
				continue;
			}
			// Advancing by one character means overlapping occurrences are each checked.
			for (int i = lower.indexOf(word); i >= 0; i = lower.indexOf(word, i + 1)) {
				// Only matches at a word start are bolded: "an" in "banana_anime" occurs at 1, 3
				// and 7, but only 7 follows a non-letter ('_') and gets marked.
				if (i == 0 || !Character.isLetterOrDigit(lower.charAt(i - 1))) {
					text.setSpan(new StyleSpan(Typeface.BOLD), i, i + word.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
		}
		return text;
	}
}
