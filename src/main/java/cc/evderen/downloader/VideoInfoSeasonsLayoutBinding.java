/*
 * Binds the seasons section of the details page, which holds a title and a pager. The pager gets
 * one page per distinct season among the episodes. setVideo and setSeasons mark the binding dirty
 * and ask for a rebind. executeBindings then reads the current Resource held by seasons and, when
 * its data is a list, replaces the pager's adapter only if the season count has changed.
 */
package cc.evderen.downloader;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.viewpager2.widget.ViewPager2;

import cc.evderen.cinemana.domain.models.local.VideoModel;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Binding of the video_info_seasons_layout layout (the seasons part of the details page, included by
 * fragment_video_info): its title and the season pages; variables: the video and its seasons (LiveData).
 */
public class VideoInfoSeasonsLayoutBinding extends ViewDataBinding {
    public final TextView seasonsTitle;
    public final ViewPager2 seasonsPager;

    public VideoInfoSeasonsLayoutBinding(DataBindingComponent bindingComponent, View[] roots) {
        // With zero observed fields, a new value inside either LiveData does not by itself cause a
        // rebind; only the setters and invalidateAll do.
        super(bindingComponent, roots[0], 0);
        // There are three bound views: index 0 is the root, 1 the title and 2 the pager, and their
        // tags are cleared once they are found.
        Object[] bindings = mapBindings(bindingComponent, roots, 3, null, null);
        seasonsTitle = (TextView) bindings[1];
        seasonsTitle.setTag(null);
        seasonsPager = (ViewPager2) bindings[2];
        seasonsPager.setTag(null);
        roots[0].setTag(null);
        setRootTag(roots);
        invalidateAll();
    }

    public LiveData<?> video;
    public LiveData<?> seasons;

    public void setVideo(LiveData<?> video) {
        this.video = video;
        dirty = true;
        requestRebind();
    }

    public void setSeasons(LiveData<?> seasons) {
        this.seasons = seasons;
        dirty = true;
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // No variable is accepted by id, so callers must use setVideo and setSeasons.
        return false;
    }

    /** One season page per season among the episodes, once they arrive. */
    @Override
    protected void executeBindings() {
        dirty = false;
        Object value = seasons == null ? null : seasons.getValue();
        Object data = value instanceof Resource ? ((Resource<?>) value).getData() : null;
        // Null seasons, a value that is not a Resource, or data that is not a list leaves the
        // pager as it is.
        if (!(data instanceof List)) {
            return;
        }
        // The set keeps one entry per season, so episodes of seasons "1", "1" and "2" give 2
        // pages.
        Set<String> numbers = new HashSet<>();
        for (Object episode : (List<?>) data) {
            numbers.add(((VideoModel) episode).getSeason());
        }
        RecyclerView.Adapter<?> adapter = seasonsPager.getAdapter();
        // With the same season count the current adapter and its pages stay. With no episodes the
        // set is empty, and any existing adapter also stays.
        if (!numbers.isEmpty() && (adapter == null || adapter.getItemCount() != numbers.size())) {
            // The adapter belongs to the fragment that holds this binding's root; findFragment
            // throws if no fragment holds it.
            Fragment page = FragmentManager.findFragment(getRoot());
            seasonsPager.setAdapter(new SeasonPagerAdapter(numbers.size(), page));
        }
    }

    /** Set by a change the views do not show yet; executeBindings clears it. */
    private boolean dirty;

    @Override
    public boolean hasPendingBindings() {
        return dirty;
    }

    @Override
    public void invalidateAll() {
        dirty = true;
        requestRebind();
    }

    /**
     * Returns false because no field is observed here.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
