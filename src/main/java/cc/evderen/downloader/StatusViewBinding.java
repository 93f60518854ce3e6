/*
 * Binding base of status_view_layout: the retry button, the error texts and image, and the
 * progress bar of a StatusView.
 */
package cc.evderen.downloader;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class StatusViewBinding extends ViewDataBinding {
    public final Button statusRetryButton;
    public final TextView statusErrorText;
    public final TextView statusErrorTextSecondary;
    public final ImageView errorImage;
    public final ProgressBar statusProgressBar;

    protected StatusViewBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            Button statusRetryButton, TextView statusErrorText, TextView statusErrorTextSecondary,
            ImageView errorImage, ProgressBar statusProgressBar) {
        super(bindingComponent, root, localFieldCount);
        this.statusRetryButton = statusRetryButton;
        this.statusErrorText = statusErrorText;
        this.statusErrorTextSecondary = statusErrorTextSecondary;
        this.errorImage = errorImage;
        this.statusProgressBar = statusProgressBar;
    }
}
