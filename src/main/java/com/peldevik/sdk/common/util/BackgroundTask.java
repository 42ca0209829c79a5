package com.peldevik.sdk.common.util;

import android.app.Activity;
import android.os.AsyncTask;

/**
 * A request run off the UI thread: onPreExecute(), then doInBackground() on a worker thread, then
 * onPostExecute(Object) with its result on the UI thread, or onCancelled() instead once cancel(boolean)
 * was called. Started with execute().
 */
public abstract class BackgroundTask extends AsyncTask<Object, Object, Object> {

	/**
	 * @return the activity the task works for
	 */
	public abstract Activity getActivity();

	/**
	 * Subclasses implement this no-argument form. The varargs override is final and drops its
	 * arguments, so anything passed to execute() never reaches the task.
	 */
	protected abstract Object doInBackground();

	@Override
	protected final Object doInBackground(Object... params) {
		return doInBackground();
	}
}
