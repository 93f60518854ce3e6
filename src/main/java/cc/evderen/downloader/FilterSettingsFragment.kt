/*
 * Settings screen for two filter switches, each sending its toggle to a FilterSwitchListener.
 */
package cc.evderen.downloader

import android.os.Bundle
import android.view.View
import cc.evderen.cinemana.R

class FilterSettingsFragment : BaseFragment2<FragmentFilterSettingsBinding, FilterSettingsViewModel>(
    layoutId = R.layout.fragment_filter_settings
), FilterSettingsCallbacks {
    override val viewModelClass = FilterSettingsViewModel::class.java
    override val messageSink: MessageSink
        get() = this

    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The index passed with the fragment tells the listener which switch changed: 0 for the
        // first, 1 for the second.
        binding.firstSwitch.setOnCheckedChangeListener(
            FilterSwitchListener(
                this,
                0
            )
        )
        binding.secondSwitch.setOnCheckedChangeListener(FilterSwitchListener(this, 1))
    }

    override fun onSelectionCleared() {
    }
}
