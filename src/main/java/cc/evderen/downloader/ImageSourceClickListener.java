/*
 * On a click, passes two values to the a method of owner.b, cast to zendesk.belvedere.l: the
 * result of a() on owner.a, cast to zendesk.belvedere.h, and owner.c.
 */
package cc.evderen.downloader;

import android.view.View;

public class ImageSourceClickListener implements View.OnClickListener {
    public final zendesk.belvedere.j owner;

    public ImageSourceClickListener(zendesk.belvedere.j owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ((zendesk.belvedere.l) owner.b).a(((zendesk.belvedere.h) owner.a).a(), owner.c);
    }
}
