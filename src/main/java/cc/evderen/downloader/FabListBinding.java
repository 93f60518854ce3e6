/*
 * Abstract data binding for a list screen with a floating action button, a RecyclerView and an
 * empty-text view. The constructor passes the binding component, root view and layout id to
 * ViewDataBinding. It keeps the three views in final fields for subclasses and callers.
 */
package cc.evderen.downloader;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class FabListBinding extends ViewDataBinding {

    public FabListBinding(Object local,
                          View view,
                          int layoutId,
                          FloatingActionButton fab,
                          RecyclerView recyclerView,
                          TextView empty) {
        super(local, view, layoutId);
        this.fab = fab;
        this.recyclerView = recyclerView;
        this.emptyView = empty;
    }



    public final FloatingActionButton fab;
    public final RecyclerView recyclerView;
    public final TextView emptyView;
}
