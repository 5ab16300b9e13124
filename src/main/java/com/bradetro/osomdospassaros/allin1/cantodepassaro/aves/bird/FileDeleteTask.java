/*
 * An AsyncTask that deletes files on a background thread and hands one combined result to a
 * FileDeleteCallback on the main thread.
 */
package com.bradetro.osomdospassaros.allin1.cantodepassaro.aves.bird;

import android.os.AsyncTask;

import java.io.File;

/**
 * Deletes the files it is given off the main thread, then tells its callback whether they all went.
 */
final class FileDeleteTask extends AsyncTask<String, Void, Boolean> {

	private final FileDeleteCallback callback;

	FileDeleteTask(FileDeleteCallback callback) {
		this.callback = callback;
	}

	@Override
	protected Boolean doInBackground(String... paths) {
		boolean deleted = true;
		// &= does not short-circuit, so every path is tried even after a failure; one failed
		// delete makes the result false, and an empty path list leaves it true.
		for(String path : paths) deleted &= new File(path).delete();
		return deleted;
	}

	@Override
	protected void onPostExecute(Boolean deleted) {
		callback.onDeleted(deleted);
	}
}
