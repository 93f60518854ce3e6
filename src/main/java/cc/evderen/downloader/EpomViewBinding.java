package cc.evderen.downloader;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.exoplayer2.ui.PlayerView;

/**
 * Binding of the epom_view layout (the ad banner): the image, the video player, the mute button and the
 * close button; variables 11 (the ad state) and 3 (the banner view) are kept for the banner's use.
 */
public class EpomViewBinding extends ViewDataBinding {
    public final SimpleDraweeView adImg;
    public final PlayerView adPlayer;
    public final SimpleDraweeView muteUnMuteButton;
    public final ImageView closeAdBtn;
    public Object adState;
    public Object view;

    public EpomViewBinding(DataBindingComponent bindingComponent, View[] roots) {
        super(bindingComponent, roots[0], 0);
        Object[] bindings = mapBindings(bindingComponent, roots, 5, null, null);
        adImg = (SimpleDraweeView) bindings[1];
        adPlayer = (PlayerView) bindings[2];
        muteUnMuteButton = (SimpleDraweeView) bindings[3];
        closeAdBtn = (ImageView) bindings[4];
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId == 11) {
            adState = value;
            return true;
        }
        if (variableId == 3) {
            view = value;
            return true;
        }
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
