package com.android.common.asyntask;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Background task with the shape of android.os.AsyncTask: doInBackground runs on a worker thread,
 * onPreExecute, onProgressUpdate and onPostExecute on the main thread. Beyond that it keeps its
 * params (getParams/setParams) so it can be run again (reStart runs a clone), and it gives up
 * after getTimeOut() milliseconds (then onCancelled runs instead of onPostExecute).
 */
public abstract class AsyncTask<Params, Progress, Result> implements Cloneable {

    public enum Status {
        PENDING, RUNNING, FINISHED
    }

    /**
     * Shared unbounded cached pool, so tasks run in parallel; daemon threads never keep the JVM
     * from exiting.
     */
    private static final AtomicInteger COUNT = new AtomicInteger();
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "common-asynctask-" + COUNT.incrementAndGet());
            t.setDaemon(true);
            return t;
        }
    });

    /**
     * Volatile because the worker thread reads these (publishProgress) while the main thread
     * changes them.
     */
    private volatile Status mStatus = Status.PENDING;
    private volatile boolean mCancelled;
    private Params[] mParams;
    private Future<?> mFuture;
    private Runnable mTimeout;
    private final Handler mMain = new Handler(Looper.getMainLooper());

    protected abstract Result doInBackground(Params... params);

    protected void onPreExecute() {
    }

    protected void onPostExecute(Result result) {
    }

    protected void onProgressUpdate(Progress... values) {
    }

    protected void onCancelled() {
    }

    /** Milliseconds the background work may take; 0 or less for no limit. */
    public long getTimeOut() {
        return 0;
    }

    public Params[] getParams() {
        return mParams;
    }

    public void setParams(Params[] params) {
        mParams = params;
    }

    /** Starts the task; it must be called on the main thread, once per task. */
    public final AsyncTask<Params, Progress, Result> execute(final Params... params) {
        // One run per instance; reStart runs a clone for another run.
        if (mStatus != Status.PENDING) {
            throw new IllegalStateException("Cannot execute task: the task is " + mStatus);
        }
        mStatus = Status.RUNNING;
        mParams = params;
        onPreExecute();
        mFuture = EXECUTOR.submit(new Runnable() {
            @Override
            public void run() {
                Result r = null;
                RuntimeException failure = null;
                try {
                    // Only RuntimeExceptions are carried to the main thread, where finish rethrows
                    // them; Errors stay on the worker.
                    r = doInBackground(params);
                } catch (RuntimeException e) {
                    failure = e;
                }
                final Result result = r;
                final RuntimeException error = failure;
                // Posted even after a cancel. Whichever finish call arrives first decides, and a
                // cancelled task still gets only onCancelled.
                mMain.post(new Runnable() {
                    @Override
                    public void run() {
                        finish(result, error);
                    }
                });
            }
        });
        long timeout = getTimeOut();
        if (timeout > 0) {
            mTimeout = new Runnable() {
                @Override
                public void run() {
                    cancel(true);
                }
            };
            // Counted from execute. When it fires, cancel(true) interrupts the worker and
            // onCancelled runs.
            mMain.postDelayed(mTimeout, timeout);
        }
        return this;
    }

    /** Stops the task; onCancelled runs on the main thread instead of onPostExecute. */
    public final boolean cancel(boolean mayInterruptIfRunning) {
        // Only the first cancel before finishing returns true and schedules finish.
        if (mStatus == Status.FINISHED || mCancelled) {
            return false;
        }
        mCancelled = true;
        if (mFuture != null) {
            mFuture.cancel(mayInterruptIfRunning);
        }
        // On the main thread finish runs at once, so onCancelled has run by the time cancel
        // returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            finish(null, null);
        } else {
            mMain.post(new Runnable() {
                @Override
                public void run() {
                    finish(null, null);
                }
            });
        }
        return true;
    }

    /** Runs the task again with the same params, as a new copy (a task runs only once). */
    public void reStart() {
        AsyncTask<Params, Progress, Result> task = clone();
        if (task != null) {
            task.execute(mParams);
        }
    }

    /** A fresh, not yet started copy of this task. */
    @Override
    @SuppressWarnings("unchecked")
    protected AsyncTask<Params, Progress, Result> clone() {
        try {
            // Shallow copy: mParams and the main-thread Handler are shared with this task. Run
            // state is reset so execute accepts the copy.
            AsyncTask<Params, Progress, Result> copy = (AsyncTask<Params, Progress, Result>) super.clone();
            copy.mStatus = Status.PENDING;
            copy.mCancelled = false;
            copy.mFuture = null;
            copy.mTimeout = null;
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    /** Sends progress to onProgressUpdate on the main thread. */
    protected final void publishProgress(final Progress... values) {
        if (mCancelled) {
            return;
        }
        mMain.post(new Runnable() {
            @Override
            public void run() {
                // Checked again here because cancel may come after the post was queued.
                if (!mCancelled) {
                    onProgressUpdate(values);
                }
            }
        });
    }

    private void finish(Result result, RuntimeException error) {
        // The worker's post and cancel both lead here; the first call wins and later ones return.
        if (mStatus == Status.FINISHED) {
            return;
        }
        mStatus = Status.FINISHED;
        if (mTimeout != null) {
            mMain.removeCallbacks(mTimeout);
        }
        if (mCancelled) {
            onCancelled();
            return;
        }
        if (error != null) {
            // Rethrown on the main thread after the status is FINISHED, so onPostExecute is
            // skipped.
            throw error;
        }
        onPostExecute(result);
    }
}
