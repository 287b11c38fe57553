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
				AbstractLoaderCallback.this.onCancel();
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

		// An exception takes priority over a cancel, and a cancel over success. Data is null in
		// the first two cases.
		if (e != null) {
			Log.d(getClass().toString(), "AbstractLoaderCallback " +
					"onLoadFinished exception");
			onException(e);
		} else {
			if (l.isCancelled()) {
				Log.d(getClass().toString(), "AbstractLoaderCallback " +
						"onCancel");
				onCancel();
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
