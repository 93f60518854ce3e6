package cc.evderen.downloader

import android.content.Context
import android.widget.TextView
import cc.evderen.cinemana.R
import com.skydoves.colorpickerview.ColorEnvelope
import com.skydoves.colorpickerview.ColorPickerDialog
import com.skydoves.colorpickerview.flag.FlagMode
import com.skydoves.colorpickerview.flag.FlagView
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener

typealias PickedColor = ColorEnvelope
typealias ColorFlag = FlagView
typealias FlagEffect = FlagMode

/** The colour picker dialog; the two sliders are attached by setting their flags. */
class ColorDialogBuilder(context: Context, themeResId: Int) : ColorPickerDialog.Builder(context, themeResId) {
    var attachAlphaSlider: Boolean = false
        set(value) {
            field = value
            attachAlphaSlideBar(value)
        }

    var attachBrightnessSlider: Boolean = false
        set(value) {
            field = value
            attachBrightnessSlideBar(value)
        }
}

/** A colour chosen in the picker (fromUser: confirmed by the user). */
interface ColorPickedListener : ColorEnvelopeListener {
    fun onColorPicked(envelope: PickedColor?, fromUser: Boolean)

    override fun onColorSelected(envelope: ColorEnvelope?, fromUser: Boolean) = onColorPicked(envelope, fromUser)
}

/** The picker's flag: the hex code of the colour under the selector. */
class PickerFlag(context: Context) : FlagView(context, R.layout.picker_flag) {
    private val code: TextView = findViewById(R.id.picker_flag_code)

    override fun onRefresh(envelope: ColorEnvelope) {
        code.text = "#" + envelope.hexCode
    }
}
