/*
 * Serialises a Playlist to a private app file and back. The layout is: a saved-time long, then id,
 * name and description, then repeat mode and play order by enum name, then options, a track count,
 * and five strings per track. Each nullable string is a presence boolean followed by modified
 * UTF-8, so load must read fields in exactly the order save writes them. Listeners are not
 * written, so a loaded playlist has none.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.content.Context;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes a playlist file in the app's private files, with the time it was saved. A
 * manager stops a load by setting state to CANCELLED; a load that throws leaves it FAILED.
 */
public class PlaylistStore {

	/**
	 * Volatile and public so a manager on another thread can set CANCELLED and the read loop sees
	 * it.
	 */
	public volatile TaskState state = TaskState.PENDING;
	/** When the loaded file was saved, in milliseconds since the epoch. */
	public long timestamp;
	private Playlist playlist;

	public PlaylistStore() {
	}

	/** A store that saves the given playlist. */
	public PlaylistStore(Playlist playlist) {
		this.playlist = playlist;
	}

	/** Reads the file; a missing file throws FileNotFoundException. */
	public void load(Context context, String filename) throws IOException {
		// Set unconditionally, so a cancel made before load is called is overwritten; only a
		// cancel during the read takes effect.
		state = TaskState.RUNNING;
		DataInputStream in = null;
		try {
			in = new DataInputStream(context.openFileInput(filename));
			timestamp = in.readLong();
			String id = readString(in);
			String name = readString(in);
			String description = readString(in);
			RepeatMode repeatMode = RepeatMode.valueOf(in.readUTF());
			PlayOrder playOrder = PlayOrder.valueOf(in.readUTF());
			int options = in.readInt();
			int size = in.readInt();
			List<AudioItem> tracks = new ArrayList<AudioItem>();
			// Java evaluates the constructor arguments left to right, so the five strings are read
			// as id, title, description, path and track type, the order save writes them.
			for (int i = 0; i < size && !isCancelled(); i++)
				tracks.add(new AudioItem(readString(in), readString(in), readString(in),
						readString(in), readString(in)));
			// On cancel the stream is still closed by finally, playlist keeps its earlier value
			// and state stays CANCELLED.
			if (isCancelled())
				return;
			playlist = new Playlist(id, name, description, tracks);
			playlist.setRepeatMode(repeatMode);
			playlist.setPlayOrder(playOrder);
			playlist.setOptions(options);
			state = TaskState.FINISHED;
		} catch (IOException e) {
			// A missing file throws FileNotFoundException, a subclass of IOException, so it too
			// leaves FAILED before being rethrown to the caller.
			state = TaskState.FAILED;
			throw e;
		} finally {
			// in is still null if openFileInput threw, so close is skipped.
			if (in != null)
				in.close();
		}
	}

	/** The playlist last loaded, or the one given to save. */
	public Playlist getPlaylist(Context context) {
		return playlist;
	}

	public Playlist toPlaylist(Context context) {
		return getPlaylist(context);
	}

	/** Writes the playlist with the current time as its saved time. */
	public void save(Context context, String filename) throws IOException {
		state = TaskState.RUNNING;
		// MODE_PRIVATE replaces any existing file of that name rather than appending.
		DataOutputStream out = new DataOutputStream(context.openFileOutput(filename, Context.MODE_PRIVATE));
		try {
			// The field is set before any write, so it holds this attempt's time even if a write
			// below fails.
			timestamp = System.currentTimeMillis();
			out.writeLong(timestamp);
			writeString(out, playlist.getId());
			writeString(out, playlist.getName());
			writeString(out, playlist.getDescription());
			out.writeUTF(playlist.getRepeatMode().name());
			out.writeUTF(playlist.getPlayOrder().name());
			out.writeInt(playlist.getOptions());
			// The count comes from size() but the tracks from getTracks(); load relies on the two
			// agreeing.
			out.writeInt(playlist.size());
			for (AudioItem track : playlist.getTracks()) {
				writeString(out, track.getId());
				writeString(out, track.getTitle());
				writeString(out, track.getDescription());
				writeString(out, track.getPath());
				writeString(out, track.getTrackType());
			}
			state = TaskState.FINISHED;
		} catch (IOException e) {
			state = TaskState.FAILED;
			throw e;
		} finally {
			out.close();
		}
	}

	public boolean isCancelled() {
		return state == TaskState.CANCELLED;
	}

	public boolean hasFailed() {
		return state == TaskState.FAILED;
	}

	public boolean isFailed() {
		return hasFailed();
	}

	public boolean isPending() {
		return state == TaskState.PENDING;
	}

	public boolean isRunning() {
		return state == TaskState.RUNNING;
	}

	private static String readString(DataInputStream in) throws IOException {
		// A false flag stands for null, mirroring writeString.
		return in.readBoolean() ? in.readUTF() : null;
	}

	private static void writeString(DataOutputStream out, String value) throws IOException {
		// writeUTF cannot take null, hence the flag; a string longer than 65535 encoded bytes
		// makes writeUTF throw UTFDataFormatException.
		out.writeBoolean(value != null);
		if (value != null)
			out.writeUTF(value);
	}
}
