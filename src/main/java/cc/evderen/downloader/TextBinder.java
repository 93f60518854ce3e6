/*
 * Looks up resourceId through textView's resources and passes the string to
 * DimensKt.setTextLocalized for the second view, which may be a different view.
 */
package cc.evderen.downloader;

import android.content.res.Resources;
import android.widget.TextView;

public final class TextBinder {
    public static void setTextFromResource(TextView textView, int resourceId, TextView localized_android_text) {
        Resources resources = textView.getResources();
        String string = resources.getString(resourceId);
        DimensKt.setTextLocalized(localized_android_text, string);
    }
}
