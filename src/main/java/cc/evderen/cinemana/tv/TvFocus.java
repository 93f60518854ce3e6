/*
 * Static D-pad focus helpers for a TV build, plus a Runnable that pushes focus into a view after a
 * delay. onKey stamps lastKey on every key-down, and each TvFocus run compares that stamp with its
 * own creation time, so any press after scheduling cancels every pending delayed move. The key
 * handlers return true when they moved focus or want the key swallowed, and false to leave it to
 * normal focus search. submitted and lastSubmit link markSubmit to afterSearch and to the Enter
 * check in TvUi.textKey.
 */
package cc.evderen.cinemana.tv;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cc.evderen.cinemana.R;
import cc.evderen.cinemana.ui.home_activity.HomeActivity;
import cc.evderen.downloader.BaseMainFragment;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;

// Focus helpers for D-pad navigation on TV.
// As a Runnable it moves focus into the target view, unless a key was
// pressed after it was created.
public final class TvFocus implements Runnable {

    // Uptime of the last key press; pending focus runs created before it
    // are dropped.
    public static long lastKey = 0L;
    /**
     * Set by markSubmit and cleared by the first afterSearch call, so the jump to search results
     * happens once per submit.
     */
    public static boolean submitted = false;
    /**
     * Uptime of the last markSubmit; TvUi.textKey ignores Enter released less than 1500 ms after
     * it.
     */
    public static long lastSubmit = 0L;
    /**
     * Uptime when this runnable was built; run() does nothing once lastKey is later than it, while
     * an equal value still runs.
     */
    private final long created;

    /**
     * View that run() moves focus into; the runnable is also posted on this view's queue.
     */
    private final View target;

    /**
     * Remembers whether homeBack took the first back key-down, so repeats of that press and its
     * key-up get the same answer and the activity never sees only half of a press.
     */
    private static boolean backHandled = false;

    // When the next view up/down is outside a scrollable RecyclerView's
    // visible area, scrolls it into view first and then moves focus.
    public static boolean preScroll(Activity activity, KeyEvent event) {
        try {
            if (event.getAction() != KeyEvent.ACTION_DOWN) {
                return false;
            }
            int code = event.getKeyCode();
            int dir;
            if (code == KeyEvent.KEYCODE_DPAD_DOWN) {
                dir = View.FOCUS_DOWN;
            } else if (code == KeyEvent.KEYCODE_DPAD_UP) {
                dir = View.FOCUS_UP;
            } else {
                return false;
            }
            View cur = activity.getCurrentFocus();
            if (cur == null) {
                return false;
            }
            // next is the view the normal search would pick; the method only helps when that view
            // is laid out but scrolled out of sight.
            View next = cur.focusSearch(dir);
            if (next == null || next == cur) {
                return false;
            }
            // The "more" button is left to the normal focus search.
            if (next.getId() == R.id.more_button) {
                return false;
            }
            // Walks up from next to its first RecyclerView that can scroll either way; lists that
            // cannot scroll are passed over so an outer scrolling list is used.
            for (ViewParent p = next.getParent(); p instanceof View; p = p.getParent()) {
                if (!(p instanceof RecyclerView)) {
                    continue;
                }
                View rv = (View) p;
                if (!rv.canScrollVertically(1) && !rv.canScrollVertically(-1)) {
                    continue;
                }
                ViewGroup rvp = (ViewGroup) p;
                // Only a list that also holds the current focus is scrolled; if the first
                // scrolling list around next does not, the key is left to the framework.
                if (!isIn(cur, rvp)) {
                    return false;
                }
                // next's bounds in the list's own coordinates, so 0 to h is the visible band.
                Rect r = new Rect(0, 0, next.getWidth(), next.getHeight());
                rvp.offsetDescendantRectToMyCoords(next, r);
                int h = rvp.getHeight();
                // m is a 24 px margin, in pixels rather than dp, left between the view and the
                // list edge after the scroll.
                int m = 24;
                int delta;
                // Example: h = 1000, next from 1010 to 1310 gives delta = 1310 - 1000 + 24 = 334,
                // leaving its bottom at 976; next from -300 to -10 gives delta = -324. A view
                // still partly visible returns false.
                if (r.top >= h) {
                    delta = r.bottom - h + m;
                } else if (r.bottom <= 0) {
                    delta = r.top - m;
                } else {
                    return false;
                }
                // Scroll first so next is on screen when focus is requested; a refused request
                // returns false and lets the key through.
                rvp.scrollBy(0, delta);
                return next.requestFocus(dir);
            }
            return false;
        } catch (Throwable t) {
            return false;
        }
    }

    // "More" buttons made unfocusable for a moment by rowNav so the
    // focus search jumps over them; they are made focusable again afterwards.
    private static ArrayList skipped;

    /**
     * Makes every view in skipped focusable again and empties the list; rowNav calls it before a
     * pass and after an exception, so buttons disabled in a failed pass are re-enabled.
     */
    private static void restoreSkipped() {
        try {
            ArrayList sk = skipped;
            if (sk != null) {
                for (int i = 0; i < sk.size(); i++) {
                    ((View) sk.get(i)).setFocusable(true);
                }
                sk.clear();
            }
        } catch (Throwable ignored) {
        }
    }

    // True if child is group or lies inside it.
    public static boolean isIn(View child, View group) {
        // Walks parents from child and stops at the first parent that is not a View, so a null
        // child or one in another tree gives false.
        View v = child;
        while (v != null) {
            if (v == group) {
                return true;
            }
            Object p = v.getParent();
            v = p instanceof View ? (View) p : null;
        }
        return false;
    }

    // Up/down skips over "more" buttons of other rows (at most four in a
    // row) and moves focus to the view behind them.
    public static boolean rowNav(Activity activity, KeyEvent event) {
        try {
            if (event.getAction() != KeyEvent.ACTION_DOWN) {
                return false;
            }
            int code = event.getKeyCode();
            int dir;
            if (code == KeyEvent.KEYCODE_DPAD_DOWN) {
                dir = View.FOCUS_DOWN;
            } else if (code == KeyEvent.KEYCODE_DPAD_UP) {
                dir = View.FOCUS_UP;
            } else {
                return false;
            }
            View cur = activity.getCurrentFocus();
            if (cur == null) {
                return false;
            }
            ViewGroup scopeRoot = null;
            {
                View rootv = cur.getRootView();
                if (rootv instanceof ViewGroup) {
                    scopeRoot = (ViewGroup) rootv;
                }
            }
            // The root only has to be a ViewGroup; otherwise nothing is done.
            if (scopeRoot == null) {
                return false;
            }
            // Undo leftovers from an earlier pass before reusing the shared list.
            restoreSkipped();
            ArrayList sk = skipped;
            if (sk == null) {
                sk = new ArrayList();
                skipped = sk;
            }
            View next = null;
            int n = 0;
            // Each skipped button is made unfocusable, so the next focusSearch from the same view
            // passes over it. Example: down from a card meets another row's more button, which is
            // disabled, and the second search returns the card behind it.
            while (true) {
                next = cur.focusSearch(dir);
                if (next == null || next.getId() != R.id.more_button) {
                    break;
                }
                // A "more" button in the same container as the current focus
                // that overlaps it horizontally is a real target and is kept.
                ViewParent btnRow = next.getParent();
                if (!(btnRow instanceof View)
                        || (isIn(cur, (View) btnRow) && overlapsX(cur, next))) {
                    break;
                }
                next.setFocusable(false);
                sk.add(next);
                // On the fourth skipped button no target is used; all four are still restored
                // below.
                if (++n == 4) {
                    // Too many buttons in a row; give up.
                    next = null;
                    break;
                }
            }
            // Focusability is restored before focus is requested, so the buttons stay reachable
            // for later searches.
            int sn = sk.size();
            for (int i = 0; i < sn; i++) {
                ((View) sk.get(i)).setFocusable(true);
            }
            sk.clear();
            // With nothing skipped the plain search already gives the target, so the framework
            // handles the key.
            if (sn == 0 || next == null) {
                return false;
            }
            return next.requestFocus(dir);
        } catch (Throwable t) {
            restoreSkipped();
            return false;
        }
    }

    // Runs on every remote press.
    public static void onKey(KeyEvent event) {
        // Only key-down counts; auto-repeats of a held key also arrive as key-down and keep
        // pushing lastKey forward.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            lastKey = SystemClock.uptimeMillis();
        }
    }

    // Returns true if on screen the two views share at least one
    // horizontal slice.
    private static boolean overlapsX(View a, View b) {
        int[] la = new int[2];
        int[] lb = new int[2];
        a.getLocationOnScreen(la);
        b.getLocationOnScreen(lb);
        // Open intervals: a at x 100 width 200 and b at x 250 width 100 overlap (100 < 350 and 300
        // > 250); b at x 300 only touches a and gives false.
        return la[0] < lb[0] + b.getWidth() && la[0] + a.getWidth() > lb[0];
    }

    /**
     * Schedules one TvFocus run at 250 and 900 ms for a non-clickable ViewGroup; both posts share
     * one creation time, so a key pressed in between cancels both. Clickable views and non-groups
     * are ignored.
     */
    public static void enterLater(View target) {
        try {
            if (!(target instanceof ViewGroup) || target.isClickable()) {
                return;
            }
            TvFocus t = new TvFocus(target, SystemClock.uptimeMillis());
            target.postDelayed(t, 250);
            target.postDelayed(t, 900);
        } catch (Throwable ignored) {
        }
    }

    public TvFocus(View target, long created) {
        this.target = target;
        this.created = created;
    }

    /**
     * Arms afterSearch and starts the 1500 ms window in which TvUi.textKey ignores Enter.
     */
    public static void markSubmit() {
        submitted = true;
        lastSubmit = SystemClock.uptimeMillis();
    }

    // After a search submit, hides the keyboard and moves focus to the results.
    public static void afterSearch(View root) {
        try {
            if (!submitted) {
                return;
            }
            // The flag is cleared before the null check, so one submit gives at most one jump,
            // even with no root.
            submitted = false;
            if (root == null) {
                return;
            }
            View tv = root.findViewById(R.id.search_src_text);
            if (tv != null) {
                InputMethodManager imm =
                        (InputMethodManager)
                                tv.getContext()
                                        .getSystemService(
                                                android.content.Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // Hides the keyboard bound to the query field's window and clears the field's
                    // focus before the delayed moves into the results pager.
                    imm.hideSoftInputFromWindow(tv.getWindowToken(), 0);
                }
                tv.clearFocus();
            }
            // Focus moves into search_view_pager at 300, 1200 and 3000 ms unless a key is pressed
            // first.
            schedule(root, R.id.search_view_pager);
        } catch (Throwable ignored) {
        }
    }

    // Blocks focus in all tab containers except the one holding the
    // current fragment's view.
    public static void syncTabs(HomeActivity activity) {
        try {
            View c = activity.findViewById(R.id.fragment_container);
            if (!(c instanceof ViewGroup)) return;
            ViewGroup tabs = (ViewGroup) c;
            // In touch mode all tab containers are unblocked again.
            if (tabs.isInTouchMode()) {
                unblockTabs(c);
                return;
            }
            // The primary navigation fragment's view marks the active tab; without one, the
            // current blocking is left as it is.
            Fragment p = activity.getSupportFragmentManager().getPrimaryNavigationFragment();
            View act = p != null ? p.getView() : null;
            if (act == null) return;
            int n = tabs.getChildCount();
            for (int i = 0; i < n; i++) {
                View tab = tabs.getChildAt(i);
                if (tab instanceof ViewGroup) {
                    ViewGroup vg = (ViewGroup) tab;
                    // Only the child holding that view lets focus into its descendants, so D-pad
                    // search cannot land in the other tab containers.
                    int want = isIn(act, vg) ? ViewGroup.FOCUS_AFTER_DESCENDANTS
                            : ViewGroup.FOCUS_BLOCK_DESCENDANTS;
                    // Focusability is written only when it differs from the wanted value.
                    if (vg.getDescendantFocusability() != want) {
                        vg.setDescendantFocusability(want);
                    }
                }
            }
        } catch (Throwable ignored) {
        }
    }

    public static void unblockTabs(View root) {
        try {
            if (root == null) return;
            View c = root.findViewById(R.id.fragment_container);
            if (!(c instanceof ViewGroup)) return;
            ViewGroup tabs = (ViewGroup) c;
            for (int i = 0, n = tabs.getChildCount(); i < n; i++) {
                View tab = tabs.getChildAt(i);
                if (tab instanceof ViewGroup) {
                    ViewGroup vg = (ViewGroup) tab;
                    // Only FOCUS_BLOCK_DESCENDANTS is changed; a child in any other mode keeps it.
                    if (vg.getDescendantFocusability() == ViewGroup.FOCUS_BLOCK_DESCENDANTS) {
                        vg.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                    }
                }
            }
        } catch (Throwable ignored) {
        }
    }

    // Remote back on the home screen: when the current tab has no back
    // stack, focus moves to the bottom navigation first.
    public static boolean homeBack(HomeActivity activity, KeyEvent event) {
        try {
            if (event.getKeyCode() != KeyEvent.KEYCODE_BACK) {
                return false;
            }
            int act = event.getAction();
            // Key-up returns what the matching key-down did and resets the flag, so a press that
            // moved focus is swallowed whole.
            if (act == KeyEvent.ACTION_UP) {
                boolean b = backHandled;
                backHandled = false;
                return b;
            }
            if (act != KeyEvent.ACTION_DOWN) {
                return false;
            }
            // Auto-repeats of a held back key get the first key-down's answer without running the
            // checks again.
            if (event.getRepeatCount() != 0) {
                return backHandled;
            }
            backHandled = false;
            BottomNavigationView bnv = activity.getBottomNavigation();
            // Only applies with the bottom bar shown and the remote in use rather than touch.
            if (bnv == null || !bnv.isShown() || bnv.isInTouchMode()) {
                return false;
            }
            View cur = activity.getCurrentFocus();
            if (cur == null) {
                return false;
            }
            // With focus already in the bar the press is left to normal back handling, so a second
            // press goes back as usual.
            if (isIn(cur, bnv)) {
                return false;
            }
            Fragment p = activity.getSupportFragmentManager().getPrimaryNavigationFragment();
            if (!(p instanceof BaseMainFragment)) {
                return false;
            }
            Fragment nf = ((BaseMainFragment) p).navHostFragment;
            if (nf == null) {
                return false;
            }
            // Only when the tab's nested navigation has an empty back stack; otherwise back pops
            // inside the tab.
            int backStack = nf.getChildFragmentManager().getBackStackEntryCount();
            if (backStack != 0) {
                return false;
            }
            // The selected menu item id is looked up as a view id inside the bar; if that view is
            // missing or refuses focus, the bar itself is asked.
            View selected = bnv.findViewById(bnv.getSelectedItemId());
            boolean ok = selected != null && selected.requestFocus();
            if (!ok) {
                ok = bnv.requestFocus();
            }
            if (ok) {
                backHandled = true;
            }
            return ok;
        } catch (Throwable ignored) {
            return false;
        }
    }

    // Moves focus into the container with the given id a few times while
    // it is being laid out.
    public static void schedule(View root, int containerId) {
        // Posts one TvFocus run at 300, 1200 and 3000 ms; all three share one creation time, so a
        // key press after this call cancels those not yet run, and a missing root or container
        // does nothing.
        if (root == null) {
            return;
        }
        View c = root.findViewById(containerId);
        if (c == null) {
            return;
        }
        TvFocus t = new TvFocus(c, SystemClock.uptimeMillis());
        c.postDelayed(t, 300);
        c.postDelayed(t, 1200);
        c.postDelayed(t, 3000);
    }

    /**
     * Same timing as schedule, for a view already in hand; a null view is ignored.
     */
    public static void scheduleView(View v) {
        if (v == null) {
            return;
        }
        TvFocus t = new TvFocus(v, SystemClock.uptimeMillis());
        v.postDelayed(t, 300);
        v.postDelayed(t, 1200);
        v.postDelayed(t, 3000);
    }

    // Doubles the span on screens at least 720dp wide.
    public static int span(int tablet) {
        // Width comes from the system Resources, not an activity context. Example: span(3) gives 6
        // at 960 dp and 3 at 600 dp; exactly 720 counts as wide.
        int w = Resources.getSystem().getConfiguration().screenWidthDp;
        return w >= 720 ? tablet * 2 : tablet;
    }

    @Override
    public void run() {
        try {
            // A key pressed after scheduling cancels the run, and a hidden target is left alone.
            if (lastKey > created || !target.isShown()) {
                return;
            }
            // Nothing inside has focus yet: restore the default focus.
            if (!target.hasFocus()) {
                // If restoreDefaultFocus throws, focus falls back to a downward request on the
                // target.
                try {
                    target.restoreDefaultFocus();
                } catch (Throwable e) {
                    target.requestFocus(View.FOCUS_DOWN);
                }
            }
            // Descend from non-clickable containers into their children so
            // the current remote position is clearly visible.
            for (int i = 0; i < 5; i++) {
                View f = target.findFocus();
                if (!(f instanceof ViewGroup) || f.isClickable()) {
                    break;
                }
                FocusFinder ff = FocusFinder.getInstance();
                View nxt = ff.findNextFocus((ViewGroup) f, null, View.FOCUS_DOWN);
                if (nxt == null || nxt == f || !nxt.requestFocus()) {
                    break;
                }
            }
        } catch (Throwable e) {
            // Never crash the UI
        }
    }

    // Moves focus from a focused non-clickable container into its content.
    public static boolean enterContainer(Activity activity, KeyEvent event) {
        try {
            if (event.getAction() != KeyEvent.ACTION_DOWN) {
                return false;
            }
            int code = event.getKeyCode();
            // KEYCODE_DPAD_UP through KEYCODE_DPAD_CENTER are five consecutive codes: up, down,
            // left, right and center.
            if (code < KeyEvent.KEYCODE_DPAD_UP || code > KeyEvent.KEYCODE_DPAD_CENTER) {
                return false;
            }
            View cur = activity.getCurrentFocus();
            // Only a focused non-clickable group qualifies; a null focus fails the instanceof
            // test.
            if (!(cur instanceof ViewGroup) || cur.isClickable()) {
                return false;
            }
            ViewGroup vg = (ViewGroup) cur;
            FocusFinder ff = FocusFinder.getInstance();
            View next = ff.findNextFocus(vg, null, View.FOCUS_DOWN);
            // Whatever the key, focus goes to the container's first focusable view from the top,
            // and a successful move consumes the key so its own direction is not applied.
            if (next != null && next != vg) {
                return next.requestFocus();
            }
            return false;
        } catch (Throwable ignored) {
            return false;
        }
    }


    // Keeps left/right from moving focus into an app bar from outside it.
    public static boolean edgeGuard(Activity activity, KeyEvent event) {
        try {
            // No action check: key-down and key-up of left and right are treated alike.
            int code = event.getKeyCode();
            int dir;
            if (code == KeyEvent.KEYCODE_DPAD_LEFT) {
                dir = View.FOCUS_LEFT;
            } else if (code == KeyEvent.KEYCODE_DPAD_RIGHT) {
                dir = View.FOCUS_RIGHT;
            } else {
                return false;
            }
            View cur = activity.getCurrentFocus();
            if (cur == null) {
                return false;
            }
            View next = cur.focusSearch(dir);
            if (next == null) {
                return false;
            }
            ViewParent p = next.getParent();
            // Only the innermost AppBarLayout above next is checked: the key is swallowed when the
            // current focus is outside it and allowed for moves within it; a target outside any
            // app bar gives false.
            while (p instanceof View) {
                if (p instanceof AppBarLayout) {
                    return !isIn(cur, (View) p);
                }
                p = p.getParent();
            }
            return false;
        } catch (Throwable t) {
            return false;
        }
    }

}
