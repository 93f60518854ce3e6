/*
 * Picks one ViewUtilsImpl when the class loads, by SDK level: 29 and up, 23 to 28, 22, or older.
 * Transition alpha and layout bounds calls are routed through it, and TRANSLATION_ALPHA exposes
 * the same alpha as a Property that animations can drive.
 */
package cc.evderen.downloader;

import android.graphics.Rect;
import android.os.Build;
import android.util.Property;
import android.view.View;

import java.util.WeakHashMap;

public class ViewUtils {
    /**
     * TRANSLATION_ALPHA is created before the static block assigns implementation, but it reads
     * implementation only when get or set runs.
     */
    public static final Property<View, Float> TRANSLATION_ALPHA = new Property<View, Float>(Float.class, "translationAlpha") {
        @Override
        public Float get(View view) {
            return ViewUtils.getTransitionAlpha(view);
        }

        @Override
        public void set(View view, Float f) {
            // A null Float fails here when it is unboxed.
            ViewUtils.implementation.setTransitionAlpha(view, f.floatValue());
        }
    };
    public static ViewUtilsImpl implementation;

    static {
        int i = Build.VERSION.SDK_INT;
        if (i >= 29) {
            implementation = new ViewUtilsApi29();
        } else if (i >= 23) {
            implementation = new ViewUtilsApi23();
        } else if (i >= 22) {
            implementation = new ViewUtilsApi22();
        } else {
            implementation = new ViewUtilsLegacy();
        }
        new Property<View, Rect>(Rect.class, "clipBounds") {
            @Override
            public Rect get(View view) {
                WeakHashMap<View, ViewTagInfo> weakHashMap = ViewCompatHelper.viewInfoMap;
                return view.getClipBounds();
            }

            @Override
            public void set(View view, Rect rect) {
                WeakHashMap<View, ViewTagInfo> weakHashMap = ViewCompatHelper.viewInfoMap;
                view.setClipBounds(rect);
            }
        };
    }

    public static float getTransitionAlpha(View view) {
        return implementation.getTransitionAlpha(view);
    }

    public static void setLeftTopRightBottom(View view, int i, int i2, int i3, int i4) {
        // The four ints are passed through in the given order.
        implementation.setLeftTopRightBottom(view, i, i2, i3, i4);
    }
}
