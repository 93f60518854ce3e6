/*
 * One click listener class serving two uses, chosen by which constructor builds it. Kind 0
 * forwards an ActorModel and its TextView to a Function2. Kind 1 hands a list and a string to a
 * ListClickListener. The three Object fields are shared by both modes and are cast back in
 * onClick, so each field's runtime type must match the kind.
 */
package cc.evderen.downloader;

import android.view.View;
import android.widget.TextView;

import java.util.List;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class ClickHandler implements View.OnClickListener {
    /**
     * Set only by the constructors: 0 for the Function2 form and 1 for the listener form. Any
     * value other than 0 takes the listener path.
     */
    public final int kind;
    public final Object owner;
    public final Object data;
    public final Object label;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                Function2 function2 = (Function2) owner;
                ActorModel actorModel = (ActorModel) data;
                TextView textView = (TextView) label;
                // These checks throw if the constructor was given null for any part, so the
                // failure surfaces at click time, not at construction.
                Intrinsics.checkNotNullParameter(function2, "$onClick");
                Intrinsics.checkNotNullParameter(actorModel, "$staff");
                Intrinsics.checkNotNullParameter(textView, "$textView");
                function2.invoke(actorModel, textView);
                return;
            default:
                ListClickListener listener = (ListClickListener) owner;
                List list = (List) data;
                String str = (String) label;
                // A null listener is allowed and turns the click into a no-op; the list and string
                // are never checked.
                if (listener != null) {
                    listener.onListClick(list, str);
                }
        }
    }

    public ClickHandler(Function2 function2, ActorModel actorModel, TextView textView) {
        this.kind = 0;
        this.owner = function2;
        this.data = actorModel;
        this.label = textView;
    }
    public ClickHandler(ListClickListener listener, List list, String str) {
        this.kind = 1;
        this.owner = listener;
        this.data = list;
        this.label = str;
    }
}
