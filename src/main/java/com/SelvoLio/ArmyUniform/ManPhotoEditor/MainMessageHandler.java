/*
 * Callback that ChannelWorker runs on the main looper for each message.
 */
package com.SelvoLio.ArmyUniform.ManPhotoEditor;

import android.os.Message;

public interface MainMessageHandler
{
    boolean handleMainMessage(Message msg);
}
