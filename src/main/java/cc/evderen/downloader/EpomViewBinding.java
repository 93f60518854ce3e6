package cc.evderen.downloader;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cc.evderen.epom_view.ui.EpomView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.exoplayer2.ui.PlayerView;

/**
 * Binding of the epom_view layout (the ad banner): the image, the video player, the mute button and the
 * close button; variables 11 (the ad state) and 3 (the banner view). The image shows an image ad's
 * picture, and binding an image ad to the banner reports its impression (a video ad's is reported when
 * it starts playing); taps: the image opens the ad's link, the close button hides the ad, the mute
 * button toggles the video's sound.
 */
public class EpomViewBinding extends ViewDataBinding {
    public final SimpleDraweeView adImg;
    public final PlayerView adPlayer;
    public final SimpleDraweeView muteUnMuteButton;
    public final ImageView closeAdBtn;
    public Object adState;
    public Object view;
    private long dirtyFlags = -1;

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
        } else if (variableId == 3) {
            view = value;
        } else {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= variableId == 11 ? 1 : 2;
        }
        requestRebind();
        return true;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        final EpomView banner = view instanceof EpomView ? (EpomView) view : null;
        if ((flags & 2) != 0 && banner != null) {
            adImg.setOnClickListener(v -> banner.openLink());
            closeAdBtn.setOnClickListener(v -> banner.hideAd());
            muteUnMuteButton.setOnClickListener(v -> banner.toggleMute());
        }
        if ((flags & 1) != 0 && adState instanceof AdState.Image) {
            adImg.setImageURI(((AdState.Image) adState).getImageUrl());
            if (banner != null) {
                banner.onAdShown();
            }
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 3;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
