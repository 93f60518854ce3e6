/*
 * Screen that previews subtitle styling on one sample cue and edits size, edge type, font and
 * text, edge and background colours through dialogs. Each dialog writes the choice to the view
 * model and then calls refreshBinding. The observer set up in onViewCreated restyles the preview
 * from every subtitleSettings value it receives. The font picker gets its callback through a
 * companion field, and onDestroy replaces that field with an empty lambda.
 */
package cc.evderen.downloader

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import cc.evderen.cinemana.R
import cc.evderen.cinemana.utils.extensions.ObserverWhileStartedImpl
import com.google.android.exoplayer2.ui.SubtitleView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SubtitlesSettingsFragment :
    BaseFragment2<FragmentSubtitlesSettingsBinding, SubtitlesSettingsViewModel>(R.layout.fragment_subtitles_settings),
    SubtitlesSettingsActions {

    companion object {
        /**
         * These tags name the picker's stored preference, so each colour dialog keeps its own
         * saved state, and they choose the initial colour in each dialog's when.
         */
        private const val TAG_EDGE_COLOR_LIB_DIALOG = "SUB_EDGE_COLOR";
        private const val TAG_BACK_COLOR_LIB_DIALOG = "SUB_BACK_COLOR";
        private const val TAG_TEXT_COLOR_LIB_DIALOG = "SUB_TEXT_COLOR";
    }

    /**
     * Throws NullPointerException whenever binding is null, so call it only while binding is set.
     */
    private val requireBinding: FragmentSubtitlesSettingsBinding
        get() = binding!!

    override fun onDismissed() {}

    override val viewModelClass: Class<SubtitlesSettingsViewModel> get() = SubtitlesSettingsViewModel::class.java

    /**
     * The fragment is its own sink, so MessageSink's default methods take the Fragment branch and
     * toast through this fragment's context.
     */
    override fun getMessageSink(): MessageSink = this

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val sampleText = getString(R.string.subtitle_sample_txt)
        // The preview holds a single cue whose text is the sample string, so style and size
        // changes can be seen without playing media.
        requireBinding.stylizedcaptionswithkotlinandmaterialyouview.setCues(
            listOf(
                SubtitleCue(
                    sampleText, null, null, null, -3.4028235E38f, Int.MIN_VALUE, Int.MIN_VALUE,
                    -3.4028235E38f, Int.MIN_VALUE, Int.MIN_VALUE, -3.4028235E38f, -3.4028235E38f, -3.4028235E38f,
                    false, -16777216, Int.MIN_VALUE, 0.0f, null
                )
            )
        )

        // On each settings value the preview is restyled from getSubtitleLook, and then its text
        // size is set. Both steps use the same value.
        ObserverWhileStartedImpl(this, SettingsUpdates(viewModel.subtitleSettings)) { value ->
            requireBinding.stylizedcaptionswithkotlinandmaterialyouview.setStyle(
                viewModel.getSubtitleLook(value)
            )
            // The fraction is the font scale times ExoPlayer's default fraction; for example, a
            // scale of 1.5 gives 1.5 × 0.0533 ≈ 0.08 of the view height.
            requireBinding.stylizedcaptionswithkotlinandmaterialyouview.setFractionalTextSize(value.subtitleFontScale.scale * SubtitleView.DEFAULT_TEXT_SIZE_FRACTION)
        }

    }

    /**
     * Confirmation dialog in which only Yes calls resetSettings; No closes the dialog and leaves
     * the settings unchanged.
     */
    override fun showResetDialog() {
        val dialog = DialogBuilder(requireContext())
            .setTitle(getString(R.string.reset_subtitles_settings_txt))
        dialog.setNegativeButton(getString(R.string.txt_no)) { _, _ -> }
        dialog.setPositiveButton(getString(R.string.txt_yes)) { _, _ ->
            viewModel.resetSettings()
        }
        dialog.show()
    }

    override fun showFontPicker() {
        // Stores the chosen font in the view model and then calls refreshBinding.
        val fontClicked: (String) -> Unit = { font ->
            viewModel.setFont(font)
            refreshBinding()
        }
        // The callback captures this fragment and stays in the companion field until it is
        // replaced or this fragment is destroyed; the new instance reads it back from there.
        FontPickerDialog.fontClickedCallback = fontClicked
        val dialog = FontPickerDialog()
        dialog.onFontClicked = FontPickerDialog.fontClickedCallback
        dialog.showDialog(childFragmentManager, "")
    }

    override fun onDestroy() {
        // Swapping in an empty lambda stops the companion field from holding this destroyed
        // fragment. The dialog's own onFontClicked was copied earlier and is not changed by this.
        FontPickerDialog.fontClickedCallback = {}
        super.onDestroy()
    }

    override fun onSubtitleSizeClicked() {
        // The current size is read inside a coroutine on the main dispatcher, and the dialog is
        // built there after the read.
        lifecycleScope.launch(Dispatchers.Main) {
            // This order sets both the order of the rows and the index that is passed to the
            // selection callback.
            val sizes = listOf(
                SubtitleSize.ExtraSmall, SubtitleSize.Small, SubtitleSize.Normal, SubtitleSize.Large, SubtitleSize.ExtraLarge
            )
            // This is the size to preselect; if it is not in sizes, showSingleChoiceDialog falls
            // back to the first row.
            val selected = viewModel.settingsState.current().subTextSize
            showSingleChoiceDialog(
                selected,
                sizes,
                { item, _ ->
                    viewModel.setSubtitleSize(item)
                    // Every choice, including picking the size that is already selected, writes
                    // the value and refreshes.
                    refreshBinding()
                },
                { getString(it.titleRes) }
            )
        }
    }

    /**
     * Builds the edge-colour picker: a fade flag, alpha and brightness sliders, a fixed initial
     * colour, and a height of 40% of the screen set after show().
     */
    override fun onSubtitleEdgeColorClicked() {
        val builder = ColorDialogBuilder(requireContext(), R.style.DialogTheme)
        builder.setTitle(R.string.choose_color_txt)
        builder.colorPickerView?.setPreferenceName(SubtitlesSettingsFragment.TAG_EDGE_COLOR_LIB_DIALOG)
        builder.setPositiveButton(R.string.txt_ok, object : ColorPickedListener {
            override fun onColorPicked(envelope: PickedColor?, fromUser: Boolean) {
                // Only user-made picks change the setting, but refreshBinding runs either way
                // because of the call after this block.
                if (fromUser) {
                    // A null envelope stores 0 and paints a preview of that colour.
                    viewModel.setEdgeColor(envelope?.color ?: 0)
                    requireBinding.edgeColorPreview.background =
                        ColorDrawable(envelope?.color ?: 0)
                    // The hex label is read back from settingsState after the setter. %08X prints
                    // the Int as unsigned hex, so a stored 0xAA000000, which is negative as an
                    // Int, shows as "#AA000000".
                    lifecycleScope.launch(Dispatchers.Main) {
                        requireBinding.edgeColorText.setText(
                            String.format(
                                "#%08X",
                                viewModel.settingsState.current().subEdgeColor
                            )
                        )
                    }
                    refreshBinding()
                }
                // This runs for every pick, so a user pick refreshes twice: once inside the block
                // and once here.
                refreshBinding()
            }
        })
        builder.setNegativeButton(R.string.cancel) { _, _ ->

        }
        // Both sliders and the 12 bottom space are set before show() so they are in place when the
        // dialog appears.
        builder.attachAlphaSlider = true
        builder.attachBrightnessSlider = true
        builder.setBottomSpace(12)

        val pickerView = builder.colorPickerView
        // Ties the picker to this fragment's lifecycle.
        pickerView.setLifecycleOwner(this)
        val flag: ColorFlag = PickerFlag(requireContext())
        flag.setFlagMode(FlagEffect.FADE)
        pickerView.setFlagView(flag)
        // The when subject is this dialog's own fixed tag, so the edge branch always applies and
        // the initial colour is #AA000000.
        pickerView.setInitialColor(
            when (TAG_EDGE_COLOR_LIB_DIALOG) {
                SubtitlesSettingsFragment.TAG_TEXT_COLOR_LIB_DIALOG -> Color.parseColor("#FFFFFF")
                SubtitlesSettingsFragment.TAG_EDGE_COLOR_LIB_DIALOG -> Color.parseColor("#AA000000")
                else -> Color.parseColor("#00000000")
            }
        )

        builder.show()
        // The height is changed after show(), and assigning layoutParams back makes the view take
        // it. For example, on a 2400 px tall screen the height is (2400 × 0.4).toInt() = 960 px.
        val params = pickerView.layoutParams
        params.height = (resources.displayMetrics.heightPixels * .4).toInt()

        pickerView.layoutParams = params
    }

    /**
     * Same flow as the edge dialog, for text colour. A null envelope stores -1 here instead of 0.
     */
    override fun onSubtitleTextColorClicked() {
        val builder = ColorDialogBuilder(requireContext(), R.style.DialogTheme)
        builder.setTitle(R.string.choose_color_txt)
        builder.colorPickerView?.setPreferenceName(SubtitlesSettingsFragment.TAG_TEXT_COLOR_LIB_DIALOG)
        builder.setPositiveButton(R.string.txt_ok, object : ColorPickedListener {
            override fun onColorPicked(envelope: PickedColor?, fromUser: Boolean) {
                if (fromUser) {
                    viewModel.setTextColor(envelope?.color ?: -1)
                    requireBinding.textColorPreview.background =
                        ColorDrawable(envelope?.color ?: -1)
                    // The label shows subTextColor as read back from the settings state after
                    // setTextColor.
                    lifecycleScope.launch(Dispatchers.Main) {
                        requireBinding.textColorText.setText(
                            String.format(
                                "#%08X",
                                viewModel.settingsState.current().subTextColor
                            )
                        )
                    }
                    refreshBinding()
                }
                // Runs whether or not the pick came from the user.
                refreshBinding()
            }
        })
        builder.setNegativeButton(R.string.cancel) { _, _ ->

        }
        builder.attachAlphaSlider = true
        builder.attachBrightnessSlider = true
        builder.setBottomSpace(12)

        val pickerView = builder.colorPickerView
        pickerView.setLifecycleOwner(this)
        val flag: ColorFlag = PickerFlag(requireContext())
        flag.setFlagMode(FlagEffect.FADE)
        pickerView.setFlagView(flag)
        // The subject is the text tag, so the picker always opens at #FFFFFF, which parseColor
        // reads as fully opaque because it has six digits.
        pickerView.setInitialColor(
            when (TAG_TEXT_COLOR_LIB_DIALOG) {
                SubtitlesSettingsFragment.TAG_TEXT_COLOR_LIB_DIALOG -> Color.parseColor("#FFFFFF")
                SubtitlesSettingsFragment.TAG_EDGE_COLOR_LIB_DIALOG -> Color.parseColor("#AA000000")
                else -> Color.parseColor("#00000000")
            }
        )

        builder.show()
        val params = pickerView.layoutParams
        // As in the edge dialog, 40% of the screen height, applied after show().
        params.height = (resources.displayMetrics.heightPixels * .4).toInt()

        pickerView.layoutParams = params
    }

    /**
     * Same pattern as the size dialog. The list order sets the row order, and the current edge
     * type is preselected.
     */
    override fun onSubtitleEdgeTypeClicked() {
        lifecycleScope.launch(Dispatchers.Main) {
            val edgeTypes = listOf(
                SubtitleEdgeType.None, SubtitleEdgeType.Outline, SubtitleEdgeType.DropShadow,
                SubtitleEdgeType.Raised, SubtitleEdgeType.Depressed
            )
            // If the stored edge type is not one of these five, the first row, None, is checked.
            val selected = viewModel.settingsState.current().subEdgeType
            showSingleChoiceDialog(
                selected,
                edgeTypes,
                { item, _ ->
                    viewModel.setEdgeType(item)
                    refreshBinding()
                },
                { getString(it.titleRes) }
            )
        }
    }

    /**
     * Same flow as the edge dialog, for background colour. A null envelope stores 0.
     */
    override fun onSubtitleBackgroundColorClicked() {
        val builder = ColorDialogBuilder(requireContext(), R.style.DialogTheme)
        builder.setTitle(R.string.choose_color_txt)
        builder.colorPickerView?.setPreferenceName(SubtitlesSettingsFragment.TAG_BACK_COLOR_LIB_DIALOG)
        builder.setPositiveButton(R.string.txt_ok, object : ColorPickedListener {
            override fun onColorPicked(envelope: PickedColor?, fromUser: Boolean) {
                if (fromUser) {
                    viewModel.setBackColor(envelope?.color ?: 0)
                    requireBinding.backColorPreview.background =
                        ColorDrawable(envelope?.color ?: 0)
                    lifecycleScope.launch(Dispatchers.Main) {
                        requireBinding.backColorText.setText(
                            String.format(
                                "#%08X",
                                viewModel.settingsState.current().subBackColor
                            )
                        )
                    }
                    refreshBinding()
                }
                refreshBinding()
            }
        })
        builder.setNegativeButton(R.string.cancel) { _, _ ->

        }
        builder.attachAlphaSlider = true
        builder.attachBrightnessSlider = true
        builder.setBottomSpace(12)

        val pickerView = builder.colorPickerView
        pickerView.setLifecycleOwner(this)
        val flag: ColorFlag = PickerFlag(requireContext())
        flag.setFlagMode(FlagEffect.FADE)
        pickerView.setFlagView(flag)
        // The background tag matches neither named branch, so else applies and the picker opens at
        // #00000000, whose alpha byte is 00.
        pickerView.setInitialColor(
            when (TAG_BACK_COLOR_LIB_DIALOG) {
                SubtitlesSettingsFragment.TAG_TEXT_COLOR_LIB_DIALOG -> Color.parseColor("#FFFFFF")
                SubtitlesSettingsFragment.TAG_EDGE_COLOR_LIB_DIALOG -> Color.parseColor("#AA000000")
                else -> Color.parseColor("#00000000")
            }
        )

        builder.show()
        val params = pickerView.layoutParams
        params.height = (resources.displayMetrics.heightPixels * .4).toInt()

        pickerView.layoutParams = params
    }

    /**
     * Calls p and then k on the binding. Every dialog choice in this class ends here, but
     * resetSettings does not call it.
     */
    private fun refreshBinding() {
        requireBinding.p()
        requireBinding.k()
    }

    /**
     * Generic single-choice dialog. Row titles, the checked row and the selection callback all
     * index into items in the same order.
     */
    private fun <T> showSingleChoiceDialog(
        selected: T,
        items: List<T>,
        onSelected: (T, Int) -> Unit,
        titleOf: (T) -> String?
    ) {
        val dialog = DialogBuilder(requireContext())
        // When titleOf returns null, the item's toString is used as the title; the callers here
        // always return a string.
        val titles = items.map { titleOf(it) ?: it.toString() }.toTypedArray()
        // Preselect the current value, falling back to the first entry
        var checkedIndex = 0
        // Linear search using equals; the first match is checked, so if items hold duplicates, the
        // earliest one wins.
        for ((index, item) in items.withIndex()) {
            if (item == selected) {
                checkedIndex = index
                break
            }
        }
        // which is the row index, and it indexes items directly because titles were built from
        // items in the same order.
        val listener = DialogInterface.OnClickListener { _, which ->
            onSelected(items[which], which)
        }
        dialog.setSingleChoiceItems(titles, checkedIndex, listener)
        // The dialog also gets a cancel button, which closes it without calling onSelected.
        dialog.addCancelButton()
        dialog.show()
    }

}
