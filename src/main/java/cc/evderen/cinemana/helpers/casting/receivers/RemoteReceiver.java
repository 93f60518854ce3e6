/*
 * Turns notification intents with action "play", "pause" or "close" into DlnaNotificationEvent
 * posts on the default EventBus, so subscribers react without a reference to this receiver. Any
 * other action, or a null one, posts nothing.
 */
package cc.evderen.cinemana.helpers.casting.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cc.evderen.downloader.DlnaNotificationEvent;

import org.greenrobot.eventbus.EventBus;

public class RemoteReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        // The null check comes before equals so an intent without an action cannot throw.
        if (action != null && action.equals("play")) {
            EventBus.getDefault().post(new DlnaNotificationEvent(DlnaNotificationEvent.PLAY));

        } else if (action != null && action.equals("pause")) {
            EventBus.getDefault().post(new DlnaNotificationEvent(DlnaNotificationEvent.PAUSE));

        } else if (action != null && action.equals("close")) {
            EventBus.getDefault().post(new DlnaNotificationEvent(DlnaNotificationEvent.CLOSE));
        }
    }
}
