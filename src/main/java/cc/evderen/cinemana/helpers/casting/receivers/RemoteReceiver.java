package cc.evderen.cinemana.helpers.casting.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cc.evderen.downloader.EventDispatcher;
import cc.evderen.downloader.PlaybackCommand;

public class RemoteReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        // Actions are matched as exact strings. A null or unknown action is ignored.
        if (action != null && action.equals("play")) {
            EventDispatcher.getDefault().post(new PlaybackCommand(PlaybackCommand.PLAY));

        } else if (action != null && action.equals("pause")) {
            EventDispatcher.getDefault().post(new PlaybackCommand(PlaybackCommand.PAUSE));

        } else if (action != null && action.equals("close")) {
            EventDispatcher.getDefault().post(new PlaybackCommand(PlaybackCommand.CLOSE));
        }
    }
}
