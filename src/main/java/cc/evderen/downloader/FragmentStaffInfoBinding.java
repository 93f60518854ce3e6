/*
 * Fills an actor's or staff member's page from a view model. Once the listener and view model are
 * set through setVariable, executeBindings reads the staff state, shows its picture and title, and
 * hands each of the two item lists to a row's adapter and title tap. The state is watched as local
 * field 0, so a change marks the binding dirty and a rebind repeats the same path. That dirty flag
 * is what hasPendingBindings reports.
 */
package cc.evderen.downloader;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import cc.evderen.cinemana.domain.models.local.VideoModel;
import cc.evderen.cinemana.domain.models.local.staff_info.StaffModel;
import java.util.List;

/**
 * Binding of the fragment_staff_info layout (an actor's or staff member's page): the app bar with the
 * header image, the name, and two videos rows (movies, other videos).
 */
public class FragmentStaffInfoBinding extends ViewDataBinding {
    public final AppBarLayout appBar;
    public final SimpleDraweeView headerImage;
    public final VideosSection firstVideosSection;
    public final VideosSection secondVideosSection;
    public final TextView name;

    public FragmentStaffInfoBinding(DataBindingComponent bindingComponent, View root) {
        // One observed field: the staff state that executeBindings registers.
        super(bindingComponent, root, 1);
        // There are eight slots: slot 0 is the root and slots 1 to 7 are the views read below, so
        // the loop clears the tags of exactly those views.
        Object[] bindings = mapBindings(bindingComponent, root, 8, null, null);
        appBar = (AppBarLayout) bindings[1];
        headerImage = (SimpleDraweeView) bindings[2];
        firstVideosSection = new VideosSection((TextView) bindings[3], (RecyclerView) bindings[4]);
        secondVideosSection = new VideosSection((TextView) bindings[5], (RecyclerView) bindings[6]);
        name = (TextView) bindings[7];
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

    /** The page (16), whose show-more a section title's tap calls, and its view model (38). */
    public StaffInfoContract listener;
    public StaffInfoViewModel viewModel;
    private boolean dirty = true;

    @Override
    public boolean setVariable(int variableId, Object value) {
        // A value of the wrong type is refused and leaves the field as it was; null clears it.
        if (variableId == 16 && (value == null || value instanceof StaffInfoContract)) {
            listener = (StaffInfoContract) value;
        } else if (variableId == 38 && (value == null || value instanceof StaffInfoViewModel)) {
            viewModel = (StaffInfoViewModel) value;
        } else {
            return false;
        }
        invalidateAll();
        return true;
    }

    /** Fills the header, the name and the two rows (movies, then series) from the view model's staff state. */
    @Override
    protected void executeBindings() {
        // Cleared before reading, so a change that arrives while binding marks the binding dirty
        // again.
        dirty = false;
        StaffState state = viewModel == null ? null : viewModel.getStaffState();
        updateLiveDataRegistration(0, state);
        StaffModel staff = state == null ? null : state.staffModel();
        // With no view model or no staff yet, the views keep whatever they showed before.
        if (staff == null) {
            return;
        }
        headerImage.setImageURI(staff.getImgObjUrl());
        name.setText(staff.getTitle());
        bindSection(firstVideosSection, staff.getKindOneItems());
        bindSection(secondVideosSection, staff.getKindTwoItems());
    }

    private void bindSection(VideosSection section, List<VideoModel> videos) {
        // Only a BindingListAdapter receives the list; a row with no adapter, or with another
        // kind, shows nothing new.
        if (section.recyclerView.getAdapter() instanceof BindingListAdapter) {
            ((BindingListAdapter<VideoModel, ?>) section.recyclerView.getAdapter()).submitList(videos);
        }
        // The listener and the list are fixed at bind time, while the title text is read at tap
        // time. With no listener, the title's tap is removed.
        final StaffInfoContract page = listener;
        section.title.setOnClickListener(page == null ? null
                : v -> page.onShowMoreClicked(videos, section.title.getText().toString()));
    }

    @Override
    public boolean hasPendingBindings() {
        return dirty;
    }

    @Override
    public void invalidateAll() {
        dirty = true;
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any watched change counts, whatever its field.
        dirty = true;
        return true;
    }
}
