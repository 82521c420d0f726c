/*
 * Lists the bookmarks that Bookmarks loads in a ListView whose rows show each item's title and
 * url. A tap hands the item's url to MainActivity as a VIEW intent and finishes the host activity.
 * A long press asks for confirmation, then removes the item from the Bookmarks store and from the
 * adapter, so the shown list and the store stay in step.
 */
package com.zalnorio.views;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnorio.R;
import com.zalnorio.browser.Bookmarks;

/**
 * The bookmarks, newest first. Tapping one opens it in the browser; a long press deletes it after a
 * confirmation.
 */
public class FragmentBookmarks extends Fragment {

	/**
	 * Created anew in each onCreateView from the host activity; the delete dialog removes items
	 * from it.
	 */
	private Bookmarks bookmarks;
	private ArrayAdapter<Bookmarks.BookmarkItem> adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.bookmarks, container, false);
		bookmarks = new Bookmarks(getActivity());

		// The title view doubles as the ArrayAdapter's text view, so super.getView first fills it
		// with toString(); the override then overwrites it with the title and also fills the url
		// view.
		adapter = new ArrayAdapter<Bookmarks.BookmarkItem>(getActivity(), R.layout.bookmark_item, R.id.bookmarks_item_title, bookmarks.getItems()) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View row = super.getView(position, convertView, parent);
				((TextView) row.findViewById(R.id.bookmarks_item_title)).setText(getItem(position).getTitle());
				((TextView) row.findViewById(R.id.bookmarks_item_url)).setText(getItem(position).getUrl());
				return row;
			}
		};
		ListView list = (ListView) view.findViewById(R.id.bookmarks_list);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// MainActivity gets the VIEW intent in onNewIntent and loads the page.
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(adapter.getItem(position).getUrl()), getActivity(), MainActivity.class);
				// CLEAR_TOP with SINGLE_TOP hands the intent to a MainActivity already on the
				// stack instead of creating a new one, and drops the activities above it.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
				getActivity().finish();
			}
		});
		list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
				// Captured before the dialog opens, so the confirmed delete acts on the item that
				// was pressed even if positions change meanwhile.
				final Bookmarks.BookmarkItem item = adapter.getItem(position);
				new AlertDialog.Builder(getActivity()).setMessage(R.string.bookmarks_delete_confirmation)
						.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								bookmarks.remove(item);
								adapter.remove(item);
							}
						}).setNegativeButton(R.string.cancel, null).show();
				// Returning true consumes the long press, so no item click fires after it.
				return true;
			}
		});
		return view;
	}
}
