/*
 * Sets a button's localized text from a string resource. The resources come from button, and the
 * text goes onto view.
 */
package cc.evderen.downloader;

import com.google.android.material.button.MaterialButton;

public final class ButtonBindings {
    public static void setButtonText(final MaterialButton button, final int stringResView, final MaterialButton view) {
        DimensKt.setTextLocalized(view, button.getResources().getString(stringResView));
    }
}
