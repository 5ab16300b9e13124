/*
 * Feeds a Playlist to a list view, one row per track, reusing recycled rows when the view offers
 * them. setPlaylist swaps the backing list and tells the view to redraw. Each row reads the
 * activity's cacheService field at draw time, so rows show no status until that field is set.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * A screen's track list: each row shows the track's title and, when the cache service knows the
 * track, its cache status.
 */
public class PlaylistAdapter extends BaseAdapter {

	private final PlaylistActivity activity;
	private Playlist playlist;

	public PlaylistAdapter(PlaylistActivity activity, Playlist playlist) {
		this.activity = activity;
		this.playlist = playlist;
	}

	public void setPlaylist(Playlist playlist) {
		this.playlist = playlist;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null playlist counts as empty, so the adapter can be attached before a playlist
		// exists.
		return playlist == null ? 0 : playlist.size();
	}

	@Override
	public AudioItem getItem(int position) {
		return playlist.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row keeps its old text, so both text views are always rewritten below.
		View row = convertView != null ? convertView
				: LayoutInflater.from(parent.getContext()).inflate(R.layout.playlist_item, parent, false);
		AudioItem item = getItem(position);
		((TextView) row.findViewById(R.id.track_title)).setText(item.getTitle());
		AudioCacheService cache = activity.cacheService;
		String status = "";
		// Cache entries are keyed by the track's path; a track the service lacks gets an empty
		// status.
		if (cache != null && cache.hasItem(item.getPath()))
			status = cache.getItem(item.getPath()).getState().name();
		((TextView) row.findViewById(R.id.track_status)).setText(status);
		return row;
	}
}
