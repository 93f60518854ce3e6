/*
 * Feeds one user list's videos into its list view from the view model set as variable 38. The bits
 * of dirtyFlags record why a rebind is due: 1 means the videos LiveData changed, 2 means the view
 * model was replaced, and 4 comes from invalidateAll. executeBindings takes and clears them under
 * the lock, watches the videos LiveData as local field 0 and passes its data on, or null when
 * there is none.
 */
package cc.evderen.downloader;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

/**
 * Binding of the fragment_user_list_details layout (one user list): the list view, fed with the
 * videos of the view model (variable 38).
 */
public class FragmentUserListDetailsBinding extends ViewDataBinding {
    public final UserVideosView videosList;
    private ProfileVideosViewModel viewModel;
    /**
     * -1 sets every bit, so the first pass always binds.
     */
    private long dirtyFlags = -1;

    public FragmentUserListDetailsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 2, null, null);
        videosList = (UserVideosView) bindings[1];
        videosList.setTag(null);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId == 38) {
            viewModel = value instanceof ProfileVideosViewModel ? (ProfileVideosViewModel) value : null;
            synchronized (this) {
                dirtyFlags |= 2;
            }
            requestRebind();
            return true;
        }
        // Variable 16 is accepted but not kept.
        return variableId == 16;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        if ((flags & 7) != 0) {
            LiveData<Resource<java.util.List<cc.evderen.cinemana.domain.models.local.VideoModel>>> videos =
                    viewModel == null ? null : (LiveData) viewModel.getVideos();
            updateLiveDataRegistration(0, videos);
            Resource<java.util.List<cc.evderen.cinemana.domain.models.local.VideoModel>> value = videos == null ? null : videos.getValue();
            // No view model, no value yet, or a resource without data all give the view null.
            videosList.setVideos(value == null ? null : value.getData());
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only a whole-value change (field 0) of the one watched LiveData triggers a rebind.
        if (localFieldId != 0 || fieldId != 0) return false;
        synchronized (this) {
            dirtyFlags |= 1;
        }
        return true;
    }
}
