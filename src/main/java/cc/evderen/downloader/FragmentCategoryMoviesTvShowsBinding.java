/*
 * Binding for fragment_category_movies_tv_shows: one tab of a category's videos, the included
 * videos_layout list. mediaType (1 = series, otherwise movies) is kept for the fragment.
 */
package cc.evderen.downloader;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class FragmentCategoryMoviesTvShowsBinding extends ViewDataBinding {
    /**
     * Describes the one included layout: at the root (slot 0), the videos_layout include fills
     * slot 1 of the bindings array with its own binding.
     */
    private static final ViewDataBinding.IncludedLayouts includes;
    public long dirtyFlags = -1;
    public final VideosLayoutBinding list;
    public Integer mediaType;
    /** The page (variable 16) and its view model (variable 38): the list pages on scroll. */
    public Object page;
    public CategoryDetailsViewModel viewModel;

    static {
        includes = new ViewDataBinding.IncludedLayouts(2);
        includes.setIncludes(0, new String[]{"videos_layout"}, new int[]{1},
                new int[]{cc.evderen.cinemana.R.layout.videos_layout});
    }

    public FragmentCategoryMoviesTvShowsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includes, null));
    }

    private FragmentCategoryMoviesTvShowsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.list = (VideosLayoutBinding) bindings[1];
        // Makes list a child of this binding, so the list's binding passes are run from this
        // one's.
        setContainedBinding(this.list);
        ((View) bindings[0]).setTag(null);
        root.setTag(cc.evderen.cinemana.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        // The included binding is invalidated too, so a full refresh also redraws the list.
        list.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Pending if either this binding or the included list still has work.
        return list.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (16 == variableId) {
            page = value;
        } else if (38 == variableId) {
            // A non-null value that is not a CategoryDetailsViewModel makes the cast throw
            // ClassCastException.
            viewModel = (CategoryDetailsViewModel) value;
        } else {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        requestRebind();
        return true;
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
        // Flag bits 1 (invalidateAll) and 2 (setVariable) both qualify. For example, setting the
        // page later sets bit 2, so the next pass hooks scroll paging again with the current view
        // model, page and this binding. A null view model, or a page that is not a Fragment, skips
        // it.
        if ((flags & 3) != 0 && viewModel != null && page instanceof androidx.fragment.app.Fragment) {
            CategoryPagingKt.pageCategoryOnScroll(list.recycler, viewModel, (androidx.fragment.app.Fragment) page, this);
        }
        // Runs the list's pending bindings right after this binding's own.
        executeBindingsOn(list);
    }
}
