/*
 * Abstract data binding for a layout with two wide vertical video lists, each paired with a
 * button, plus two bindable view model variables. Subclasses supply the binding logic; this class
 * only keeps references to the inflated views.
 */
package cc.evderen.downloader;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import cc.evderen.cinemana.ui.home_fragment.WideVerticalVideosView;

import com.google.android.material.button.MaterialButton;

public abstract class WideVideosBinding extends ViewDataBinding {
    public final WideVerticalVideosView firstList;
    /**
     * Both view model fields are mutable and stay null until a binding sets them.
     */
    public FilterNavigator viewModel;
    public VideoDetailsViewModel videoDetailsViewModel;
    public final WideVerticalVideosView secondList;
    public final MaterialButton firstButton;
    public final MaterialButton secondButton;
    public WideVideosBinding (Object _bindingComponent, View _root,
                              int _localFieldCount, final ConstraintLayout homeInternalLayoutConstraintLayout,
                              final WideVerticalVideosView firstVideosView,
                              final ConstraintLayout homeInternalLayoutSeparatorConstraintLayout,
                              final WideVerticalVideosView secondVideosView,
                              final MaterialButton firstButton,
                              final MaterialButton secondButton) {
        // Only the two video views and two buttons are stored as fields; the two constraint
        // layouts are accepted by this constructor but not kept.
        super(_bindingComponent, _root, _localFieldCount);
        this.firstList = firstVideosView;
        this.secondList = secondVideosView;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
    }
}
