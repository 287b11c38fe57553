package com.pelvalin.septem.model.abstrct;

import android.content.Context;
import android.content.Loader;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.OperationCanceledException;
import android.os.SystemClock;
import android.util.Log;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;

/**
 * Loader that performs its load on an executor, with optional update throttling.
 * @param <D>
 */

public abstract class BaseAsyncTaskLoader<D> extends Loader<D> {
    /**
     * One load attempt. It also serves as the Runnable posted to the handler when throttling
     * defers its start.
     */
    final class LoadTask extends AsyncTask<Void, Void, D> implements Runnable {
        /**
         * Counted down in finally on both the result path and the cancellation path, so waiters
         * are released even if dispatch throws.
         */
        private final CountDownLatch mDone = new CountDownLatch(1);

        // Set to true to indicate that the task has been posted to a handler for
        // execution at a later time.  Used to throttle updates.
        boolean waiting;

        /* Runs on a worker thread */
        @Override protected D doInBackground(Void... params) {
            if (DEBUG) Log.v(TAG+getId(), this + " >>> doInBackground");
            try {
                D result = onLoadInBackground();
                if (DEBUG) Log.v(TAG+getId(), this + "  <<< doInBackground");
                return result;
            } catch (OperationCanceledException ex) {
                // A cancellation exception from a task that was not itself cancelled is rethrown,
                // so the failure surfaces instead of being delivered as a null result.
                if (!isCancelled()) {
                    // onLoadInBackground threw a canceled exception while the task itself
                    // was not cancelled, so it is treated as an unhandled exception.
                    throw ex;
                }
                if (DEBUG) Log.v(TAG+getId(), this + "  <<< doInBackground (was canceled)", ex);
                // The task is cancelled, so this null goes to onCancelled and never to
                // onPostExecute.
                return null;
            }
        }

        /* Runs on the UI thread */
        @Override protected void onPostExecute(D data) {
            if (DEBUG) Log.v(TAG+getId(), this + " onPostExecute");
            try {
                BaseAsyncTaskLoader.this.dispatchOnLoadComplete(this, data);
            } finally {
                mDone.countDown();
            }
        }

        /* Runs on the UI thread */
        @Override protected void onCancelled(D data) {
            if (DEBUG) Log.v(TAG+getId(), this + " onCancelled");
            try {
                BaseAsyncTaskLoader.this.dispatchOnCancelled(this, data);
            } finally {
                mDone.countDown();
            }
        }

        /* Runs on the UI thread, when the waiting task is posted to a handler.
         * This method is only executed when task execution was deferred (waiting was true). */
        @Override public void run() {
            // Cleared first. Otherwise executePendingTask would still see the task as deferred and
            // remove this callback again.
            waiting = false;
            BaseAsyncTaskLoader.this.executePendingTask();
        }

        /* Blocks until the task has completed. */
        public void waitForLoader() {
            try {
                // Released only after onPostExecute or onCancelled has run on the UI thread, so a
                // wait made on the UI thread never returns. An interrupt also ends the wait.
                mDone.await();
            } catch (InterruptedException e) {
                // Ignore
            }
        }
    }

    static final String TAG = "BaseAsyncTaskLoader";
    boolean DEBUG = false;

    /**
     * mTask is the current load, running or deferred. mCancellingTask is a cancelled load whose
     * outcome has not yet reached the UI thread. Both are volatile because waitForLoader and
     * isLoadInBackgroundCanceled may read them from other threads.
     */
    volatile BaseAsyncTaskLoader<D>.LoadTask mTask;
    volatile BaseAsyncTaskLoader<D>.LoadTask mCancellingTask;

    long mUpdateThrottle;
    /**
     * Set in the past so a first load is not throttled. With a 5000 ms throttle the threshold is
     * -5000, and uptimeMillis is never below 0.
     */
    long mLastLoadCompleteTime = -10000;
    Handler mHandler;

    private final Executor mExecutor;

    /**
     * Create a new BaseAsyncTaskLoader for the context and executor
     * @param context used to retrieve the application context.
     * @param executor The executor on which to run the load method.
     */
    public BaseAsyncTaskLoader(Context context, Executor executor) {
        super(context);
        mExecutor = executor;
    }

    /**
     * Create a new BaseAsyncTaskLoader for the context.
     * <p>Uses {@code AsyncTask.THREAD_POOL_EXECUTOR} as the default executor.
     * @param context used to retrieve the application context.
     */
    public BaseAsyncTaskLoader(Context context) {
        this(context, AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Set amount to throttle updates by.  This is the minimum time from
     * when the last {@link #loadInBackground()} call has completed until
     * a new load is scheduled.
     *
     * @param delayMS Amount of delay, in milliseconds.
     */
    public void setUpdateThrottle(long delayMS) {
        // The Handler binds to the calling thread's Looper, so call this on a thread that has one.
        // A delay of zero or less leaves throttling off.
        mUpdateThrottle = delayMS;
        if (delayMS != 0) {
            mHandler = new Handler();
        }
    }

    @Override
    protected void onForceLoad() {
        super.onForceLoad();
        // Cancels any earlier load before mTask is replaced, so only one task is ever current.
        cancelLoad();
        mTask = new LoadTask();
        if (DEBUG) Log.v(TAG+getId(), "Preparing load: mTask=" + mTask);
        // May only defer the task, or leave it unstarted while a cancelled task is still
        // finishing.
        executePendingTask();
    }

    @Override
    protected boolean onCancelLoad() {
        DEBUG = true;
        if (DEBUG) Log.v(TAG+getId(), "onCancelLoad: mTask=" + mTask);
        if (mTask != null) {
            // The queued task never ran, so it is discarded without cancelling anything.
            if (mCancellingTask != null) {
                // There was a pending task already waiting for a previous one being canceled;
                // just drop it.
                if (DEBUG) Log.v(TAG+getId(),"cancelLoad: still waiting for cancelled task; dropping next");
                if (mTask.waiting) {
                    mTask.waiting = false;
                    mHandler.removeCallbacks(mTask);
                }
                mTask = null;
                return false;

            } else if (mTask.waiting) {
                // There is a task, but it is waiting for the time it should
                // execute.  We can just toss it.
                if (DEBUG) Log.v(TAG+getId(), "cancelLoad: task is waiting, dropping it");
                mTask.waiting = false;
                mHandler.removeCallbacks(mTask);
                mTask = null;
                return false;

            } else {
                // Returns false if the task already completed. Its result then arrives as a stale
                // task and is disposed of through onCanceled.
                boolean cancelled = mTask.cancel(true);
                if (DEBUG) Log.v(TAG+getId(), "cancelLoad: cancelled=" + cancelled);
                if (cancelled) {
                    // Remembered so that new loads wait in executePendingTask until this task
                    // reports back.
                    mCancellingTask = mTask;
                    cancelLoadInBackground();
                }
                mTask = null;
                return cancelled;
            }
        } else {
            DEBUG = true;
        }
        return false;
    }

    /**
     * Called if the task was canceled before it was completed.  Gives the class a chance
     * to clean up post-cancellation and to properly dispose of the result.
     *
     * @param data The value that was returned by the last call to
     * {@link loadInBackground()}, but which was
     * canceled before it was returned and thus not dispatched to the Loader.
     */
    public void onCanceled(D data) {
        // Do nothing by default.
    }

    void executePendingTask() {
        // No task starts while a cancelled one is still finishing. dispatchOnCancelled calls back
        // here once it has.
        if (mCancellingTask == null && mTask != null) {
            if (mTask.waiting) {
                mTask.waiting = false;
                mHandler.removeCallbacks(mTask);
            }
            if (mUpdateThrottle > 0) {
                long now = SystemClock.uptimeMillis();
                // Example: the last completion was at 10000 and the throttle is 2000. A call at
                // 11000 posts the task to run at 12000.
                if (now < (mLastLoadCompleteTime+mUpdateThrottle)) {
                    // Not yet time to do another load.
                    if (DEBUG) Log.v(TAG+getId(), "Waiting until " + (mLastLoadCompleteTime+mUpdateThrottle)
                            + " to execute: " + mTask);
                    mTask.waiting = true;
                    // postAtTime uses the uptimeMillis clock, the same clock as now and
                    // mLastLoadCompleteTime.
                    mHandler.postAtTime(mTask, mLastLoadCompleteTime+mUpdateThrottle);
                    return;
                }
            }

            if (DEBUG) Log.v(TAG+getId(), "Executing: " + mTask);
            mTask.executeOnExecutor(mExecutor, (Void[]) null);
        }
    }

    void dispatchOnCancelled(BaseAsyncTaskLoader<D>.LoadTask task, D data) {
        onCanceled(data);
        // Only the task being cancelled clears the cancelling state. Any other stale task just has
        // its data disposed of.
        if (mCancellingTask == task) {
            if (DEBUG) Log.v(TAG+getId(), "Cancelled task is now canceled!");
            rollbackContentChanged();
            // A cancellation counts as a completion for throttling.
            mLastLoadCompleteTime = SystemClock.uptimeMillis();
            mCancellingTask = null;
            if (DEBUG) Log.v(TAG+getId(), "Delivering cancellation");
            // A null result is delivered on cancellation, so deliverResult overrides must accept
            // null.
            deliverResult(null);
            // Starts any load that was queued while this task was being cancelled.
            executePendingTask();
        }
    }

    void dispatchOnLoadComplete(BaseAsyncTaskLoader<D>.LoadTask task, D data) {
        // A task that is no longer current is handled as cancelled, so its data never reaches
        // deliverResult.
        if (mTask != task) {
            if (DEBUG) Log.v(TAG+getId(), "Load complete of old task, trying to cancel");
            dispatchOnCancelled(task, data);
        } else {
            if (isAbandoned()) {
                // This loader has been abandoned; just cancel the new data.
                onCanceled(data);
            } else {
                commitContentChanged();
                mLastLoadCompleteTime = SystemClock.uptimeMillis();
                mTask = null;
                if (DEBUG) Log.v(TAG+getId(), "Delivering result");
                deliverResult(data);
            }
        }
    }

    /**
     * Called on a worker thread to perform the actual load and to return
     * the result of the load operation.
     *
     * Implementations should not deliver the result directly, but should return them
     * from this method, which will eventually end up calling {@link #deliverResult} on
     * the UI thread.  If implementations need to process the results on the UI thread
     * they may override {@link #deliverResult} and do so there.
     *
     * To support cancellation, this method should periodically check the value of
     * {@link isLoadInBackgroundCanceled()} and terminate when it returns true.
     * Subclasses may also override {@link cancelLoadInBackground()} to change the
     * way cancelation is performed.
     *
     * This method should not be called directly.  It will be called
     * by the worker thread that executes the loader.
     *
     * @return The result of the load operation.
     *
     * @throws OperationCanceledException if the load is canceled during execution.
     *
     * @see #isLoadInBackgroundCanceled()
     * @see #cancelLoadInBackground()
     * @see #onCanceled
     */
    protected D onLoadInBackground() {
        return loadInBackground();
    }

    /**
     * Called from onCancelLoad right after the task is cancelled. Does nothing by default.
     */
    public void cancelLoadInBackground() {
    }

    /**
     * Called on a worker thread to perform the actual load and to return
     * the result of the load operation.
     *
     * Implementations should not deliver the result directly, but should return them
     * from this method, which will eventually end up calling {@link #deliverResult} on
     * the UI thread.  If implementations need to process the results on the UI thread
     * they may override {@link #deliverResult} and do so there.
     *
     * To support cancellation, this method should periodically check the value of
     * {@link isLoadInBackgroundCanceled()} and terminate when it returns true.
     * Subclasses may also override {@link cancelLoadInBackground()} to change the
     * way cancelation is performed.
     *
     * This method should not be called directly.  It will be called
     * by the worker thread that executes the loader.
     *
     * @return The result of the load operation.
     *
     * @throws OperationCanceledException if the load is canceled during execution.
     *
     * @see #isLoadInBackgroundCanceled()
     * @see #cancelLoadInBackground()
     * @see #onCanceled
     */
    public abstract D loadInBackground();

    /**
     * Returns true while a cancelled task has not yet finished.
     */
    public boolean isLoadInBackgroundCanceled() {
        // True from a successful cancel until the cancelled task's outcome is dispatched on the UI
        // thread.
        return mCancellingTask != null;
    }

    /**
     * Blocks until the current task, if any, has completed.
     */
    public void waitForLoader() {
        // Read once into a local because mTask can be set to null at any time.
        BaseAsyncTaskLoader<D>.LoadTask task = mTask;
        if (task != null) {
            task.waitForLoader();
        }
    }
}
