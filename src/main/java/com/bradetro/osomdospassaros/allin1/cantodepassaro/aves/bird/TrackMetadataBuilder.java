/*
 * Fluent builder: each setter stores one tag and returns the same builder so calls can chain, and
 * build() passes the six fields to TrackInfo2 in the order title, artist, album, year, duration,
 * genre.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

/**
 * Gathers the tags MetadataLoadTask reads into one TrackInfo2; a tag not set stays null.
 */
final class TrackMetadataBuilder {

	private String title;
	private String artist;
	private String album;
	private String year;
	private String duration;
	private String genre;

	TrackMetadataBuilder title(String title) {
		this.title = title;
		return this;
	}

	TrackMetadataBuilder artist(String artist) {
		this.artist = artist;
		return this;
	}

	TrackMetadataBuilder album(String album) {
		this.album = album;
		return this;
	}

	TrackMetadataBuilder year(String year) {
		this.year = year;
		return this;
	}

	TrackMetadataBuilder duration(String duration) {
		this.duration = duration;
		return this;
	}

	TrackMetadataBuilder genre(String genre) {
		this.genre = genre;
		return this;
	}

	/**
	 * It can be called again after more setters; each call makes a new TrackInfo2 from the fields
	 * as they are then.
	 */
	TrackInfo2 build() {
		return new TrackInfo2(title, artist, album, year, duration, genre);
	}
}
