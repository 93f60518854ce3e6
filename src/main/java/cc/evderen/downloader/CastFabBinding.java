package cc.evderen.downloader;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.mediarouter.app.MediaRouteButton;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Data-binding base that holds a floating action button and a cast MediaRouteButton. The binding
 * component, root view and local field count go straight to ViewDataBinding, and the two views are
 * stored as final fields.
 */
public abstract class CastFabBinding extends ViewDataBinding {

    public final FloatingActionButton fab;
    public final MediaRouteButton castButton;

    public CastFabBinding(Object bindingComponent, View root, int localFieldCount, FloatingActionButton fab, MediaRouteButton castButton) {
        super(bindingComponent, root, localFieldCount);

        this.fab = fab;
        this.castButton = castButton;
    }
}
