/*
 * Pairs a Handler on the main looper with one on a dedicated HandlerThread. Messages sent to each
 * are routed through MainHandlerCallback or WorkerHandlerCallback to the two callback interfaces
 * given to the constructor.
 */
package com.SelvoLio.ArmyUniform.ManPhotoEditor;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public class ChannelWorker
{
    HandlerThread workerThread = null;
    Handler mainHandler = null;
    Handler workerHandler = null;
    MainMessageHandler mainCallback = null;
    WorkerMessageHandler workerCallback = null;
    /**
     * Guards initialize so that repeated calls create no more threads or handlers.
     */
    boolean initialized = false;

    public ChannelWorker(MainMessageHandler mainCb, WorkerMessageHandler workerCb) {
        mainCallback = mainCb;
        workerCallback = workerCb;
        initialize();
    }

    /**
     * Null when initialize returned false because a callback was missing.
     */
    public Handler getMainHandler() {
        return mainHandler;
    }

    public Handler getWorkerHandler() {
        return workerHandler;
    }

    public boolean initialize() {
        if (initialized) {
            return true;
        }

        // Without both callbacks nothing is created, the handlers stay null and false is returned.
        if (mainCallback == null || workerCallback == null) {
            return false;
        }

        mainHandler = new Handler(Looper.getMainLooper(), new MainHandlerCallback(this));

        // The worker thread must be started before getLooper can return its looper.
        workerThread = new HandlerThread("android-channel-worker-thread");
        workerThread.start();

        workerHandler = new Handler(workerThread.getLooper(), new WorkerHandlerCallback(this));

        initialized = true;

        return true;
    }
}
