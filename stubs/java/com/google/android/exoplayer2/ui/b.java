package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

/**
 * Stand-in: ExoPlayer's time bar under its obfuscated name. The name under which the merged ViewAnimatorUpdateListener addresses the time bar whose scrubber it
 * scales (V: the scrubber scale, r: the bounds to redraw). ExoPlayer's DefaultTimeBar keeps both
 * private and runs its own animator, so nothing in the app makes one; this only gives that branch
 * its types.
 */
public class b extends View {
    public float V = 1f;
    public final Rect r = new Rect();

    public b(Context context) {
        super(context);
    }
}
