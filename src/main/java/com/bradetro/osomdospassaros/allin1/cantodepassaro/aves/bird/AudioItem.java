/*
 * Holds one track's five fixed strings, plus a parent link that the owning playlist sets.
 * Parcelling writes and reads the five strings in the same order, id, title, description, path,
 * track type. An item rebuilt from a parcel therefore has no parent until a playlist takes it
 * again. Equality for tracks is by id, not by path.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One track of a playlist: its id, title, description, path (an asset, file or http URL) and
 * track type; Parcelable so it travels in intents (the parent playlist stays behind).
 */
public class AudioItem implements Parcelable {

	public static final Parcelable.Creator<AudioItem> CREATOR = new Parcelable.Creator<AudioItem>() {
		@Override
		public AudioItem createFromParcel(Parcel in) {
			// Java evaluates the arguments left to right, so the five reads match the order
			// writeToParcel uses.
			return new AudioItem(in.readString(), in.readString(), in.readString(),
					in.readString(), in.readString());
		}

		@Override
		public AudioItem[] newArray(int size) {
			return new AudioItem[size];
		}
	};

	private final String id;
	private final String title;
	private final String description;
	private final String path;
	private final String trackType;
	/** Set by the playlist that takes this item. */
	Playlist parent;

	public AudioItem(String id, String title, String description, String path, String trackType) {
		this.id = id;
		this.title = title;
		this.description = description;
		this.path = path;
		this.trackType = trackType;
	}

	/** The item that stands for no track: it is the same as no real one. */
	public static AudioItem empty() {
		return new AudioItem("", "", "", "", "");
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public String getPath() {
		return path;
	}

	public String getTrackType() {
		return trackType;
	}

	public Playlist getParent() {
		return parent;
	}

	/** True when the path is an http or https URL. */
	public boolean isRemote() {
		return path != null && (path.startsWith("http://") || path.startsWith("https://"));
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(id);
		out.writeString(title);
		out.writeString(description);
		out.writeString(path);
		out.writeString(trackType);
	}

	/** Whether the other item is this track: the same object or the same id. */
	public boolean isSameAs(AudioItem other) {
		// A null other gives false. When this id is null, only the very same object counts as a
		// match.
		return other != null && (other == this || id != null && id.equals(other.id));
	}

	/**
	 * matches and isSameItem both return isSameAs unchanged.
	 */
	public boolean matches(AudioItem other) { return isSameAs(other); }

	public boolean isSameItem(AudioItem other) { return isSameAs(other); }

	public boolean hasParent() {
		return parent != null;
	}

	/**
	 * The key is the path, not the id, so two items with different ids but equal paths share a key
	 * even though isSameAs tells them apart.
	 */
	public String getKey() {
		return getPath();
	}
}
