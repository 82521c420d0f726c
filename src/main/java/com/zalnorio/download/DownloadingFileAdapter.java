/*
 * Fills each download row with the entry's name, an icon chosen by the kind of its MIME type, a
 * progress bar and a status text, reading the entry's fields afresh on every call to getView.
 */
package com.zalnorio.download;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalnorio.R;
import com.zalnorio.filemanager.FFileType;
import com.zalnorio.views.adapters.FileManagerListAdapter;

import java.util.List;

/**
 * Rows of the downloads page. It keeps the list it is given (the service's own), so
 * notifyDataSetChanged shows the current progress and statuses.
 */
public class DownloadingFileAdapter extends ArrayAdapter<DownloadingFile> {
	/**
	 * The row layout inflated for each new row; it must contain the name, filetype_icon,
	 * progressBar and downloadingInfo views.
	 */
	private final int resource;

	public DownloadingFileAdapter(Context context, int resource, List<DownloadingFile> objects) {
		super(context, resource, objects);
		this.resource = resource;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		// A recycled row is reused as is; every view in it is set again below, so nothing from the
		// previous entry remains.
		if (row == null) {
			row = LayoutInflater.from(getContext()).inflate(resource, parent, false);
		}
		DownloadingFile file = getItem(position);
		int status = file.getStatus();

		((TextView) row.findViewById(R.id.name)).setText(file.getName());
		((ImageView) row.findViewById(R.id.filetype_icon)).setImageResource(FileManagerListAdapter.getFileIcon(FFileType.getFileType(file.getContentType())));

		ProgressBar progressBar = (ProgressBar) row.findViewById(R.id.progressBar);
		// Only pending and running entries show the bar.
		progressBar.setVisibility(file.isFinished() ? View.GONE : View.VISIBLE);
		progressBar.setProgress(file.getProgress());

		int text;
		switch (status) {
			case DownloadingFile.STATUS_DOWNLOADING:
				text = R.string.download_downloading;
				break;
			case DownloadingFile.STATUS_DONE:
				text = R.string.download_done;
				break;
			case DownloadingFile.STATUS_FAILED:
				text = R.string.download_failed;
				break;
			case DownloadingFile.STATUS_CANCELED:
				text = R.string.download_canceled;
				break;
			// STATUS_PENDING and any unlisted value show as pending.
			default:
				text = R.string.download_pending;
				break;
		}
		((TextView) row.findViewById(R.id.downloadingInfo)).setText(text);
		return row;
	}
}
