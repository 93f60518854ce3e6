package cc.evderen.downloader;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding of the video_info_cast_and_crew_layout layout (the cast and crew row of the details page, included by
 * fragment_video_info): its title and the actors list; variables: the navigator and the view model.
 */
public class VideoInfoCastAndCrewLayoutBinding extends ViewDataBinding {
    public final TextView castTitle;
    public final RecyclerView actorsList;

    public VideoInfoCastAndCrewLayoutBinding(DataBindingComponent bindingComponent, View[] roots) {
        super(bindingComponent, roots[0], 0);
        Object[] bindings = mapBindings(bindingComponent, roots, 3, null, null);
        castTitle = (TextView) bindings[1];
        castTitle.setTag(null);
        actorsList = (RecyclerView) bindings[2];
        actorsList.setTag(null);
        roots[0].setTag(null);
        setRootTag(roots);
        invalidateAll();
    }

    public Object navigator;
    public Object viewModel;

    public void setNavigator(Object navigator) {
        this.navigator = navigator;
        requestRebind();
    }

    public void setViewModel(Object viewModel) {
        this.viewModel = viewModel;
        requestRebind();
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
