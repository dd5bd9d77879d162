/*
 * Handler callback for ChannelWorker's main-thread handler; it passes each message to the
 * channel's MainMessageHandler and returns that handler's result.
 */
package com.SelvoLio.ArmyUniform.ManPhotoEditor;

import android.os.Handler;
import android.os.Message;

class MainHandlerCallback implements Handler.Callback
{
    final ChannelWorker channel;

    MainHandlerCallback(ChannelWorker channel) {
        this.channel = channel;
    }

    @Override
    public boolean handleMessage(Message msg) {
        return channel.mainCallback.handleMainMessage(msg);
    }
}
