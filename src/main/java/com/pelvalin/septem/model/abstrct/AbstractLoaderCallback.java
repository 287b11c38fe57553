package com.pelvalin.septem.model.abstrct;

import android.app.LoaderManager;
import android.content.Context;
import android.content.Loader;
import android.os.Bundle;
import android.util.Log;

public abstract class AbstractLoaderCallback<T> implements
		LoaderManager.LoaderCallbacks<T> {

	private Context mContext;

	public AbstractLoaderCallback(Context c) {
		mContext = c;
	}

	public abstract T run() throws Exception;

	public abstract void onException(Exception e);

	public abstract void onSuccess(T data);

	public abstract void onCancel();

	@Override
	public Loader<T> onCreateLoader(int id, Bundle args) {
		Log.d(getClass().toString(), "AbstractLoaderCallback " +
				"onCreateLoader");
		return new AbstractLoader<T>(mContext, args) {

			@Override
			public T run() throws Exception {
				return AbstractLoaderCallback.this.run();
			}

			@Override
			public void stop() {
				// Only a load still pending is cancelled and reported: a reset after the load
				// finished, or of a loader abandoned for a restarted one, reports nothing.
				if (mTask != null && !isAbandoned()) {
					AbstractLoaderCallback.this.onCancel();
				}
			}
		};
	}

	@Override
	public void onLoadFinished(Loader<T> loader,
			T data) {
		Log.d(getClass().toString(), "AbstractLoaderCallback " +
				"onLoadFinished");
		AbstractLoader<T> l =
				(AbstractLoader<T>) loader;
		Exception e = l.getException();

		// A cancel was reported by stop() when it was made, so it is not reported again, not even
		// as the exception of the aborted request. Otherwise an exception takes priority over
		// success, and data is null then.
		if (e != null && !l.isCancelled()) {
			Log.d(getClass().toString(), "AbstractLoaderCallback " +
					"onLoadFinished exception");
			onException(e);
		} else {
			if (l.isCancelled()) {
				Log.d(getClass().toString(), "AbstractLoaderCallback " +
						"onCancel");
			} else {
				Log.d(getClass().toString(), "AbstractLoaderCallback " +
						"onSuccess");
				onSuccess(data);
			}
		}
	}

	@Override
	public void onLoaderReset(Loader<T> loader) {
		Log.d(getClass().toString(), "AbstractLoaderCallback " +
				"onLoaderReset");

	}
}
