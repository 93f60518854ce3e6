/*
 * Draws a focus ring, zooms focused cards, drives the app bar and keeps focused views on screen
 * for remote use. installZoom registers one TvUi per decor view as global focus and touch-mode
 * listener; onGlobalFocusChanged then drops the old ring and zoom and, outside touch mode, runs
 * the focus-gained steps. Other TvUi instances carry a target and are posted as Runnables that
 * scroll the focused view into view. The static fields hold the single current ring and the last
 * decor seen, shared by every listener, and dispatch is the key entry point that chains into
 * TvFocus.
 */
package cc.evderen.cinemana.tv;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import cc.evderen.cinemana.R;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

import java.lang.ref.WeakReference;

// Shows the TV cursor clearly.
// ========================================================================
public final class TvUi
        implements
        ViewTreeObserver.OnGlobalFocusChangeListener,
        ViewTreeObserver.OnTouchModeChangeListener,
        Runnable {
    /**
     * View carrying the ring, held weakly so a removed view can be collected; set and cleared
     * together with ring.
     */
    private static WeakReference ringView;
    /**
     * The one ring in an overlay at a time; removeRing must run before addRing, or the old ring
     * stays drawn with nothing pointing to it.
     */
    private static Drawable ring;
    /**
     * Decor of the most recent installZoom call, read by the focus-loss and touch-mode handlers of
     * every installed listener.
     */
    private static WeakReference zoomDecor;

    /**
     * Set only on the delayed instances built in onFocusGained; the listener instance has none, so
     * its run() returns at once.
     */
    private View target;

    private static void removeRing() {
        try {
            WeakReference w = ringView;
            Drawable r = ring;
            // The fields are cleared before removal, so a failed removal or a collected view still
            // leaves no stale reference.
            ringView = null;
            ring = null;
            if (w == null || r == null) {
                return;
            }
            View v = (View) w.get();
            if (v != null) v.getOverlay().remove(r);
        } catch (Throwable ignored) { }
    }

    // Draws a white rim around the view that currently has remote focus.
    // Skips non-clickable containers and views that draw their own focus state.
    private static void addRing(View target) {
        try {
            // Non-clickable containers get no ring; TvFocus moves focus into them instead.
            if (target instanceof ViewGroup && !target.isClickable()) {
                return;
            }
            // A MaterialButton whose focused stroke colour is opaque white already shows a
            // matching outline.
            if (target instanceof MaterialButton) {
                ColorStateList stroke = ((MaterialButton) target).getStrokeColor();
                if (stroke != null && stroke.getColorForState(
                        new int[]{android.R.attr.state_focused}, 0) == 0xFFFFFFFF) {
                    return;
                }
            }
            int w = target.getWidth();
            int h = target.getHeight();
            // Bounds come from the current size, so a view not yet laid out gets no ring.
            if (w <= 0 || h <= 0) {
                return;
            }
            try {
                // A state-list foreground is taken to draw its own focused state.
                if (target.getForeground() instanceof StateListDrawable) {
                    return;
                }
            } catch (Throwable ignored) { }
            GradientDrawable gd = new GradientDrawable();
            gd.setColor(Color.TRANSPARENT);
            // Sizes are in dp: at density 2 the stroke is 6 px and the corners 16 px.
            float d = target.getResources().getDisplayMetrics().density;
            gd.setStroke((int) (3 * d), 0xFFFFFFFF);
            gd.setCornerRadius(8 * d);
            gd.setBounds(0, 0, w, h);
            // The overlay draws above the view's content without changing layout; the bounds stay
            // at the size measured here.
            target.getOverlay().add(gd);
            ring = gd;
            ringView = new WeakReference(target);
        } catch (Throwable ignored) { }
    }

    // Expands the app bar when focus is inside it, or near the top (y below
    // a third of the height) of a list scrolled to its top; collapses it
    // when focus is further down in a list.
    // ========================================================================================================
    private static void appBar(View target) {
        try {
            ViewParent p = target.getParent();
            // Only the nearest CoordinatorLayout ancestor and its first AppBarLayout child are
            // used; with neither, nothing changes.
            while (p instanceof View) {
                if (!(p instanceof CoordinatorLayout)) {
                    p = p.getParent();
                    continue;
                }
                ViewGroup cl = (ViewGroup) p;
                int n = cl.getChildCount();
                for (int i = 0; i < n; i++) {
                    View c = cl.getChildAt(i);
                    if (!(c instanceof AppBarLayout)) continue;
                    AppBarLayout ab = (AppBarLayout) c;
                    boolean want = TvFocus.isIn(target, ab);
                    if (!want) {
                        boolean found = false;
                        ViewParent q = target.getParent();
                        // Outside the bar, the nearest scrollable RecyclerView between the view
                        // and the coordinator decides; lists that cannot scroll are passed over,
                        // and with none found the bar is left as it is.
                        while (q != cl && q instanceof View) {
                            if (q instanceof RecyclerView) {
                                ViewGroup r = (ViewGroup) q;
                                // A list already scrolled down collapses the bar; at the top, the
                                // view's position decides.
                                if (!r.canScrollVertically(-1)) {
                                    if (!r.canScrollVertically(1)) {
                                        // Not scrollable; look further up.
                                        q = q.getParent();
                                        continue;
                                    }
                                    Rect rr = new Rect(
                                            0, 0, target.getWidth(), target.getHeight());
                                    r.offsetDescendantRectToMyCoords(target, rr);
                                    // Example: list height 900 and view top 250 give 750 < 900, so
                                    // expand; top 300 gives 900, not less, so collapse.
                                    want = rr.top * 3 < r.getHeight();
                                } else {
                                    want = false;
                                }
                                found = true;
                                break;
                            }
                            q = q.getParent();
                        }
                        if (!found) {
                            return;
                        }
                    }
                    int top = ab.getTop();
                    // A bar top below 0 means it is at least partly collapsed; setExpanded is
                    // called only when the state must change.
                    if (want ? top < 0 : top >= 0) {
                        ab.setExpanded(want);
                    }
                    return;
                }
                return;
            }
        } catch (Throwable ignored) { }
    }

    // UI hook called from activity dispatchKeyEvent.
    public static boolean dispatch(Activity activity, KeyEvent event) {
        // The key time is stamped first so pending focus runs see this press, listeners are
        // installed lazily, textKey never consumes, and the three handlers short-circuit so only
        // the first that returns true acts.
        TvFocus.onKey(event);
        installZoom(activity);
        textKey(activity, event);
        return TvFocus.enterContainer(activity, event)
                || TvFocus.edgeGuard(activity, event)
                || TvFocus.preScroll(activity, event);
    }

    // Opens the soft keyboard when Center or Enter is released on an
    // editable text field; Enter shortly after a search submit is ignored.
    public static void textKey(Activity activity, KeyEvent event) {
        try {
            if (event.getAction() != KeyEvent.ACTION_UP) {
                return;
            }
            int code = event.getKeyCode();
            // Center always counts; Enter and numpad Enter count only 1500 ms or more after the
            // last markSubmit. Example: submit at 10000 and Enter released at 11200 is 1200 ms
            // later, so it is ignored.
            boolean submit = code == KeyEvent.KEYCODE_DPAD_CENTER;
            if (!submit && (code == KeyEvent.KEYCODE_ENTER || code == KeyEvent.KEYCODE_NUMPAD_ENTER)) {
                submit = SystemClock.uptimeMillis() - TvFocus.lastSubmit >= 1500;
            }
            if (submit) {
                View fv = activity.getCurrentFocus();
                // Only an enabled, editable text view gets the keyboard, and the key itself is not
                // consumed.
                if (fv instanceof TextView
                        && ((TextView) fv).onCheckIsTextEditor()
                        && fv.isEnabled()) {
                    InputMethodManager imm =
                            (InputMethodManager)
                                    activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.showSoftInput(fv, 0);
                    }
                }
            }
        } catch (Throwable ignored) { }
    }

    // Watches focus changes in the decor view. A tag on the decor view
    // marks the listeners as installed.
    // ========================================================================================================
    public static void installZoom(Activity activity) {
        try {
            View decor = activity.getWindow().getDecorView();
            WeakReference zd = zoomDecor;
            // zoomDecor tracks the latest decor even when its listeners are already in place.
            if (zd == null || zd.get() != decor) {
                zoomDecor = new WeakReference(decor);
            }
            // The fragment_container id serves only as a tag key here; a non-null tag means this
            // decor already has a listener, so this path adds one TvUi per decor.
            if (decor.getTag(R.id.fragment_container) != null) {
                return;
            }
            decor.setTag(R.id.fragment_container, Boolean.TRUE);
            ViewTreeObserver vto = decor.getViewTreeObserver();
            TvUi obs = new TvUi();
            vto.addOnGlobalFocusChangeListener(obs);
            vto.addOnTouchModeChangeListener(obs);
        } catch (Throwable ignored) { }
    }

    public static void onWindow(Activity activity, boolean hasFocus) {
        try {
            if (!hasFocus) {
                return;
            }
            View decor = activity.getWindow().getDecorView();
            // Setup runs only while no listener is on this decor, so the focus already present,
            // which no listener saw arrive, gets its ring and app-bar redirect here.
            if (decor.getTag(R.id.fragment_container) == null) {
                installZoom(activity);
                View cur = activity.getCurrentFocus();
                if (cur != null && !cur.isInTouchMode()) {
                    removeRing();
                    addRing(cur);
                    contentFirst(null, cur);
                }
            }
        } catch (Throwable ignored) { }
    }

    private void onFocusLost(View oldFocus) {
        try {
            // When focus is cleared in remote mode, focus is pushed back into the decor at 300,
            // 1200 and 3000 ms unless a key intervenes; a collected decor gives null, which is
            // ignored.
            if (oldFocus != null && !oldFocus.isInTouchMode()) {
                WeakReference zd = zoomDecor;
                if (zd != null) TvFocus.scheduleView((View) zd.get());
            }
        } catch (Throwable ignored) { }
    }

    private void onFocusGained(View oldFocus, View target) {
        try {
            // contentFirst runs first so a move into an app bar is redirected; the ring, app bar
            // state and container descent follow.
            contentFirst(oldFocus, target);
            addRing(target);
            appBar(target);
            TvFocus.enterLater(target);
            // A fresh TvUi holding target scrolls it into view at 500 and 1000 ms; each run does
            // nothing once target has lost focus or touch mode began.
            TvUi again = new TvUi();
            again.target = target;
            target.postDelayed(again, 500);
            target.postDelayed(again, 1000);
            if (isCard(target)) {
                zoom(target, true);
            }
        } catch (Throwable ignored) { }
    }

    // When focus enters an app bar from outside its coordinator layout,
    // focus is sent to the first visible content container instead.
    private static void contentFirst(View oldFocus, View target) {
        try {
            ViewParent appBar = null;
            ViewParent p = target.getParent();
            while (p instanceof View) {
                // appBar keeps being overwritten, so it ends as the AppBarLayout closest to the
                // coordinator.
                if (p instanceof AppBarLayout) {
                    appBar = p;
                }
                if (!(p instanceof CoordinatorLayout)) {
                    p = p.getParent();
                    continue;
                }
                // Only the first CoordinatorLayout above the view is used, and only when an app
                // bar was passed on the way.
                if (appBar == null) {
                    return;
                }
                ViewGroup cl = (ViewGroup) p;
                // A move from inside the same coordinator is left alone, so stepping up from the
                // content into the bar still works; focus arriving from elsewhere or from a
                // detached view is redirected.
                if (oldFocus != null && oldFocus.isAttachedToWindow()
                        && TvFocus.isIn(oldFocus, cl)) {
                    return;
                }
                int n = cl.getChildCount();
                // The first visible ViewGroup child other than the bar gets focus scheduled at
                // 300, 1200 and 3000 ms; with none, nothing happens.
                for (int i = 0; i < n; i++) {
                    View c = cl.getChildAt(i);
                    if (c == appBar || !(c instanceof ViewGroup)) {
                        continue;
                    }
                    if (c.getVisibility() != View.VISIBLE) {
                        continue;
                    }
                    TvFocus.scheduleView(c);
                    return;
                }
                return;
            }
        } catch (Throwable ignored) { }
    }

    /**
     * Zoom in scales to 1.06 and sets translationZ to 12 px; zoom out returns them to 1 and 0,
     * over 150 ms. Example: a 200 px card grows to 212 px, 6 px past each side.
     */
    private static void zoom(View target, boolean zoomIn) {
        float s = 1f;
        float z = 0f;
        if (zoomIn) {
            s = 1.06f;
            z = 12f;
            ViewParent par = target.getParent();
            if (par instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) par;
                // Parent and grandparent stop clipping so the grown card can draw past their
                // bounds.
                g.setClipChildren(false);
                ViewParent gp = g.getParent();
                if (gp instanceof ViewGroup) {
                    ((ViewGroup) gp).setClipChildren(false);
                }
            }
        }
        target.animate()
                .scaleX(s).scaleY(s).translationZ(z)
                .setDuration(150).start();
    }

    // True for a clickable view that sits inside a RecyclerView and is
    // smaller than half the window width.
    private static boolean isCard(View v) {
        try {
            if (!v.isClickable()) {
                return false;
            }
            if (!(v.getParent() instanceof RecyclerView)) {
                return false;
            }
            // Direct RecyclerView children only. Example: root 1920 px wide and card 900 give 1800
            // < 1920, a card; 960 gives 1920, not a card.
            return v.getWidth() * 2 < v.getRootView().getWidth();
        } catch (Throwable ignored) {
            return false;
        }
    }


    // Moves the focus ring and the card zoom along with the focus.
    // ========================================================================================================
    @Override
    public void onGlobalFocusChanged(View oldFocus, View target) {
        try {
            // The ring is always removed first, so at most one ring is shown.
            removeRing();
            // Zoom is undone for any former RecyclerView child or view still scaled up, whether or
            // not it was zoomed.
            if (oldFocus != null
                    && (oldFocus.getParent() instanceof RecyclerView
                    || oldFocus.getScaleX() > 1f)) {
                zoom(oldFocus, false);
            }
            if (target == null) {           // focus cleared
                onFocusLost(oldFocus);
                return;
            }
            if (target.isInTouchMode()) {
                return;                     // touch has immediate response
            }
            onFocusGained(oldFocus, target);
        } catch (Throwable ignored) { }
    }

    @Override
    public void onTouchModeChanged(boolean inTouchMode) {
        // When touch mode starts, tab containers blocked for the remote
        // are made focusable again.
        try {
            if (!inTouchMode) return;
            WeakReference zd = zoomDecor;
            // A cleared weak reference passes null, which unblockTabs ignores.
            if (zd != null) TvFocus.unblockTabs((View) zd.get());
        } catch (Throwable ignored) { }
    }

    // Scrolls the nearest vertically scrollable parent so the focused
    // view is fully visible.
    @Override
    public void run() {
        try {
            View tgt = target;
            // Skipped once focus has moved on or touch mode began, and always for the listener
            // instance, which has no target.
            if (tgt == null || !tgt.isFocused() || tgt.isInTouchMode()) {
                return;
            }
            ViewParent p = tgt.getParent();
            // Uses the nearest ancestor that can scroll vertically either way and returns after
            // it, even when no scroll is needed.
            while (p instanceof View) {
                if (p instanceof ViewGroup) {
                    ViewGroup g = (ViewGroup) p;
                    if (g.canScrollVertically(1) || g.canScrollVertically(-1)) {
                        Rect r = new Rect(
                                0, 0, tgt.getWidth(), tgt.getHeight());
                        // r is in the group's scrolled content coordinates, so the visible band
                        // runs from scrollY to scrollY + h; pad is 0, so the view ends flush with
                        // the edge.
                        g.offsetDescendantRectToMyCoords(tgt, r);
                        int pad = 0;
                        int h = g.getHeight();
                        // A view taller than the group is not scrolled. Example: scrollY 0 and h
                        // 1000 with the view from 900 to 1150 give dy 150; a view from -80 to 170
                        // gives dy -80.
                        if (tgt.getHeight() < h) {
                            int s = g.getScrollY();
                            int dy = 0;
                            if (r.top - pad < s) {
                                dy = r.top - pad - s;
                            } else if (r.bottom + pad > s + h) {
                                dy = r.bottom + pad - s - h;
                            }
                            if (dy != 0) g.scrollBy(0, dy);
                        }
                        return;
                    }
                }
                p = p.getParent();
            }
        } catch (Throwable ignored) { }
    }

}
