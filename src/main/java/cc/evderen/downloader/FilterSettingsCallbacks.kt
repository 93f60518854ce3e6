package cc.evderen.downloader

import android.widget.CompoundButton

/** The content filter page as its layout and switches see it. */
interface FilterSettingsCallbacks {
    val messageSink: MessageSink

    /** The parental level choice was cleared (no level checked). */
    fun onSelectionCleared()
}

/** A filter switch of the page: index 0 skips inappropriate scenes, 1 shows titles without subtitles. */
class FilterSwitchListener(private val fragment: FilterSettingsFragment, private val index: Int) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, checked: Boolean) {
        fragment.viewModel.onSwitchChanged(index, checked)
    }
}
