package cc.evderen.downloader;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import cc.evderen.cinemana.domain.models.local.VideoModel;
import java.util.ArrayList;
import java.util.List;

/**
 * Binding of the video_info_cast_and_crew_layout layout (the cast and crew row of the details page, included by
 * fragment_video_info): its title and the actors list; variables: the navigator and the view model, whose video's
 * people the list shows.
 */
public class VideoInfoCastAndCrewLayoutBinding extends ViewDataBinding {
    public final TextView castTitle;
    public final RecyclerView actorsList;

    public VideoInfoCastAndCrewLayoutBinding(DataBindingComponent bindingComponent, View[] roots) {
        super(bindingComponent, roots[0], 1);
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
        dirty = true;
        requestRebind();
    }

    /** Set by a change the views do not show yet; executeBindings clears it. */
    private boolean dirty;

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    /** The video's directors, actors and writers, in that order, for the actors list's adapter. */
    @Override
    protected void executeBindings() {
        dirty = false;
        LiveData<?> video = viewModel instanceof VideoInfoViewModel ? ((VideoInfoViewModel) viewModel).getVideoLiveData() : null;
        updateLiveDataRegistration(0, video);
        Object value = video == null ? null : video.getValue();
        VideoModel model = value instanceof Resource ? (VideoModel) ((Resource<?>) value).getData() : null;
        if (model == null || !(actorsList.getAdapter() instanceof BindingListAdapter)) {
            return;
        }
        List<ActorModel> people = new ArrayList<>(model.getDirectorsInfo());
        people.addAll(model.getActorsInfo());
        people.addAll(model.getWritersInfo());
        ((BindingListAdapter<ActorModel, ?>) actorsList.getAdapter()).submitList(people);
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
        dirty = true;
        return true;
    }
}
