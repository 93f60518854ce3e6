/*
 * Binding of activity_splash: the splash content, the "can't reach the service" text and the Retry
 * button, whose click goes to the navigator's onDismissed.
 */
package cc.evderen.downloader;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ActivitySplashBinding extends ViewDataBinding {
    /**
     * Maps view ids to their slots in the array that mapBindings fills: 1 for the splash content
     * and 2 for the text view. Slots 0 (the root) and 3 (the retry button) are not in this map.
     */
    public static final SparseIntArray idToIndexMap;
    /** 1: navigator set, 2: view model set, 4: full rebind. */
    public long dirtyFlags = -1;
    public final View splashContent;
    public final TextView notEarthlinkTxt;
    public final Button retryButton;
    public MessageSink navigator;
    public SplashViewModel viewModel;

    static {
        idToIndexMap = new SparseIntArray();
        idToIndexMap.put(cc.evderen.cinemana.R.id.splash_content, 1);
        idToIndexMap.put(cc.evderen.cinemana.R.id.not_earthlink_txt, 2);
    }

    public ActivitySplashBinding(DataBindingComponent bindingComponent, View view) {
        // Asks mapBindings for four slots, which the private constructor reads back as the root,
        // the content, the text and the retry button.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, null, idToIndexMap));
    }

    private ActivitySplashBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0);
        this.splashContent = (View) bindings[1];
        this.notEarthlinkTxt = (TextView) bindings[2];
        this.retryButton = (Button) bindings[3];
        ((View) bindings[0]).setTag(null);
        this.retryButton.setTag(null);
        setRootTag(view);
        // Sets flag 4, so the first executeBindings pass sets the retry listener even before any
        // navigator is set; with a null navigator the button has no listener.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Variable id 16 stores the navigator and sets flag 1 so that the retry listener is
        // rebuilt. Id 38 only stores the view model and sets no flag.
        if (variableId == 16) {
            this.navigator = (MessageSink) value;
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            requestRebind();
            return true;
        }
        if (variableId == 38) {
            this.viewModel = (SplashViewModel) value;
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long flags;
        // Reads and clears the flags under the lock, so a setVariable call made during this pass
        // is kept for the next pass rather than lost.
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Mask 5 means flag 1 or 4, that is, a navigator change or a full rebind. The lambda
        // captures the navigator read here, so a later change reaches the button only after
        // another rebind.
        if ((flags & 5) != 0) {
            final MessageSink sink = this.navigator;
            this.retryButton.setOnClickListener(sink == null ? null : v -> sink.onDismissed());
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
            this.dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
