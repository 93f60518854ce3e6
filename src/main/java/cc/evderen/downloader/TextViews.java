package cc.evderen.downloader;

import android.widget.TextView;

/**
 * Sets a string resource, resolved with the resources of the given context view.
 */
public final class TextViews {

    private TextViews() {
    }

    public static void setStringResource(TextView view, int stringRes, TextView contextView) {
        view.setText(contextView.getResources().getString(stringRes));
    }
}
