/*
 * Callback that ChannelWorker runs on its background thread for each message.
 */
package com.SelvoLio.ArmyUniform.ManPhotoEditor;

import android.os.Message;

public interface WorkerMessageHandler
{
    boolean handleWorkerMessage(Message msg);
}
