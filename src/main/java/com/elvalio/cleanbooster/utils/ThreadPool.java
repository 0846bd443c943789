/*
 * Gives two ways to run work off the caller's thread. A bounded ThreadPoolExecutor runs tasks in
 * parallel, and a single HandlerThread runs Runnables posted to its Handler one at a time, in
 * order. Both are created and started in the private constructor behind a double-checked
 * singleton.
 */
package com.elvalio.cleanbooster.utils;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPool {

    private ThreadPoolExecutor mThreadPool;
    private HandlerThread mLooperThread;
    private Handler mHandler;
    private static ThreadPool mInstance = null;

    private ThreadPool() {
        // Keeps 2 core threads and allows up to 10 threads; extra threads end after 60 seconds
        // idle. Threads beyond the core are created only once the 50-slot queue is full, so up to
        // 60 tasks are accepted (10 running and 50 queued) before the next one is rejected.
        mThreadPool = new ThreadPoolExecutor(2, 10, 60, TimeUnit.SECONDS,
                new ArrayBlockingQueue<Runnable>(50));
        mLooperThread = new HandlerThread("ThreadPool");
        mLooperThread.start();
        mHandler = new Handler(mLooperThread.getLooper());
    }

    public static ThreadPool getInstance() {
        if (mInstance == null) {
            synchronized (ThreadPool.class) {
                if (mInstance == null) {
                    mInstance = new ThreadPool();
                }
            }
        }

        return mInstance;
    }

    /**
     * A null runnable is ignored. A rejected task is dropped without any exception, so the caller
     * gets no signal that it will not run.
     */
    public synchronized void post(Runnable runnable) {
        try {
            if (runnable != null) {
                mThreadPool.execute(runnable);
            }
        } catch (RejectedExecutionException e) {
            // Do nothing.
        }
    }

    /**
     * Runs the Runnable serially on the "ThreadPool" handler thread, after any Runnables posted
     * earlier.
     */
    public void postLooperRunnable(Runnable runnable) {
        mHandler.post(runnable);
    }
}
