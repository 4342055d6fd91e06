/*
 * Runs one shared login screen for many requests. requestLogin records each callback and, on a
 * single worker thread, starts AuthHelperActivity only when idle, waiting until the activity calls
 * onPrepared. Each callback then receives that activity. notifyTaskFinished and clearUIAndStatus
 * reset everything, closing the screen and cancelling leftover callbacks.
 */
package com.mpaas.opensdk.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.alipay.mobile.nebula.util.H5Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class LoginController {

    private final Context context;
    private final Executor executor;
    private ILoginUI loginUi;

    /**
     * volatile so that isIdle, called from the activity on the main thread, sees changes made on
     * the worker.
     */
    private volatile int state = 0; // 0: idle, 1: preparing UI, 2: UI prepared
    private final Object lock = new Object();

    private Map<String, ILoginCallback> pendingCallbacks = new ConcurrentHashMap<>();
    private Handler handler;
    /**
     * 15000 ms after onPrepared the UI is told it timed out; the login flow itself is not
     * cancelled.
     */
    private int timeoutMillis = 15000;
    private Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            if (loginUi != null) {
                loginUi.onTimeOut();
            }
        }
    };

    LoginController(Context context) {
        this.context = context;
        handler = new Handler(Looper.getMainLooper());
        // Zero core threads, one at most, and an unbounded queue: tasks run strictly one after
        // another on at most one thread, which exits after 10 idle seconds. While a request waits
        // for the UI, later requests and resets queue behind it.
        this.executor = new ThreadPoolExecutor(0, 1, 10, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());
    }

    boolean isIdle() {
        return state == 0;
    }

    void notifyTaskFinished(String taskId) {
        pendingCallbacks.remove(taskId);
        if (pendingCallbacks.isEmpty()) {
            clearUIAndStatus();
        }
    }

    void onPrepared(ILoginUI ui) {
        synchronized (lock) {
            // The waiter resumes only after this block releases lock, so loginUi is already set by
            // then.
            lock.notifyAll();
            loginUi = ui;
        }

        handler.postDelayed(timeoutTask, timeoutMillis);
    }

    private void resetUiAndStatus() {
        H5Log.d("MOP_LoginController", "clear UI and reset all status");
        if (loginUi != null) {
            loginUi.closeUI();
            loginUi = null;
        }
        handler.removeCallbacks(timeoutTask);
        state = 0;
        // Any login still pending here is cancelled. After notifyTaskFinished has emptied the map,
        // there are none left.
        for (ILoginCallback callback : pendingCallbacks.values()) {
            callback.onCancel();
        }
        pendingCallbacks.clear();
    }

    void clearUIAndStatus() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                resetUiAndStatus();
            }
        });
    }

    synchronized void requestLogin(final String taskId, final ILoginCallback callback) {
        H5Log.d("MOP_LoginController", "new request " + taskId);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    pendingCallbacks.put(taskId, callback);
                    // Only a request arriving while idle launches the activity. Requests in state
                    // 1 or 2 go straight to onPrepared with the current UI.
                    if (state == 0) {
                        state = 1;
                        H5Log.d("MOP_LoginController", "preparing login ui.");
                        try {
                            showLoginUi(lock);
                        } catch (InterruptedException e) {
                            H5Log.d("MOP_LoginController", "prepareUI unlocked by interruption");
                        }
                        H5Log.d("MOP_LoginController", "prepared login ui.");
                        state = 2;
                    }
                }

                callback.onPrepared((Activity) loginUi);
            }
        });
    }

    private void showLoginUi(Object lock) throws InterruptedException {
        Intent intent = new Intent(context, AuthHelperActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        // wait releases lock, so onPrepared can acquire it and call notifyAll.
        lock.wait();
    }

}
