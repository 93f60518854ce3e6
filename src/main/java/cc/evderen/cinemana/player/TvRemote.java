/*
 * Maps TV remote key events in VideoPlayerActivity onto the player controls. handle looks up the
 * player view and its controller, counts the controls as shown when visible with alpha above 0.5,
 * and then clicks a control, seeks ExoPlayer directly, moves focus, or returns false to let the
 * framework handle the key. Media keys act in any state; D-pad and enter keys first reveal hidden
 * controls, then keep focus in step with the episodes panel. Returning true consumes the key.
 */
package cc.evderen.cinemana.player;

import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewParent;

import cc.evderen.cinemana.R;
import cc.evderen.cinemana.tv.TvFocus;
import com.google.android.exoplayer2.ExoPlayer;

public final class TvRemote {

    /**
     * prepare runs first so play_pause can take focus; if it is missing, hidden or refuses focus,
     * the controller itself takes focus so D-pad input still has a target.
     */
    private static void focusPlay(CinemanaPlayerControllerView controller) {
        prepare(controller);
        View play = controller.findViewById(R.id.play_pause);
        if (play == null || play.getVisibility() != View.VISIBLE || !play.requestFocus()) {
            controller.requestFocus();
        }
    }

    public static boolean handle(VideoPlayerActivity act, KeyEvent event) {
        // Any exception ends in false, so the activity's default key handling takes over.
        try {
            int code = event.getKeyCode();
            int action = event.getAction();

            CinemanaPlayerView player = act.getPlayerView();
            if (player == null) return false;

            CinemanaPlayerControllerView controller = CinemanaPlayerView.Companion.controllerOf(player);
            if (controller == null) return false;

            // A controller fading out below 0.5 alpha counts as hidden even while VISIBLE, so the
            // next D-pad press reveals it instead of navigating.
            boolean shown = controller.getVisibility() == View.VISIBLE
                    && controller.getAlpha() > 0.5f;

            switch (code) {
                case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD: {
                    if (action == KeyEvent.ACTION_DOWN) {
                        show(controller);
                        // Tries the on-screen button first; press falls back to a direct 10 000 ms
                        // seek when the button is absent, disabled or performClick returns false.
                        press(controller, R.id.fast_forward, player, 10_000);
                    }
                    // Both down and up return true, so the release of a consumed key reaches no
                    // other handler.
                    return true;
                }

                case KeyEvent.KEYCODE_MEDIA_REWIND: {
                    if (action == KeyEvent.ACTION_DOWN) {
                        show(controller);
                        press(controller, R.id.rewind, player, -10_000);
                    }
                    return true;
                }

                case KeyEvent.KEYCODE_MEDIA_PLAY:
                case KeyEvent.KEYCODE_MEDIA_PAUSE: {
                    if (action == KeyEvent.ACTION_DOWN) {
                        ExoPlayer exo = player.getPlayer();
                        if (exo != null) {
                            // Toggles only when the state differs: when paused and PAUSE is
                            // pressed, want is false and isPlaying() is false, so nothing is
                            // clicked and the controls are just shown.
                            boolean want = code == KeyEvent.KEYCODE_MEDIA_PLAY;
                            if (exo.isPlaying() != want) controller.onPlayPauseClick();
                            show(controller);
                        }
                    }
                    return true;
                }

                case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE: {
                    // Auto-repeat events are ignored, so holding the key toggles once.
                    if (action == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                        controller.onPlayPauseClick();
                        show(controller);
                    }
                    return true;
                }

                case KeyEvent.KEYCODE_DPAD_UP:
                case KeyEvent.KEYCODE_DPAD_DOWN:
                case KeyEvent.KEYCODE_DPAD_LEFT:
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                case KeyEvent.KEYCODE_NUMPAD_ENTER: {
                    // When hidden, the first key only reveals the controls; LEFT and RIGHT also
                    // seek and the other keys focus play. The matching up event is swallowed as
                    // well.
                    if (!shown) {
                        if (action == KeyEvent.ACTION_DOWN) {
                            show(controller);
                            if (code == KeyEvent.KEYCODE_DPAD_LEFT) press(controller, R.id.rewind, player, -10_000);
                            else if (code == KeyEvent.KEYCODE_DPAD_RIGHT) press(controller, R.id.fast_forward, player, 10_000);
                            else focusPlay(controller);
                        }
                        return true;
                    }

                    if (action == KeyEvent.ACTION_DOWN) controller.fadeIn();
                    View focus = act.getCurrentFocus();

                    // panel runs before the focus check because it must move focus into or out of
                    // the episodes list even when focus already sits inside the controller.
                    if (panel(controller, focus, action, code)) return true;
                    // Focus already inside the controls: let the framework move it.
                    if (isIn(focus, controller)) return false;

                    // Focus is outside the controls here: LEFT and RIGHT seek, other keys pull
                    // focus to play.
                    if (action == KeyEvent.ACTION_DOWN) {
                        if (code == KeyEvent.KEYCODE_DPAD_LEFT) press(controller, R.id.rewind, player, -10_000);
                        else if (code == KeyEvent.KEYCODE_DPAD_RIGHT) press(controller, R.id.fast_forward, player, 10_000);
                        else focusPlay(controller);
                    }
                    return true;
                }

                case KeyEvent.KEYCODE_BACK:
                    if (shown) {
                        // When shown, back is consumed on both edges and its release is handed to
                        // onSingleTapConfirmed with a null event; when hidden, false lets the
                        // activity handle back.
                        if (action == KeyEvent.ACTION_UP) player.onSingleTapConfirmed(null);
                        return true;
                    }
                    return false;

                default:
                    return false;
            }
        } catch (Throwable ignored) {
            return false;
        }
    }

    /**
     * Walks up the parent chain and returns true when root is v or an ancestor of it; a null v, or
     * reaching a parent that is not a View, gives false.
     */
    private static boolean isIn(View v, View root) {
        while (v != null) {
            if (v == root) return true;
            ViewParent p = v.getParent();
            v = p instanceof View ? (View) p : null;
        }
        return false;
    }

    // Keeps focus in step with the episodes panel; returns true when the key was consumed here.
    private static boolean panel(CinemanaPlayerControllerView controller, View focus, int action, int code) {
        // A layout without the episodes list leaves every key to the caller.
        View recycler = controller.findViewById(R.id.inner_episodes_recycler);
        if (recycler == null) return false;

        View container = controller.findViewById(R.id.inner_episodes_constraint);
        if (container == null) container = recycler;

        // getGlobalVisibleRect returns false when no part of the recycler is on screen; that
        // result serves as the panel's open state.
        boolean visible = recycler.getGlobalVisibleRect(new Rect());

        // Releasing center or enter on the player_episodes button schedules focus for the recycler
        // through TvFocus and returns false so the key is still processed.
        boolean trigger = action == KeyEvent.ACTION_UP
                && focus != null
                && focus.getId() == R.id.player_episodes
                && (code == KeyEvent.KEYCODE_DPAD_CENTER || code == KeyEvent.KEYCODE_ENTER);

        if (trigger) {
            TvFocus.scheduleView(recycler);
            return false;
        }

        boolean inside = isIn(focus, container);

        // Visible with focus inside, or hidden with focus outside, passes the key on; visible with
        // focus outside moves focus into the recycler or, if it refuses, its container; hidden
        // with focus still inside sends focus to play. Those two cases act on down and consume
        // both down and up.
        if (visible) {
            if (inside) return false;
            if (action == KeyEvent.ACTION_DOWN && !recycler.requestFocus()) container.requestFocus();
        } else {
            if (!inside) return false;
            if (action == KeyEvent.ACTION_DOWN) focusPlay(controller);
        }

        return true;
    }

    /**
     * Runs on every call: each listed control becomes focusable and the seek bar unfocusable, so
     * D-pad traversal steps between buttons and never lands on the seek bar.
     */
    private static void prepare(CinemanaPlayerControllerView controller) {
        int[] focusable = {
                R.id.play_pause,
                R.id.player_replay_button,
                R.id.rewind,
                R.id.fast_forward,
                R.id.previous_episode,
                R.id.next_episode,
                R.id.player_episodes,
                R.id.settings,
                R.id.skip_intro,
                R.id.toggle_orientation,
        };
        for (int id : focusable) {
            View v = controller.findViewById(id);
            if (v != null) v.setFocusable(true);
        }
        View seek = controller.findViewById(R.id.player_playback_seek_bar);
        if (seek != null) seek.setFocusable(false);
    }

    private static void press(CinemanaPlayerControllerView controller, int id, CinemanaPlayerView player, long delta) {
        View v = controller.findViewById(id);
        if (v != null && v.isEnabled() && v.performClick()) return;
        seek(player, delta);
    }

    private static void seek(CinemanaPlayerView player, long delta) {
        ExoPlayer exo = player.getPlayer();
        if (exo == null) return;
        // Clamped at zero: at 4 000 ms, a -10 000 rewind gives max(0, -6 000) = 0.
        exo.seekTo(Math.max(0, exo.getCurrentPosition() + delta));
    }

    private static void show(CinemanaPlayerControllerView controller) {
        controller.setVisibility(View.VISIBLE);
        controller.fadeIn();
    }
}
