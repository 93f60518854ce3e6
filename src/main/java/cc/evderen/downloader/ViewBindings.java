package cc.evderen.downloader;

import android.view.View;
import android.widget.TextView;

/**
 * Text and content-description setters of the generated bindings; text is only set when it
 * changed, so a rebind keeps the cursor and selection of an unchanged text.
 */
public final class ViewBindings {

    private ViewBindings() {
    }

    public static void setText(TextView view, CharSequence text) {
        CharSequence old = view.getText();
        if (text == old || (text == null && old.length() == 0) || (text != null && text.toString().equals(old.toString()))) {
            return;
        }
        view.setText(text);
    }

    public static void setContentDescription(View view, CharSequence description) {
        view.setContentDescription(description);
    }
}
