package org.litepal.crud.async;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Part of the LitePal stand-in (base of its async executors): runs one
 * database call on LitePal's background thread (one thread, so calls keep their order) as soon as
 * it is made, and hands its result to the listener on the main thread, whether the listener
 * came before or after the call finished.
 */
public abstract class AsyncExecutor<R> {
    private static final ExecutorService worker = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "litepal-async");
            t.setDaemon(true);
            return t;
        }
    });

    interface Listener<R> {
        void onResult(R result);
    }

    private R result;
    private boolean finished;
    private Listener<R> listener;

    AsyncExecutor(final Callable<R> call, final R failed) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                R r;
                try {
                    r = call.call();
                } catch (Exception e) {
                    Log.e("LitePal", "async call failed", e);
                    r = failed;
                }
                finish(r);
            }
        });
    }

    private synchronized void finish(R r) {
        result = r;
        finished = true;
        if (listener != null) {
            post();
        }
    }

    synchronized void setListener(Listener<R> l) {
        listener = l;
        if (finished) {
            post();
        }
    }

    private void post() {
        final R r = result;
        final Listener<R> l = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onResult(r);
            }
        });
    }
}
