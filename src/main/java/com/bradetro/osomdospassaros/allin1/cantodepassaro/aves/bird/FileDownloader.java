/*
 * An IntentService that handles queued download requests one by one on its single worker thread,
 * streaming each remote URI into a local file and reporting DOWNLOADING, DOWNLOADED, CANCELLED or
 * ERROR broadcasts keyed by the source URI. Cancel requests are noted in onStartCommand on the
 * main thread, so the running copy loop sees them at once through the volatile cancelledURI. The
 * loop checks that mark after each read, and sendResult turns a cancelled download into a
 * CANCELLED broadcast with its partial file deleted. A cancel's own turn in the queue only clears
 * the mark.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import static com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.AudioCacheService.EXTRA_ACCEPT_HEADER;
import static com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.AudioCacheService.EXTRA_AUTOPLAY;
import static com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.AudioCacheService.EXTRA_ERROR_MESSAGE;
import static com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.AudioCacheService.EXTRA_FROM_URI;
import static com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.AudioCacheService.EXTRA_OVERWRITE;
import static com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.AudioCacheService.EXTRA_TO_PATH;
import static com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.AudioCacheService.EXTRA_UNACCEPTABLE_MIME_TYPES;

import android.app.IntentService;
import android.content.Intent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Downloads a remote file to the path AudioCacheService gives, one at a time, and tells it by broadcast how it goes.
 * Without the overwrite extra, a file already at that path is a finished download and nothing is fetched.
 */
public class FileDownloader extends IntentService {

	private static final String BROADCAST_BASE = "com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.FileDownloader.broadcast";
	static final String DOWNLOADING_BROADCAST = BROADCAST_BASE + ".DOWNLOADING";
	static final String DOWNLOADED_BROADCAST = BROADCAST_BASE + ".DOWNLOADED";
	static final String CANCELLED_BROADCAST = BROADCAST_BASE + ".CANCELLED";
	static final String ERROR_BROADCAST = BROADCAST_BASE + ".ERROR";
	static final String ACTION_CANCEL = "com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.FileDownloader.action.CANCEL";
	/** Percent done, sent with each DOWNLOADING broadcast. */
	static final String EXTRA_PROGRESS = "com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird.extra.PROGRESS";

	/**
	 * Written on the main thread and read on the worker thread, hence volatile; only one URI is
	 * held, so a second cancel replaces the first.
	 */
	private volatile String cancelledURI;

	public FileDownloader() {
		super("FileDownloader");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A cancel is taken here, so it reaches the download running now and those queued before it; its own
		// turn in the queue ends it.
		if(ACTION_CANCEL.equals(intent.getAction())) cancelledURI = intent.getStringExtra(EXTRA_FROM_URI);
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if(ACTION_CANCEL.equals(intent.getAction())) {
			// Every request queued before this cancel has now been handled; the mark is cleared
			// only if no later cancel has replaced it.
			if(cancelledURI != null && cancelledURI.equals(intent.getStringExtra(EXTRA_FROM_URI))) cancelledURI = null;
			return;
		}

		String fromURI = intent.getStringExtra(EXTRA_FROM_URI);
		String toPath = intent.getStringExtra(EXTRA_TO_PATH);
		File file = new File(toPath);
		// sendResult still checks the cancel mark here, so a cancelled request whose file already
		// exists deletes that file and reports CANCELLED.
		if(file.exists() && !intent.getBooleanExtra(EXTRA_OVERWRITE, false)) {
			sendResult(intent, fromURI, toPath);
			return;
		}
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(fromURI).openConnection();
			// The Accept header is taken from the request's extra as given.
			connection.setRequestProperty("Accept", intent.getStringExtra(EXTRA_ACCEPT_HEADER));
			try {
				// Any status other than 200 ends the request before the output file is opened, so
				// a file already at the path is left untouched.
				if(connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
					sendError(fromURI, "HTTP " + connection.getResponseCode());
					return;
				}
				String type = connection.getContentType();
				ArrayList<String> unacceptable = intent.getStringArrayListExtra(EXTRA_UNACCEPTABLE_MIME_TYPES);
				// Only the media type before any ';' parameters is compared, so 'text/html;
				// charset=utf-8' matches an entry 'text/html'; the check is skipped when the
				// server sends no type or no list was given.
				if(type != null && unacceptable != null && unacceptable.contains(type.split(";")[0].trim())) {
					sendError(fromURI, "Unacceptable content type " + type);
					return;
				}

				// A 0% broadcast goes out before the first byte, so listeners see the download
				// start even when its length is unknown.
				sendProgress(fromURI, toPath, 0);
				// getContentLength gives -1 when the length is unknown, which turns progress
				// reports off below; held as long so done * 100 cannot overflow for large files.
				long length = connection.getContentLength();
				long done = 0;
				int reported = 0;
				// Both streams are closed before the finally block disconnects; opening the output
				// stream truncates any file already at the path.
				try(InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
					byte[] buffer = new byte[8192];
					for(int read; (read = in.read(buffer)) > 0; ) {
						// A cancel for this URI leaves the loop normally, so control still reaches
						// sendResult, which deletes the partial file and reports CANCELLED.
						if(fromURI.equals(cancelledURI)) break;
						out.write(buffer, 0, read);
						done += read;
						// Progress is told in steps of ten percent when the length is known.
						if(length > 0 && done * 100 / length >= reported + 10) {
							// Example: with length 1000 and reported 0, a first 350-byte chunk
							// reports 35, and the next report then needs done to reach at least
							// 450 bytes.
							reported = (int) (done * 100 / length);
							sendProgress(fromURI, toPath, reported);
						}
					}
				}
			}
			finally {
				connection.disconnect();
			}
		}
		catch(IOException e) {
			// Any I/O failure, from connecting to writing, removes the file at the target path
			// before the error is broadcast.
			file.delete();
			sendError(fromURI, e.toString());
			return;
		}
		// Reached after a full copy or a cancelled one; sendResult tells them apart by the cancel
		// mark.
		sendResult(intent, fromURI, toPath);
	}

	/** Tells that the download ended: done, or cancelled with its part deleted. */
	private void sendResult(Intent intent, String fromURI, String toPath) {
		Intent result = new Intent(DOWNLOADED_BROADCAST);
		// The mark stays set after this, until the cancel's own turn in the queue clears it.
		if(fromURI.equals(cancelledURI)) {
			new File(toPath).delete();
			result.setAction(CANCELLED_BROADCAST);
		}
		// Every category on an intent must be in a receiver's filter, so receivers must list
		// CATEGORY_DEFAULT to hear these broadcasts.
		result.addCategory(Intent.CATEGORY_DEFAULT);
		result.putExtra(EXTRA_FROM_URI, fromURI);
		result.putExtra(EXTRA_TO_PATH, toPath);
		// The autoplay flag is passed through from the request unchanged, false when it was
		// absent.
		result.putExtra(EXTRA_AUTOPLAY, intent.getBooleanExtra(EXTRA_AUTOPLAY, false));
		sendBroadcast(result);
	}

	private void sendProgress(String fromURI, String toPath, int progress) {
		Intent intent = new Intent(DOWNLOADING_BROADCAST);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.putExtra(EXTRA_FROM_URI, fromURI);
		intent.putExtra(EXTRA_TO_PATH, toPath);
		intent.putExtra(EXTRA_PROGRESS, progress);
		sendBroadcast(intent);
	}

	private void sendError(String fromURI, String message) {
		Intent intent = new Intent(ERROR_BROADCAST);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.putExtra(EXTRA_FROM_URI, fromURI);
		intent.putExtra(EXTRA_ERROR_MESSAGE, message);
		sendBroadcast(intent);
	}
}
