// Stand-in for the Cast framework's ExpandedControllerActivity (play-services-cast-framework, see
// CastContext's stand-in); only what this app's subclass uses: the full-screen controls of the media on
// the session's Cast device, its title, its state and a play/pause toggle.
package com.google.android.gms.cast.framework.media.widget;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.R;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

/**
 * Shows the current Cast session's media title and a play/pause toggle, and refreshes both on each
 * status update from that session's RemoteMediaClient; without a session or client the activity
 * finishes at once.
 */
public abstract class ExpandedControllerActivity extends AppCompatActivity {

    private RemoteMediaClient client;
    private TextView title;
    private ImageButton toggle;
    private final RemoteMediaClient.Callback callback = new RemoteMediaClient.Callback() {
        @Override
        public void onStatusUpdated() {
            update();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a title and a toggle are built here, unlike the framework's expanded controller,
        // which also shows a seek bar.
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        title = new TextView(this);
        toggle = new ImageButton(this);
        toggle.setId(R.id.cast_button_type_play_pause_toggle);
        toggle.setOnClickListener(v -> {
            if (client != null) client.togglePlayback();
        });
        root.addView(title);
        root.addView(toggle);
        setContentView(root);
        CastSession session = CastContext.getSharedInstance(this).getSessionManager().getCurrentCastSession();
        client = session == null ? null : session.getRemoteMediaClient();
        // Nothing is cast any more: there is nothing to control.
        if (client == null) {
            finish();
            return;
        }
        client.registerCallback(callback);
        update();
    }

    @Override
    protected void onDestroy() {
        if (client != null) client.unregisterCallback(callback);
        super.onDestroy();
    }

    private void update() {
        MediaInfo media = client.getMediaInfo();
        MediaMetadata metadata = media == null ? null : media.getMetadata();
        title.setText(metadata == null ? "" : metadata.getString(MediaMetadata.KEY_TITLE));
        boolean playing = client.isPlaying();
        toggle.setImageResource(playing ? R.drawable.cast_ic_expanded_controller_pause : R.drawable.cast_ic_expanded_controller_play);
        toggle.setContentDescription(getString(playing ? R.string.cast_pause : R.string.cast_play));
    }
}
