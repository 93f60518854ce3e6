/*
 * Restores TV focus after back navigation inside HomeActivity's nested navigation host. On the
 * first down of center or enter, onKey saves the screen center of the focused view and an identity
 * hash of the child fragment manager in static arrays indexed by back stack depth. When back is
 * released, it posts one TvBack for the depth to return to, three times on the decor view; each
 * run checks that no key was pressed since, that the stack is at that depth under the same
 * manager, then focuses the focusable, clickable view at the saved point. Depths 16 and above are
 * never tracked.
 */
package cc.evderen.cinemana.tv;

import android.os.SystemClock;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentManager;

import cc.evderen.cinemana.ui.home_activity.HomeActivity;

import java.util.ArrayList;

public final class TvBack implements Runnable {

    private final HomeActivity act;
    /**
     * Back stack depth this task expects, and also the slot it reads from xs, ys and owners.
     */
    private final int depth;
    /**
     * uptimeMillis when the back release was handled; a run stops once TvFocus.lastKey is greater
     * than this.
     */
    private final long created;

    public TvBack(HomeActivity act, int depth, long created) {
        this.act = act;
        this.depth = depth;
        this.created = created;
    }

    // Center of the focused view and its fragment manager, per back stack depth.
    private static int[] xs, ys, owners;

    private static int depth(FragmentManager fm) {
        return fm.getBackStackEntryCount();
    }

    /**
     * Hit-tests (x, y) in screen coordinates, searching children last to first so the topmost
     * drawn child wins, and returns the deepest visible view at the point that is both focusable
     * and clickable.
     */
    private static android.view.View findAt(android.view.View root, int x, int y) {
        if (root.getVisibility() != android.view.View.VISIBLE) return null;
        android.graphics.Rect r = new android.graphics.Rect();
        if (!root.getGlobalVisibleRect(r) || !r.contains(x, y)) return null;
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = g.getChildCount() - 1; i >= 0; i--) {
                android.view.View hit = findAt(g.getChildAt(i), x, y);
                if (hit != null) return hit;
            }
        }
        return (root.isFocusable() && root.isClickable()) ? root : null;
    }

    /**
     * Null when the primary navigation fragment is not a BaseMainFragment or has no nav host.
     */
    private static androidx.fragment.app.FragmentManager nav(HomeActivity act) {
        androidx.fragment.app.Fragment primary =
                act.getSupportFragmentManager().getPrimaryNavigationFragment();
        if (!(primary instanceof cc.evderen.downloader.BaseMainFragment)) return null;
        androidx.fragment.app.Fragment host = ((cc.evderen.downloader.BaseMainFragment) primary).navHostFragment;
        return host == null ? null : host.getChildFragmentManager();
    }

    public static void onKey(HomeActivity act, KeyEvent event) {
        try {
            int action = event.getAction();
            int code = event.getKeyCode();
            if (action == KeyEvent.ACTION_DOWN) {
                if (event.getRepeatCount() != 0) return;
                if (code != KeyEvent.KEYCODE_DPAD_CENTER && code != KeyEvent.KEYCODE_ENTER && code != KeyEvent.KEYCODE_NUMPAD_ENTER) return;
                androidx.fragment.app.FragmentManager fm = nav(act);
                if (fm == null) return;
                int d = depth(fm);
                if (d >= 16) return;
                android.view.View f = act.getCurrentFocus();
                if (f == null) return;
                if (xs == null) { xs = new int[16]; ys = new int[16]; owners = new int[16]; }
                int[] loc = new int[2];
                f.getLocationOnScreen(loc);
                // A view at screen (100, 200) sized 300 by 150 saves the center (250, 275).
                xs[d] = loc[0] + f.getWidth() / 2;
                ys[d] = loc[1] + f.getHeight() / 2;
                // The identity hash ties the slot to this manager instance, so another nav host at
                // the same depth does not match it.
                owners[d] = System.identityHashCode(fm);
            } else if (action == KeyEvent.ACTION_UP && code == KeyEvent.KEYCODE_BACK) {
                androidx.fragment.app.FragmentManager fm = nav(act);
                if (fm == null) return;
                // The point was saved at the depth below the entry now on top: a press at count 0
                // opened a screen, count is 1 at back release, so d = 0.
                int d = depth(fm) - 1;
                if (d < 0 || d >= 16) return;
                if (owners == null || owners[d] != System.identityHashCode(fm)) return;
                // Retry focus restoration while the pop transition settles.
                android.view.View root = act.getWindow().getDecorView();
                TvBack w = new TvBack(act, d, SystemClock.uptimeMillis());
                // Three spaced attempts; each one rechecks the state, so an early run during the
                // transition just returns and a later one tries again.
                root.postDelayed(w, 250);
                root.postDelayed(w, 700);
                root.postDelayed(w, 1500);
            }
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void run() {
        try {
            if (TvFocus.lastKey > created) return;
            HomeActivity a = act;
            androidx.fragment.app.FragmentManager fm = nav(a);
            if (fm == null) return;
            // Acts only once the pop has finished at the expected depth under the same manager
            // instance.
            if (depth(fm) != depth || owners[depth] != System.identityHashCode(fm)) return;
            androidx.fragment.app.Fragment primary =
                    a.getSupportFragmentManager().getPrimaryNavigationFragment();
            if (primary == null) return;
            android.view.View root = primary.getView();
            if (root == null) return;
            android.view.View target = findAt(root, xs[depth], ys[depth]);
            // Focus is requested only when the target does not already hold it.
            if (target != null && !target.isFocused()) target.requestFocus();
        } catch (Throwable ignored) {
        }
    }
}
