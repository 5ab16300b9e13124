/*
 * Holds six strings for one track, fixed at construction. Only four have getters, so same-package
 * code reads title and duration through the fields. empty() gives blank strings instead of nulls,
 * so callers can put any field into a text view without checking.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

/**
 * A track's tags, as MetadataLoadTask reads them and a LoadListener receives them, for the track-info
 * dialog (dialog 2).
 */
public final class TrackInfo2 {

	final String title;
	final String artist;
	final String album;
	final String year;
	final String duration;
	final String genre;

	/**
	 * No argument is checked, so a field holds null whenever the caller passes null.
	 */
	TrackInfo2(String title, String artist, String album, String year, String duration, String genre) {
		this.title = title;
		this.artist = artist;
		this.album = album;
		this.year = year;
		this.duration = duration;
		this.genre = genre;
	}

	/** The info of a track whose tags could not be read: every field an empty string. */
	public static TrackInfo2 empty() {
		return new TrackInfo2("", "", "", "", "", "");
	}

	public String getArtist() {
		return artist;
	}

	public String getAlbum() {
		return album;
	}

	public String getYear() {
		return year;
	}

	public String getGenre() {
		return genre;
	}
}
