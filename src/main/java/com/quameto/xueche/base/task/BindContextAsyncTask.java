package com.quameto.xueche.base.task;

import android.app.Activity;
import android.content.Context;

import com.android.common.asyntask.AsyncTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * A task bound to the context (screen) that started it: clearTask(context) cancels every task of
 * that context still running, so they deliver no result (BaseActivity does so when it is
 * destroyed).
 */
public abstract class BindContextAsyncTask<P, G, R> extends AsyncTask<P, G, R> {

    /**
     * Maps each context to its unfinished tasks. Every access locks on sTasks.
     */
    private static final Map<Context, List<BindContextAsyncTask<?, ?, ?>>> sTasks =
            new WeakHashMap<Context, List<BindContextAsyncTask<?, ?, ?>>>();

    private final Context mBindContext;

    public BindContextAsyncTask(Context context) {
        mBindContext = context;
        // Registered at construction, so a task never executed stays listed until clearTask.
        register(this);
    }

    /** The context the task is bound to. */
    protected Context getBindContext() {
        return mBindContext;
    }

    /** Default limit of the background work: 30 seconds. */
    @Override
    public long getTimeOut() {
        // Milliseconds.
        return 30 * 1000;
    }

    @Override
    protected void onPostExecute(R result) {
        // A finished task leaves the registry so clearTask will not cancel it. Overrides must call
        // super.
        unregister(this);
    }

    @Override
    protected void onCancelled() {
        unregister(this);
    }

    /** Whether the bound screen is going away, so results should not touch it. */
    protected boolean isContextGone() {
        // Only an Activity can be gone, so any other context always gives false.
        return mBindContext instanceof Activity && ((Activity) mBindContext).isFinishing();
    }

    @Override
    protected BindContextAsyncTask<P, G, R> clone() {
        BindContextAsyncTask<P, G, R> copy = (BindContextAsyncTask<P, G, R>) super.clone();
        // The copy is a separate task and gets its own entry, so clearTask cancels it too.
        register(copy);
        return copy;
    }

    /** Cancels every unfinished task bound to context. */
    public static void clearTask(Context context) {
        List<BindContextAsyncTask<?, ?, ?>> tasks;
        synchronized (sTasks) {
            // Removed under the lock and cancelled outside it. A later unregister then finds no
            // list and does nothing.
            tasks = sTasks.remove(context);
        }
        if (tasks != null) {
            for (BindContextAsyncTask<?, ?, ?> t : tasks) {
                t.cancel(true);
            }
        }
    }

    private static void register(BindContextAsyncTask<?, ?, ?> task) {
        // A task without a context is not tracked, so clearTask cannot reach it.
        if (task.mBindContext == null) {
            return;
        }
        synchronized (sTasks) {
            List<BindContextAsyncTask<?, ?, ?>> list = sTasks.get(task.mBindContext);
            if (list == null) {
                list = new ArrayList<BindContextAsyncTask<?, ?, ?>>();
                sTasks.put(task.mBindContext, list);
            }
            if (!list.contains(task)) {
                list.add(task);
            }
        }
    }

    private static void unregister(BindContextAsyncTask<?, ?, ?> task) {
        if (task.mBindContext == null) {
            return;
        }
        synchronized (sTasks) {
            List<BindContextAsyncTask<?, ?, ?>> list = sTasks.get(task.mBindContext);
            if (list != null) {
                list.remove(task);
                // Empty lists are dropped, so the map holds only contexts that still have tasks.
                if (list.isEmpty()) {
                    sTasks.remove(task.mBindContext);
                }
            }
        }
    }
}
