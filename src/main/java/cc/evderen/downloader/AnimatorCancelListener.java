/*
 * Stops a running animator when a cancel signal fires, calling end() so it finishes at its final
 * values instead of stopping midway.
 */
package cc.evderen.downloader;

import android.animation.Animator;

public class AnimatorCancelListener implements CancelSignal.CancelListener {
    public final Animator animator;

    public AnimatorCancelListener(androidx.fragment.app.c receiver, Animator animator) {
        this.animator = animator;
    }

    @Override
    public void onCancel() {
        this.animator.end();
    }
}
