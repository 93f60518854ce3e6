/*
 * Binding for item_category: one category of the categories list, by its title.
 */
package cc.evderen.downloader;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import cc.evderen.cinemana.domain.models.local.categories.NewCategoryItem;

public class ItemCategoryBinding extends ViewDataBinding {
    public static final SparseIntArray idToIndexMap;
    /**
     * Bit 1 marks item, bit 2 marks itemBinder, and bit 4 marks a full rebind; the initial -1
     * marks everything pending.
     */
    public long dirtyFlags = -1;
    public final TextView categoryTitle;
    public NewCategoryItem item;
    public Object itemBinder;

    static {
        idToIndexMap = new SparseIntArray();
        // The title goes to slot 1; slot 0 of the two-slot array holds the root.
        idToIndexMap.put(cc.evderen.cinemana.R.id.category_title, 1);
    }

    public ItemCategoryBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, idToIndexMap));
    }

    private ItemCategoryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.categoryTitle = (TextView) bindings[1];
        ((View) bindings[0]).setTag(null);
        root.setTag(cc.evderen.cinemana.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 4 is set, but both masks in executeBindings (5 and 7) include it, so a full
            // rebind redoes both the title and the click listener.
            this.dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Id 11 is the item and id 3 the item binder; any other id returns false. A value of the
        // wrong type throws ClassCastException at the cast.
        if (11 == variableId) {
            item = (NewCategoryItem) value;
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            requestRebind();
            return true;
        }
        if (3 == variableId) {
            itemBinder = (Object) value;
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            requestRebind();
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The category's name in the display language ("en" English, any other Arabic); a tap
        // opens it through the list's CategoryClickListener.
        final NewCategoryItem category = item;
        final Object binder = itemBinder;
        // Mask 5 is the item bit plus the full bit, so a change of binder alone (flags 2) leaves
        // the title as it is.
        if ((flags & 5) != 0) {
            // The locale is read on each bind; for example, a language of "en" gives getEnTitle,
            // while "ar" or "fr" gives getArTitle.
            boolean english = "en".equals(LocaleManager.Companion.getLocale(categoryTitle.getResources()).getLanguage());
            categoryTitle.setText(category == null ? null : english ? category.getEnTitle() : category.getArTitle());
        }
        // Mask 7 adds the binder bit, because the listener depends on both the item and the
        // binder.
        if ((flags & 7) != 0) {
            // A null item, or a binder that is not a CategoryClickListener, clears any listener
            // left from an earlier item. The lambda captures the category bound at this time.
            getRoot().setOnClickListener(category == null || !(binder instanceof CategoryClickListener) ? null
                    : v -> ((CategoryClickListener) binder).onCategoryClick(category));
        }
    }
}
