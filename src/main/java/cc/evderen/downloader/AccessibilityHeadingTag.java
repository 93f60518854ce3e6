/*
 * Adapts a view's accessibility-heading flag to the ViewProperty get, set and compare interface.
 * getFromView boxes the flag as a Boolean, and setOnView unboxes it again.
 */
package cc.evderen.downloader;

import android.view.View;

public class AccessibilityHeadingTag extends ViewCompatHelper.ViewProperty {
    public AccessibilityHeadingTag(int i, Class cls, int i2) {
        super(i, cls, i2);
    }

    @Override
    public Object getFromView(View view) {
        return Boolean.valueOf(view.isAccessibilityHeading());
    }

    @Override
    public void setOnView(View view, Object value) {
        view.setAccessibilityHeading((Boolean) value);
    }

    @Override
    public boolean isChanged(Object oldValue, Object newValue) {
        // Reports a change only when sameBoolean says the two values differ.
        return !sameBoolean((Boolean) oldValue, (Boolean) newValue);
    }
}
