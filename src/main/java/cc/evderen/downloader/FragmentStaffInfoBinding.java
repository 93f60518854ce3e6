package cc.evderen.downloader;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Binding of the fragment_staff_info layout (an actor's or staff member's page): the app bar with the
 * header image, and two videos rows (movies, other videos).
 */
public class FragmentStaffInfoBinding extends ViewDataBinding {
    public final AppBarLayout appBar;
    public final SimpleDraweeView headerImage;
    public final VideosSection firstVideosSection;
    public final VideosSection secondVideosSection;

    public FragmentStaffInfoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 7, null, null);
        appBar = (AppBarLayout) bindings[1];
        headerImage = (SimpleDraweeView) bindings[2];
        firstVideosSection = new VideosSection((TextView) bindings[3], (RecyclerView) bindings[4]);
        secondVideosSection = new VideosSection((TextView) bindings[5], (RecyclerView) bindings[6]);
        for (int i = 1; i < bindings.length; i++) {
            ((View) bindings[i]).setTag(null);
        }
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /** One videos row of the staff page: its title and its list. */
    public static final class VideosSection {
        public final TextView title;
        public final RecyclerView recyclerView;

        VideosSection(TextView title, RecyclerView recyclerView) {
            this.title = title;
            this.recyclerView = recyclerView;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
