/*
 * Adapter over a list of WebPageItem that the caller replaces with setItems and filters with
 * setPattern; neither setter notifies observers. getView reuses convertView rows and passes title
 * and url through mark, which splits the lowercased pattern on whitespace and lays a bold span
 * over each occurrence of every word in the lowercased text.
 */
package com.zalnorio.views.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnorio.R;
import com.zalnorio.browser.WebPageItem;

import java.util.ArrayList;

/**
 * The address bar's suggestions: each row shows a page's title and url, with every word of the
 * typed pattern in bold wherever it occurs (case ignored).
 */
public class BrowserSearchSuggestionsAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<WebPageItem> items;
	/**
	 * Empty until setPattern is called, which yields no bold spans.
	 */
	private String pattern = "";

	public BrowserSearchSuggestionsAdapter(Context context, ArrayList<WebPageItem> items) {
		this.context = context;
		this.items = items;
	}

	public ArrayList<WebPageItem> getItems() {
		return items;
	}

	public void setItems(ArrayList<WebPageItem> items) {
		this.items = items;
	}

	/**
	 * Must not be null: mark calls toLowerCase on it.
	 */
	public void setPattern(String pattern) {
		this.pattern = pattern;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they do not follow an item across setItems.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.browser_search_suggestions_item, parent, false);
		}
		WebPageItem item = items.get(position);
		((TextView) convertView.findViewById(R.id.browser_autocomplete_title)).setText(mark(item.getTitle()));
		((TextView) convertView.findViewById(R.id.browser_autocomplete_url)).setText(mark(item.getUrl()));
		return convertView;
	}

	private CharSequence mark(String text) {
		SpannableString marked = new SpannableString(text);
		// Offsets are found in this lowercased copy and used as spans on the original text.
		String lower = text.toLowerCase();
		// Leading whitespace makes split yield an empty first term, skipped below: " news today"
		// gives "", "news" and "today".
		for (String term : pattern.toLowerCase().split("\\s+")) {
			if (term.length() == 0) {
				continue;
			}
			// The search resumes after the end of each match, so matches never overlap: "aa" in
			// "aaaa" gives spans 0–2 and 2–4.
			for (int i = lower.indexOf(term); i != -1; i = lower.indexOf(term, i + term.length())) {
				marked.setSpan(new StyleSpan(Typeface.BOLD), i, i + term.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return marked;
	}
}
