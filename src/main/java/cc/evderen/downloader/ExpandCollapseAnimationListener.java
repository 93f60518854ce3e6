/*
 * Listens to a view animation and reacts only to its end, where it calls e(true) on the held
 * object; start and repeat events do nothing.
 */
package cc.evderen.downloader;

import android.view.animation.Animation;

public class ExpandCollapseAnimationListener implements Animation.AnimationListener {
    public final androidx.mediarouter.app.b routeButton;

    public ExpandCollapseAnimationListener(androidx.mediarouter.app.b routeButton) {
        this.routeButton = routeButton;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        routeButton.e(true);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
