/*
 * Binding of status_view_layout, a <merge> layout whose views become children of the StatusView.
 * It binds no variables.
 */
package cc.evderen.downloader;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class StatusViewLayoutBinding extends StatusViewBinding {
    public static final SparseIntArray idToIndexMap;
    public long dirtyFlags = -1;

    static {
        idToIndexMap = new SparseIntArray();
        idToIndexMap.put(cc.evderen.cinemana.R.id.status_retry_button, 0);
        idToIndexMap.put(cc.evderen.cinemana.R.id.status_error_text, 1);
        idToIndexMap.put(cc.evderen.cinemana.R.id.status_error_text_secondary, 2);
        idToIndexMap.put(cc.evderen.cinemana.R.id.error_image, 3);
        idToIndexMap.put(cc.evderen.cinemana.R.id.status_progress_bar, 4);
    }

    public StatusViewLayoutBinding(DataBindingComponent bindingComponent, View[] roots) {
        this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 5, null, idToIndexMap));
    }

    private StatusViewLayoutBinding(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        super(bindingComponent, roots[0], 0, (Button) bindings[0], (TextView) bindings[1], (TextView) bindings[2],
                (ImageView) bindings[3], (ProgressBar) bindings[4]);
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
