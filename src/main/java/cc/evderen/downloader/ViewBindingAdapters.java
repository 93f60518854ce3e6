package cc.evderen.downloader;

import android.view.View;
import android.widget.TextView;

/**
 * Binding adapters the generated bindings call for plain view properties.
 */
public final class ViewBindingAdapters {

    private ViewBindingAdapters() {
    }

    /** Sets the click listener; clickable is the listener's presence unless given. */
    public static void setOnClick(View view, View.OnClickListener listener, Boolean clickable) {
        view.setOnClickListener(listener);
        view.setClickable(clickable != null ? clickable : listener != null);
    }

    /** Lets the view take focus (remote/keyboard navigation) when the flag is true. */
    public static void setBooleanFlag(View view, Boolean focusable) {
        view.setFocusable(focusable != null && focusable);
    }

    public static void setContentDescription(View view, CharSequence description) {
        view.setContentDescription(description);
    }

    public static void setText(TextView view, CharSequence text) {
        view.setText(text);
    }
}
