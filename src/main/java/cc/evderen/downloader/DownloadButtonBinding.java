/*
 * Holds the download button's two views, found by id in the inflated root, along with the download
 * they stand for. It runs the data-binding pending-update cycle on a single flag word. inflate
 * builds the layout, and the constructor looks up the views, tags the root and marks everything
 * dirty. Once requestRebind leads to executeBindings, the flags are cleared, so hasPendingBindings
 * reports false until the next invalidateAll.
 */
package cc.evderen.downloader;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cc.evderen.cinemana.R;

/**
 * Binding of download_button: the progress ring and the status icon of a DownloadButton, with the
 * download it shows.
 */
public class DownloadButtonBinding extends ViewDataBinding {
    public final ProgressBar progressBar;

    public final ImageView icon;

    protected Download mDownload;

    /**
     * Starts at -1, with every bit set, so the binding counts as pending before the constructor's
     * invalidateAll narrows it to 1.
     */
    public long dirtyFlags = -1L;

    protected DownloadButtonBinding(final DataBindingComponent bindingComponent, final View root) {
        super(bindingComponent, root, 0);
        this.progressBar = root.findViewById(R.id.progressBar);
        this.icon = root.findViewById(R.id.icon);
        setRootTag(root);
        invalidateAll();
    }

    public static DownloadButtonBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
        // Inflated unattached and then added by hand, so parent may be null only when
        // attachToParent is false.
        final View root = inflater.inflate(R.layout.download_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new DownloadButtonBinding(null, root);
    }

    public Download getDownload() {
        return mDownload;
    }

    public void setDownload(final Download download) {
        this.mDownload = download;
    }

    @Override
    public boolean setVariable(final int n, final Object o) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        return false;
    }
}
