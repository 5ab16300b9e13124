/*
 * Robolectric tests of MetadataLoadTask. Tags are registered with the shadow metadata retriever
 * for the byte range of the tone.ogg asset, the task runs on that descriptor, and every TrackInfo2
 * its callback receives is collected. The tests check the tags that are read, the fallback to the
 * album artist, empty strings for a failing or null source, and that a cancelled run delivers
 * nothing.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import static android.media.MediaMetadataRetriever.METADATA_KEY_ALBUM;
import static android.media.MediaMetadataRetriever.METADATA_KEY_ALBUMARTIST;
import static android.media.MediaMetadataRetriever.METADATA_KEY_ARTIST;
import static android.media.MediaMetadataRetriever.METADATA_KEY_GENRE;
import static android.media.MediaMetadataRetriever.METADATA_KEY_YEAR;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.AssetFileDescriptor;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

/** Loading a track's tags for dialog 2, as a screen starts MetadataLoadTask on an asset. */
@RunWith(RobolectricTestRunner.class)
public class MetadataLoadTaskTest {

	/**
	 * Callback results in the order they were delivered; the size shows how many times the
	 * callback fired.
	 */
	private final List<TrackInfo2> delivered = new ArrayList<>();

	private AssetFileDescriptor tone() throws Exception {
		return RuntimeEnvironment.getApplication().getAssets().openFd("tone.ogg");
	}

	private static DataSource source(AssetFileDescriptor afd) {
		// The key must match the source the task sets on the retriever, or the registered tags are
		// not found.
		return DataSource.toDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
	}

	private MetadataLoadTask load(AssetFileDescriptor afd, boolean cancel) throws Exception {
		MetadataLoadTask task = new MetadataLoadTask(delivered::add);
		task.execute(new AssetFileDescriptor[] { afd });
		if (cancel)
			task.cancel(true);
		else
			task.get();
		// The callback runs on the main thread, so the looper is idled after get() has waited out
		// the background work or cancel has been called.
		shadowOf(Looper.getMainLooper()).idle();
		return task;
	}

	private static void assertTags(TrackInfo2 info, String artist, String album, String year, String genre) {
		assertEquals(artist, info.getArtist());
		assertEquals(album, info.getAlbum());
		assertEquals(year, info.getYear());
		assertEquals(genre, info.getGenre());
	}

	@Test
	public void readsTheTrackTags() throws Exception {
		AssetFileDescriptor afd = tone();
		ShadowMediaMetadataRetriever.addMetadata(source(afd), METADATA_KEY_ARTIST, "Artist");
		// The album artist is also set, but the artist wins when both are present.
		ShadowMediaMetadataRetriever.addMetadata(source(afd), METADATA_KEY_ALBUMARTIST, "Album artist");
		ShadowMediaMetadataRetriever.addMetadata(source(afd), METADATA_KEY_ALBUM, "Album");
		ShadowMediaMetadataRetriever.addMetadata(source(afd), METADATA_KEY_YEAR, "2001");
		ShadowMediaMetadataRetriever.addMetadata(source(afd), METADATA_KEY_GENRE, "Birds");
		load(afd, false);
		assertEquals(1, delivered.size());
		assertTags(delivered.get(0), "Artist", "Album", "2001", "Birds");
	}

	@Test
	public void artistFallsBackToTheAlbumArtist() throws Exception {
		AssetFileDescriptor afd = tone();
		ShadowMediaMetadataRetriever.addMetadata(source(afd), METADATA_KEY_ALBUMARTIST, "Album artist");
		load(afd, false);
		assertEquals("Album artist", delivered.get(0).getArtist());
	}

	@Test
	public void anUnreadableOrMissingTrackGivesEmptyInfo() throws Exception {
		AssetFileDescriptor afd = tone();
		// The retriever throws for this source, and a null descriptor is loaded next; both must
		// still call back, with every tag an empty string.
		ShadowMediaMetadataRetriever.addException(source(afd), new IllegalArgumentException("unreadable"));
		load(afd, false);
		load(null, false);
		assertEquals(2, delivered.size());
		for (TrackInfo2 info : delivered)
			assertTags(info, "", "", "", "");
	}

	@Test
	public void aCancelledLoadDeliversNothing() throws Exception {
		AssetFileDescriptor afd = tone();
		ShadowMediaMetadataRetriever.addMetadata(source(afd), METADATA_KEY_ARTIST, "Artist");
		// Cancelling straight after execute leaves the run cancelled, and the callback is never
		// called.
		assertTrue(load(afd, true).isCancelled());
		assertTrue(delivered.isEmpty());
	}
}
