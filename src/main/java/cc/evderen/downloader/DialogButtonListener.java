/*
 * Handles a dialog button press by first running the optional action, if one was given, and then
 * closing the dialog: kind 0 cancels it, and any other kind dismisses it. The two shared constants
 * carry no action, so they only cancel or dismiss.
 */
package cc.evderen.downloader;

import android.content.DialogInterface;

public final class DialogButtonListener implements DialogInterface.OnClickListener {

    public static final DialogButtonListener CANCEL_LISTENER = new DialogButtonListener(0);
    public static final DialogButtonListener DISMISS_LISTENER = new DialogButtonListener(1);
    public final int kind;
    /** Runs before the dialog is cancelled or dismissed; null for none. */
    public final kotlin.jvm.functions.Function0<kotlin.Unit> action;

    public DialogButtonListener(int kind) {
        this(null, kind);
    }

    public DialogButtonListener(kotlin.jvm.functions.Function0<kotlin.Unit> action, int kind) {
        this.action = action;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int whichButton) {
        if (action != null) {
            action.invoke();
        }
        switch (kind) {
            case 0:
                dialogInterface.cancel();
                return;
            default:
                dialogInterface.dismiss();
        }
    }
}
