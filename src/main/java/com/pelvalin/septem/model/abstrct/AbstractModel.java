/*
 * Base for models that start work through the activity's LoaderManager and later look loaders up
 * by ID to cancel or query them. Each query fetches the loader afresh, and equalBundles lets
 * subclasses check whether a loader's stored arguments match a new request.
 */
package com.pelvalin.septem.model.abstrct;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.util.Set;

public abstract class AbstractModel {

	protected Activity mActivity = null;
	/**
	 * Overwritten by every query, so it only holds the loader last looked up.
	 */
	private AbstractLoader mLoader = null;

	public AbstractModel(Activity activity) {
		mActivity = activity;
	}

	/**
	 * For models used without an activity (no loaders): only mContext is set.
	 */
	protected Context mContext = null;

	public AbstractModel(Context context) {
		mContext = context;
	}

	public void cancel(int loaderId){
		mLoader = (AbstractLoader) mActivity.getLoaderManager().getLoader(
				loaderId);

		if (mLoader != null) {
			mLoader.cancel();
		}
	}

	public boolean isInProgress(int loaderId){
		boolean result;
		mLoader = (AbstractLoader) mActivity.getLoaderManager().getLoader(
				loaderId);
		if (mLoader != null) {
			result = mLoader.isInProgress();
		} else {
			result = false;
		}

		return result;
	}

	public boolean hasResult(int loaderId){
		boolean result;

		mLoader = (AbstractLoader) mActivity.getLoaderManager().getLoader(
				loaderId);

		// True for any loader that exists and isn't running, whatever its last load produced.
		if (mLoader != null && !isInProgress(loaderId)) {
			result = true;
		} else {
			result = false;
		}

		return result;
	}

	public boolean isCancelled(int loaderId){
		boolean result;
		mLoader = (AbstractLoader) mActivity.getLoaderManager().getLoader(
				loaderId);
		// The loader must exist, since getLoader returns null for an unknown ID.
		result = mLoader.isCancelled();
		return result;
	}

	public boolean equalBundles(Bundle one, Bundle two) {

		boolean result;
		// Null on either side never matches, so a loader whose args were cleared is restarted.
		if( (one == null) || (two == null) ){
			result = false; }

		else if(one.size() != two.size()) {
			result = false;
		}

		else {
			result = true;
			Set<String> setOne = one.keySet();

			for(String key : setOne) {
				Object valueOne = one.get(key);
				Object valueTwo = two.get(key);
				if(valueOne instanceof Bundle && valueTwo instanceof Bundle) {
					if(!equalBundles((Bundle) valueOne, (Bundle) valueTwo)) {
						result = false;
						break;
					}
				} else if (valueOne == null) {
					if(valueTwo != null || !two.containsKey(key)) {
						result = false;
						break;
					}
				} else if(!valueOne.equals(valueTwo)) {
					result = false;
					break;
				}
			}
		}
		return result;
	}
}
