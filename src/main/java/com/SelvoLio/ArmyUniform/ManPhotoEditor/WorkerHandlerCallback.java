/*
 * Handler callback for ChannelWorker's worker-thread handler; it passes each message to the
 * channel's WorkerMessageHandler and returns its result.
 */
package com.SelvoLio.ArmyUniform.ManPhotoEditor;

import android.os.Handler;
import android.os.Message;

class WorkerHandlerCallback implements Handler.Callback
{
    final ChannelWorker channel;

    WorkerHandlerCallback(ChannelWorker channel) {
        this.channel = channel;
    }

    @Override
    public boolean handleMessage(Message msg) {
        return channel.workerCallback.handleWorkerMessage(msg);
    }
}
