/*
 * One-shot listener: on the first attach it unregisters itself and asks the now-attached view to
 * reapply window insets.
 */
package cc.evderen.downloader;

import android.view.View;

import java.util.WeakHashMap;

public final class AttachInsetsListener implements View.OnAttachStateChangeListener {
    @Override
    public void onViewAttachedToWindow(View v) {
        v.removeOnAttachStateChangeListener(this);
        WeakHashMap<View, ViewState> viewStates = ViewSupport.viewStates;
        v.requestApplyInsets();
    }

    @Override
    public void onViewDetachedFromWindow(View v) {

    }
}
