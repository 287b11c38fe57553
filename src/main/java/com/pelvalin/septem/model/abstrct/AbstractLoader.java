/*
 * Runs a subclass's run() in the background and keeps the outcome so the UI can pick it up again.
 * loadInBackground records either the returned value or a thrown exception, and deliverResult
 * caches the value. onStartLoading redelivers whatever is cached and forces a new load only when
 * there is no result, no error and no load in progress. Cancelling goes through mCancelled:
 * cancel() and onReset() set it, and onStopLoading acts only when it is set, so an ordinary stop
 * lets a running load finish.
 */
package com.pelvalin.septem.model.abstrct;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;

public abstract class AbstractLoader<T> extends BaseAsyncTaskLoader<T> {
    static final String TAG = "AbstractLoader";

    private T mResult;
    /**
     * Cleared after a failure or cancel, which makes equalBundles false and forces the model's
     * next call to restart this loader.
     */
    private Bundle mArgs;
    private Exception mException = null;

    /**
     * volatile because it is written on the background thread and read from the UI thread through
     * isInProgress().
     */
    private volatile boolean mIsInProgress = false;
    private boolean mCancelled = false;

    public AbstractLoader(Context context, Bundle args) {
        super(context);
        mArgs = args;
    }

    public abstract T run() throws Exception;

    @Override
    public T loadInBackground() {
        mIsInProgress = true;
        Log.d(TAG + String.valueOf(getId()), "Loader loadInbackground begin");
        T c = null;
        try {
            Log.d(TAG + String.valueOf(getId()), "AbstractLoader loadInbackground before run()");
            c = run();
            Log.d(TAG + String.valueOf(getId()), "AbstractLoader loadInbackground after run()");
        } catch (Exception e) {
            Log.d(TAG + String.valueOf(getId()), "AbstractLoader loadInbackground Exception");
            e.printStackTrace();
            // Clearing the args on any failure means a retry with the same values restarts this
            // loader rather than reusing the failed one.
            mArgs = null;
            // An interrupted load is not recorded as an error, so onLoadFinished takes it as a
            // cancel or as a null success.
            if (!(e instanceof InterruptedException)) {
                mException = e;
            }
        }
        mIsInProgress = false;
        Log.d(TAG + String.valueOf(getId()), "Loader loadInbackground end c = " + c);
        return c;
    }

    @Override
    public void deliverResult(T data) {
        Log.d(TAG + String.valueOf(getId()), "Loader deliverResult begin data = " + data);
        Log.d(TAG + String.valueOf(getId()), "Loader deliverResult isReset = " + isReset());
        if (isReset()) {
            // A result arrived after the loader was reset
            Log.d(TAG + String.valueOf(getId()), "Loader deliverResult mResult = " + mResult);
            if (mResult != null) {
                onReleaseResources(mResult);
            }
        }

        Log.d(TAG + String.valueOf(getId()), "Loader deliverResult mResult before = " + mResult);
        final T oldResult = mResult;
        mResult = data;
        Log.d(TAG + String.valueOf(getId()), "Loader deliverResult mResult after = " + mResult);

        Log.d(TAG + String.valueOf(getId()), "Loader deliverResult isStarted = " + isStarted());
        // A loader that isn't started only caches the value, and onStartLoading delivers it later.
        if (isStarted()) {
            super.deliverResult(data);
        }

        Log.d(TAG + String.valueOf(getId()), "Loader deliverResult oldResult = " +
            mResult);
        // Release the old result if needed.
        if (oldResult != null) {
            onReleaseResources(oldResult);
        }

        Log.d(TAG + String.valueOf(getId()), "Loader deliverResult END and data = " + data);
    }

    /**
     * Starts an asynchronous load of the data.
     * If we've already got results, then immediately
     * deliver them.
     */
    @Override
    protected void onStartLoading() {
        Log.d(TAG + String.valueOf(getId()), "Loader onStartLoading begin");

        Log.d(TAG + String.valueOf(getId()), "Loader onStartLoading: mResult = " + mResult);
        if (mResult != null) {
            deliverResult(mResult);
        }

        Log.d(TAG + String.valueOf(getId()), "Loader onStartLoading: mException = " + mException);
        // A cached error is delivered as null so onLoadFinished runs again and reads
        // getException().
        if (mException != null) {
            deliverResult(null);
        }

        Log.d(TAG + String.valueOf(getId()), "Loader onStartLoading: mIsInProgress = " + String.valueOf(mIsInProgress) +
                " mResult = " + mResult + " mException = " + mException);
        // E.g. after a success mResult is set, and after a failure mException is set, so returning
        // to the screen redelivers the outcome without a new request until the loader is
        // restarted.
        if (mResult == null && mException == null && !mIsInProgress) {
            Log.d(TAG + String.valueOf(getId()), "onStartLoading: forceLoad");
            forceLoad();
        }

        Log.d(TAG + String.valueOf(getId()), "onStartLoading end");
    }

    /**
     * Must be called from the UI thread
     */
    @Override
    protected void onStopLoading() {
        Log.d(TAG + String.valueOf(getId()), "onStopLoading begin");
        // An ordinary stop, such as the activity stopping, skips this branch, so a running request
        // keeps going.
        if (mCancelled) {
            stop();
            // Attempt to cancel the current load task if possible.
            cancelLoad();
        }
        Log.d(TAG + String.valueOf(getId()), "onStopLoading end");
    }

    @Override
    protected void onReset() {
        Log.d(TAG + String.valueOf(getId()), "Loader onReset begin");
        // Ensure the loader is stopped
        mCancelled = true;
        // mCancelled is set first so the onStopLoading reached from here really stops and cancels
        // the pending task; it is cleared below so the loader can be reused.
        stopLoading();

        if (mResult != null) {
            final T result = mResult;
            mResult = null;
            onReleaseResources(result);
        }

        mIsInProgress = false;
        mException = null;
        mCancelled = false;

        super.onReset();
        Log.d(TAG + String.valueOf(getId()), "Loader onReset end");
    }

    protected void onReleaseResources(T data) {
        Log.d(TAG + String.valueOf(getId()), "Loader onReleaseResources start");
        Log.d(TAG + String.valueOf(getId()), "Loader onReleaseResources data = " + data);
        // Only Cursor results hold resources here, and the cursor still cached as mResult is left
        // open.
        if (data instanceof Cursor) {
            Cursor mCursor = (Cursor) data;
            if (mCursor != null && mCursor != mResult) {
                mCursor.close();
            }
        }
        T releasedData = null;
        Log.d(TAG + String.valueOf(getId()), "Loader onReleaseResources data = " + releasedData);
        Log.d(TAG + String.valueOf(getId()), "Loader onReleaseResources end");
    }

    /**
     * Forces finishing of the current task
     */
    public abstract void stop();

    /**
     * Unlike onReset, this leaves mCancelled true, so onLoadFinished reports nothing for this
     * loader until it is reset.
     */
    public void cancel() {
        mIsInProgress = false;
        mCancelled = true;
        mArgs = null;
        // Attempt to cancel the current load task if possible.
        stop();
        cancelLoad();
    }

    public boolean isInProgress() {
        return mIsInProgress;
    }

    public Bundle getArgs() {
        return mArgs;
    }

    public Exception getException() {
        return mException;
    }

    public boolean isCancelled() {
        return mCancelled;
    }
}
