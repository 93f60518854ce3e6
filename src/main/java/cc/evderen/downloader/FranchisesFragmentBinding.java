/*
 * Abstract data-binding base that holds the title text, franchises list and action button of one
 * inflated layout. The constructor hands the binding component, root and local field count to
 * ViewDataBinding and keeps the three views as final fields.
 */
package cc.evderen.downloader;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import cc.evderen.cinemana.ui.home_fragment.FranchisesRecyclerView;

import com.google.android.material.button.MaterialButton;

public abstract class FranchisesFragmentBinding extends ViewDataBinding {

    public final MaterialButton actionButton;

    public final FranchisesRecyclerView homePageFranchisesView;

    public final TextView titleView;

    /**
     * The franchisesList argument is stored as homePageFranchisesView.
     */
    public FranchisesFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                     TextView titleView,
                                     FranchisesRecyclerView franchisesList,
                                     MaterialButton actionButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.homePageFranchisesView = franchisesList;
        this.actionButton = actionButton;
    }

}
