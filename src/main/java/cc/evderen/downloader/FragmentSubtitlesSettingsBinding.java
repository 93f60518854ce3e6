package cc.evderen.downloader;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.google.android.exoplayer2.ui.SubtitleView;

/**
 * Binding of the fragment_subtitles_settings layout (subtitle style screen): the views its screen reads, no variables.
 */
public class FragmentSubtitlesSettingsBinding extends ViewDataBinding {
    public final SubtitleView stylizedcaptionswithkotlinandmaterialyouview;
    public final TextView subtitleSizeValue;
    public final View textColorPreview;
    public final TextView textColorText;
    public final View edgeColorPreview;
    public final TextView edgeColorText;
    public final View backColorPreview;
    public final TextView backColorText;

    public FragmentSubtitlesSettingsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 9, null, null);
        stylizedcaptionswithkotlinandmaterialyouview = (SubtitleView) bindings[1];
        stylizedcaptionswithkotlinandmaterialyouview.setTag(null);
        subtitleSizeValue = (TextView) bindings[2];
        subtitleSizeValue.setTag(null);
        textColorPreview = (View) bindings[3];
        textColorPreview.setTag(null);
        textColorText = (TextView) bindings[4];
        textColorText.setTag(null);
        edgeColorPreview = (View) bindings[5];
        edgeColorPreview.setTag(null);
        edgeColorText = (TextView) bindings[6];
        edgeColorText.setTag(null);
        backColorPreview = (View) bindings[7];
        backColorPreview.setTag(null);
        backColorText = (TextView) bindings[8];
        backColorText.setTag(null);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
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
