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

/**
 * Binds the filter sheet's controls to AdvancedSearchFilterViewModel by hand. setVariable stores
 * the view model (id 38) and the navigator (id 16), dirtyFlags records what changed, and
 * executeBindings pushes view model values into the controls. Flag bits: 1 means everything, 2 the
 * view model, 4 the observed categories LiveData.
 */
public class DialogAdvancedSearchFilterBinding extends ViewDataBinding {
    /**
     * Maps view ids to slots of the bindings array; slot 0 is the root, which has no entry.
     */
    public static final SparseIntArray idToIndexMap;
    /**
     * Starts at -1 (all bits set), so any check made before the first rebind reports pending work.
     */
    public long dirtyFlags = -1;
    public final LinearLayout filterRootLinearLayout;
    public final PowerSpinnerView typePicker;
    public final NumberPicker fromYearPicker;
    public final NumberPicker toYearPicker;
    public final Slider filterRatingSlider;
    public final TextInputEditText textInputEditText;
    public AdvancedSearchFilterViewModel viewModel;
    /** The sheet (variable 16): asked once, when both are set, to load what the controls offer. */
    public FilterNavigator navigator;
    /**
     * Keeps navigator.refreshIfNeeded to at most one call per binding, however many rebinds
     * follow.
     */
    private boolean refreshed;

    static {
        idToIndexMap = new SparseIntArray();
        idToIndexMap.put(cc.evderen.cinemana.R.id.type_picker, 1);
        idToIndexMap.put(cc.evderen.cinemana.R.id.from_year_picker, 2);
        idToIndexMap.put(cc.evderen.cinemana.R.id.to_year_picker, 3);
        idToIndexMap.put(cc.evderen.cinemana.R.id.filter_rating_slider, 4);
        idToIndexMap.put(cc.evderen.cinemana.R.id.filter_text_input, 5);
    }

    public DialogAdvancedSearchFilterBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills six slots: 0 for the root and 1 to 5 as idToIndexMap assigns them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, idToIndexMap));
    }

    private DialogAdvancedSearchFilterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field, slot 0, which executeBindings registers to the categories LiveData.
        super(bindingComponent, root, 1);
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
        // Setting the navigator marks nothing dirty; it is read on the next executeBindings. A
        // value of any other type clears it.
        if (16 == variableId) {
            navigator = value instanceof FilterNavigator ? (FilterNavigator) value : null;
            return true;
        }
        if (38 == variableId) {
            viewModel = (AdvancedSearchFilterViewModel) value;
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            requestRebind();
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only fieldId 0, a new LiveData value, counts. It sets bit 4 so that just the category
        // spinner is refreshed.
        if (fieldId != 0) return false;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        AdvancedSearchFilterViewModel vm = viewModel;
        // With no view model nothing binds, and the flags are already cleared, so setVariable has
        // to set bits again before anything is written.
        if (vm == null) return;
        if (!refreshed && navigator != null) {
            refreshed = true;
            navigator.refreshIfNeeded();
        }
        // The controls start from the view model's filters: years by index into its year list,
        // the category (field 0, loaded later) by its index, the minimum rating and the text.
        if ((flags & 3) != 0) {
            String[] years = vm.getYears().getValue();
            if (years != null && years.length > 0) {
                java.util.List<String> list = java.util.Arrays.asList(years);
                for (NumberPicker picker : new NumberPicker[]{fromYearPicker, toYearPicker}) {
                    // Displayed values are cleared before the range changes, because NumberPicker
                    // rejects a displayed array shorter than its range.
                    picker.setDisplayedValues(null);
                    picker.setMinValue(0);
                    picker.setMaxValue(years.length - 1);
                    picker.setDisplayedValues(years);
                }
                // indexOf gives -1 for a year not in the list. from then falls back to index 0 and
                // to falls back to the last index, so 10 years with neither value set gives 0 to
                // 9.
                fromYearPicker.setValue(Math.max(0, list.indexOf(vm.getFromYear().getValue())));
                int to = list.indexOf(vm.getToYear().getValue());
                toYearPicker.setValue(to < 0 ? years.length - 1 : to);
            }
            Integer rating = vm.getRating().getValue();
            // A null rating means 0, and a larger one is clamped to the slider's top so the value
            // stays in range.
            filterRatingSlider.setValue(rating == null ? 0f : Math.min(rating, filterRatingSlider.getValueTo()));
            String text = vm.getSearchText().getValue();
            textInputEditText.setText(text == null ? "" : text);
        }
        androidx.lifecycle.LiveData<Resource<java.util.List<SearchCategory>>> categories = vm.getCategories();
        // Registered on every pass, so slot 0 follows whichever LiveData the current view model
        // returns; changes to it reach onFieldChange.
        updateLiveDataRegistration(0, categories);
        if ((flags & 7) != 0) {
            Resource<java.util.List<SearchCategory>> loaded = categories.getValue();
            java.util.List<SearchCategory> items = loaded == null ? null : loaded.getData();
            // The spinner is refilled only when its count differs from the loaded list. For
            // example, 5 categories loaded against 5 shown are skipped, and the current selection
            // is kept.
            if (items != null && !items.isEmpty() && typePicker.getSpinnerAdapter().getItemCount() != items.size()) {
                java.util.List<String> names = new java.util.ArrayList<>();
                for (SearchCategory item : items) names.add(item.toString());
                typePicker.setItems(names);
                Integer selected = vm.getSelectedType().getValue();
                // A missing or out-of-range selected type falls back to the first category.
                typePicker.selectItemByIndex(selected != null && selected < items.size() ? selected : 0);
            }
        }
    }
}
