/*
 * Binding of activity_status: the header and body of the service status, and the button that
 * opens the offline downloads through the navigator.
 */
package cc.evderen.downloader;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ActivityStatusBinding extends ViewDataBinding {
    /** 1: navigator, 2: status, 4: header, 8: body, 16: full rebind. */
    public long dirtyFlags = -1;
    public final TextView statusHeader;
    public final TextView statusBody;
    public final Button downloadsButton;
    public StatusContract navigator;
    public ServiceStatus status;
    public String header;
    public String body;

    public ActivityStatusBinding(DataBindingComponent bindingComponent, View view) {
        // Asks for four slots, read back as the root, the header, the body and the downloads
        // button; no id map is given here.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, null, null));
    }

    private ActivityStatusBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0);
        this.statusHeader = (TextView) bindings[1];
        this.statusBody = (TextView) bindings[2];
        this.downloadsButton = (Button) bindings[3];
        ((View) bindings[0]).setTag(null);
        this.statusHeader.setTag(null);
        this.statusBody.setTag(null);
        this.downloadsButton.setTag(null);
        setRootTag(view);
        // Sets the full-rebind flag 16, so the first pass writes the header and body text and sets
        // the button's listener.
        invalidateAll();
    }

    public void setStatus(ServiceStatus status) {
        this.status = status;
        markDirty(2);
    }

    public void setHeader(String header) {
        this.header = header;
        markDirty(4);
    }

    public void setBody(String body) {
        this.body = body;
        markDirty(8);
    }

    /**
     * Every setter goes through this method. It ORs the flag in under the lock and then requests a
     * rebind, so several setters called before the next frame fold into one executeBindings pass.
     */
    private void markDirty(long flag) {
        synchronized (this) {
            this.dirtyFlags |= flag;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId == 16) {
            // A value that is null or not a StatusContract clears the navigator instead of
            // throwing, and the next pass then removes the button's listener.
            this.navigator = value instanceof StatusContract ? (StatusContract) value : null;
            markDirty(1);
            return true;
        }
        // Id 38 is accepted but not stored; every other id is refused.
        return variableId == 38;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Each mask pairs one field's flag with 16: 20 is header or full rebind, 24 is body or
        // full rebind, 17 is navigator or full rebind. For example, after setBody alone the flags
        // are 8, so only the body text is written.
        if ((flags & 20) != 0) {
            this.statusHeader.setText(this.header);
        }
        if ((flags & 24) != 0) {
            this.statusBody.setText(this.body);
        }
        if ((flags & 17) != 0) {
            final StatusContract contract = this.navigator;
            this.downloadsButton.setOnClickListener(contract == null ? null : v -> contract.openDownloads());
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
