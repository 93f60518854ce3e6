/*
 * Base binding whose constructor accepts two TextViews but passes only the component, root view
 * and local field count on to ViewDataBinding.
 */
package cc.evderen.downloader;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractTextBinding extends ViewDataBinding
{
    public AbstractTextBinding(final Object bindingComponent, final View view, final int localFieldCount, final TextView textView, final TextView textView2) {
        super(bindingComponent, view, localFieldCount);
    }
}
