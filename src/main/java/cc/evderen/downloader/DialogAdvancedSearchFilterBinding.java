/*
 * Binding for dialog_advanced_search_filter: type spinner, year range pickers, rating slider and
 * search text of the advanced search filter sheet.
 */
package cc.evderen.downloader;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.slider.Slider;
import com.google.android.material.textfield.TextInputEditText;
import com.skydoves.powerspinner.PowerSpinnerView;

public class DialogAdvancedSearchFilterBinding extends ViewDataBinding {
    public static final SparseIntArray idToIndexMap;
    public long dirtyFlags = -1;
    public final LinearLayout filterRootLinearLayout;
    public final PowerSpinnerView typePicker;
    public final NumberPicker fromYearPicker;
    public final NumberPicker toYearPicker;
    public final Slider filterRatingSlider;
    public final TextInputEditText textInputEditText;

    static {
        idToIndexMap = new SparseIntArray();
        idToIndexMap.put(cc.evderen.cinemana.R.id.type_picker, 1);
        idToIndexMap.put(cc.evderen.cinemana.R.id.from_year_picker, 2);
        idToIndexMap.put(cc.evderen.cinemana.R.id.to_year_picker, 3);
        idToIndexMap.put(cc.evderen.cinemana.R.id.filter_rating_slider, 4);
        idToIndexMap.put(cc.evderen.cinemana.R.id.filter_text_input, 5);
    }

    public DialogAdvancedSearchFilterBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, idToIndexMap));
    }

    private DialogAdvancedSearchFilterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.filterRootLinearLayout = (LinearLayout) bindings[0];
        this.typePicker = (PowerSpinnerView) bindings[1];
        this.fromYearPicker = (NumberPicker) bindings[2];
        this.toYearPicker = (NumberPicker) bindings[3];
        this.filterRatingSlider = (Slider) bindings[4];
        this.textInputEditText = (TextInputEditText) bindings[5];
        ((View) bindings[0]).setTag(null);
        root.setTag(cc.evderen.cinemana.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
