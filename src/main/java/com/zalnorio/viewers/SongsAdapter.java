/*
 * Renders each Song as a row with a title, an artist/album line, and either its length or, for the
 * playing song, an indicator icon. Rows are inflated from the constructor's resource and keep
 * their view lookups in a SongHolder stored as the row's tag.
 */
package com.zalnorio.viewers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnorio.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class SongsAdapter extends ArrayAdapter<Song> {

	/**
	 * Formats the duration as minutes and seconds, for example 185000 ms as "03:05", with the hours
	 * in front from an hour on: 3725000 ms as "1:02:05".
	 */
	private final SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss");

	private SongHolder holder;
	private LayoutInflater inflater;

	private int resourceId;

	public SongsAdapter(Context context, int resource,
			List<Song> objects) {
		super(context, resource, objects);

		inflater = LayoutInflater.from(context);
		resourceId = resource;
		// times are durations, not wall-clock times
		timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		final Song song = getItem(position);

		// A new row is inflated and its four views looked up once; a recycled row takes them from
		// its tag.
		if (convertView == null) {
			holder = new SongHolder();

			convertView = inflater.inflate(resourceId, null);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.playlist = (TextView) convertView.findViewById(R.id.playlist);
			holder.duration = (TextView) convertView.findViewById(R.id.duration);
			holder.current = (ImageView) convertView.findViewById(R.id.current);

			convertView.setTag(holder);
		} else {
			holder = (SongHolder) convertView.getTag();
		}
		
		String name = song.getTitle();
		
		// A song without a title shows "Unknown".
		if(name == null){
			name = "Unknown";
		}

		holder.title.setText(name);
		
		
		String artistAlbum = "";
		
		String artist = song.getArtist();
		String album = song.getAlbum();
		// Joins the parts with "-": artist "A" with album "B" gives "A-B", artist only gives "A",
		// neither gives "Unknown".
		if((album != null) && (artist != null)){
			artistAlbum = artist + "-" + album;
		}else if((album != null)){
			artistAlbum = album;
		}else if((artist != null)){
			artistAlbum = artist;
		}else{
			artistAlbum = "Unknown";
		}

		holder.playlist.setText(artistAlbum);

		// The one shared formatter is re-patterned for every row, so a short song after a long one
		// goes back to "mm:ss".
		timeFormat.applyPattern(song.getDurationMilliSeconds() >= 3600000 ? "H:mm:ss" : "mm:ss");
		holder.duration.setText(timeFormat.format(new Date(song
				.getDurationMilliSeconds())));

		// Both views are set on every call because rows are recycled and may still show the state
		// of another song.
		if (song.isPlaying()){
			holder.duration.setVisibility(View.GONE);
			holder.current.setVisibility(View.VISIBLE);
		}else{
			holder.current.setVisibility(View.GONE);
			holder.duration.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	/**
	 * Caches a row's four views so findViewById runs only when the row is first inflated.
	 */
	class SongHolder {

		TextView title;
		TextView playlist;
		TextView duration;
		ImageView current;
	}
}
