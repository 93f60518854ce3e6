/*
 * Shows the stored subtitle style and routes the settings rows' taps. The constructor wires seven
 * row views (slots 11 to 17) to onItemClick through IndexedClickListener, which calls the actions
 * object set as variable 16. Setting the view model (variable 38) invalidates the binding.
 * executeBindings then watches the model's look LiveData as local field 0 and writes the size
 * label, the preview text size, the font, the edge type and three colour swatches with their hex
 * codes. A later change to the look marks the binding dirty through onFieldChange.
 */
package cc.evderen.downloader;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.google.android.exoplayer2.ui.SubtitleView;
import java.util.Locale;

/**
 * Binding of the fragment_subtitles_settings layout (subtitle style screen): the rows call the listener variable
 * (16), a SubtitlesSettingsActions; the labels, colour swatches and the preview's text size follow the view
 * model's stored style (variable 38, its look LiveData as local field 0).
 */
public class FragmentSubtitlesSettingsBinding extends ViewDataBinding implements IndexedClickListener.OnItemClickListener {
    public final SubtitleView stylizedcaptionswithkotlinandmaterialyouview;
    public final TextView subtitleSizeValue;
    public final View textColorPreview;
    public final TextView textColorText;
    public final View edgeColorPreview;
    public final TextView edgeColorText;
    public final View backColorPreview;
    public final TextView backColorText;
    public final TextView fontValue;
    public final TextView edgeTypeValue;
    private SubtitlesSettingsActions listener;
    private SubtitlesSettingsViewModel viewModel;
    /** Whether a value changed since the last bindings ran. */
    private boolean dirty;

    public FragmentSubtitlesSettingsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // Eighteen slots: the root at 0, bound views at 1 to 10, and tappable rows at 11 to 17.
        Object[] bindings = mapBindings(bindingComponent, root, 18, null, null);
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
        fontValue = (TextView) bindings[9];
        fontValue.setTag(null);
        edgeTypeValue = (TextView) bindings[10];
        edgeTypeValue.setTag(null);
        // Each row's listener carries its own slot number, which onItemClick switches on.
        for (int row = 11; row < 18; row++) {
            ((View) bindings[row]).setTag(null);
            ((View) bindings[row]).setOnClickListener(new IndexedClickListener(this, row));
        }
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void onItemClick(int index, View sender) {
        SubtitlesSettingsActions listener = this.listener;
        // Taps that come before an actions object is set are dropped.
        if (listener == null) {
            return;
        }
        // Slots 11 to 16 have their own actions; slot 17, the last row, falls to the default and
        // opens the reset dialog.
        switch (index) {
            case 11: listener.onSubtitleSizeClicked(); break;
            case 12: listener.showFontPicker(); break;
            case 13: listener.onSubtitleEdgeTypeClicked(); break;
            case 14: listener.onSubtitleTextColorClicked(); break;
            case 15: listener.onSubtitleEdgeColorClicked(); break;
            case 16: listener.onSubtitleBackgroundColorClicked(); break;
            default: listener.showResetDialog();
        }
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId == 16) {
            // A value of another type leaves no listener. No rebind is asked, as taps read this
            // field when they happen.
            listener = value instanceof SubtitlesSettingsActions ? (SubtitlesSettingsActions) value : null;
            return true;
        }
        if (variableId == 38) {
            // A value of another type fails this cast.
            viewModel = (SubtitlesSettingsViewModel) value;
            invalidateAll();
            return true;
        }
        return false;
    }

    /** Binds again from the current values. */
    public void p() {
        invalidateAll();
    }

    /** Runs the pending bindings now. */
    public void k() {
        executePendingBindings();
    }

    @Override
    protected void executeBindings() {
        dirty = false;
        SubtitlesSettingsViewModel viewModel = this.viewModel;
        if (viewModel == null) {
            return;
        }
        updateLiveDataRegistration(0, viewModel.getLook());
        SubtitlesSettings look = viewModel.getLook().getValue();
        // Until the look has a value, the views keep their earlier content.
        if (look == null) {
            return;
        }
        // The stored scale picks a size, and that size's scale multiplies the default fraction.
        // For example, a size whose scale is 1.5 makes the preview 1.5 times SubtitleView's
        // default.
        SubtitleSize size = SubtitleSize.Companion.of(look.subtitleFontScale);
        subtitleSizeValue.setText(size.getTitleRes());
        stylizedcaptionswithkotlinandmaterialyouview.setFractionalTextSize(SubtitleView.DEFAULT_TEXT_SIZE_FRACTION * size.getScale());
        fontValue.setText(look.subtitleFontFamily.getName());
        edgeTypeValue.setText(look.subtitleEdge.getLabelRes());
        bindColor(textColorPreview, textColorText, look.subtitleColor);
        bindColor(edgeColorPreview, edgeColorText, look.subtitleEdgeColor);
        bindColor(backColorPreview, backColorText, look.subtitleBackgroundColor);
    }

    private static void bindColor(View swatch, TextView code, int color) {
        swatch.setBackground(new ColorDrawable(color));
        // Prints the colour as eight upper-case hex digits, alpha first: -1 (opaque white) gives
        // #FFFFFFFF and 0x80000000 gives #80000000. Locale.ROOT keeps the digits ASCII whatever
        // the device language.
        code.setText(String.format(Locale.ROOT, "#%08X", color));
    }

    @Override
    public boolean hasPendingBindings() {
        return dirty;
    }

    @Override
    public void invalidateAll() {
        dirty = true;
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only the look LiveData is watched, so any other field is ignored.
        if (localFieldId == 0) {
            dirty = true;
            return true;
        }
        return false;
    }
}
