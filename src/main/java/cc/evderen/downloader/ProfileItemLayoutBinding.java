/*
 * Data binding for one profile menu row. Each setter stores its value, sets one bit in dirtyFlags
 * (title 1, click 2, arrow 4) and requests a rebind. executeBindings later takes and clears the
 * bits under the lock and applies only the changed values to the views. The constructor ends with
 * invalidateAll, so the first pass writes all three.
 */
package cc.evderen.downloader;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import kotlin.jvm.functions.Function0;

/**
 * Binding of profile_item_layout, one row of the profile menu: a title, an arrow that shows unless
 * showArrow is false, and a click that runs onItemClick.
 */
public class ProfileItemLayoutBinding extends ViewDataBinding {
    public final TextView titleText;
    public final ImageView arrowIcon;
    protected String title;
    protected Function0<?> onItemClick;
    protected Boolean showArrow;
    private long dirtyFlags = -1L;

    public ProfileItemLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // mapBindings collects the row's 3 views; index 1 is the title text and index 2 the arrow.
        Object[] bindings = mapBindings(bindingComponent, root, 3, null, null);
        titleText = (TextView) bindings[1];
        titleText.setTag(null);
        arrowIcon = (ImageView) bindings[2];
        arrowIcon.setTag(null);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void setTitle(String title) {
        this.title = title;
        markDirty(1L);
    }

    public void setOnItemClick(Function0<?> onItemClick) {
        this.onItemClick = onItemClick;
        markDirty(2L);
    }

    public void setShowArrow(Boolean showArrow) {
        this.showArrow = showArrow;
        markDirty(4L);
    }

    private void markDirty(long flag) {
        // executeBindings reads and clears the flags under the same lock, so a flag set from
        // another thread is not lost between the read and the clear.
        synchronized (this) {
            dirtyFlags |= flag;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // It returns false for every variable id, so values reach this binding only through the
        // typed setters.
        return false;
    }

    @Override
    protected void executeBindings() {
        long flags;
        // The snapshot is cleared before the views are written, so a setter called during this
        // pass marks its value for the next pass.
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0L;
        }
        if ((flags & 1L) != 0L) {
            titleText.setText(title);
        }
        if ((flags & 2L) != 0L) {
            final Function0<?> click = onItemClick;
            // A null onItemClick removes the row's click listener.
            getRoot().setOnClickListener(click == null ? null : v -> click.invoke());
        }
        if ((flags & 4L) != 0L) {
            // A null showArrow counts as shown; only Boolean.FALSE hides the arrow.
            arrowIcon.setVisibility(Boolean.FALSE.equals(showArrow) ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 7 is 1|2|4, so the next pass applies the title, the click and the arrow.
            dirtyFlags = 7L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
