/*
 * Shows text cut to trimLength characters plus a tinted ellipsis while expanded is true, and the
 * full text when it is false. Both setText and the trimLength setter store the text, rebuild the
 * cut copy and redisplay it through updateText.
 */
package cc.evderen.cinemana.utils

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import cc.evderen.cinemana.R
import cc.evderen.downloader.ViewClickListener
import cc.evderen.downloader.color

class ExpandableTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs)
{
	var originalText: CharSequence? = null
		private set
	private var cachedTrimmedText: CharSequence? = null

	private val ellipsis: Spannable by lazy {
		SpannableString(context.getString(R.string.expand_more_ellipsis_txt)).apply {
			// Only the part of the ellipsis string from index 2 to its end is tinted.
			setSpan(ForegroundColorSpan(context.color(R.color.secondaryTextColor)), 2, length,
			        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
		}
	}

	var expanded = true

	/**
	 * Length above which the text is cut and followed by the ellipsis
	 */
	var trimLength: Int = Int.MAX_VALUE
		set(value)
		{
			field = value
			cachedTrimmedText = trimmedText
			updateText()

			// A click listener is added only if none is set yet.
			if (hasOnClickListeners().not()) setOnClickListener(ViewClickListener(this))
		}

	private val displayableText: CharSequence?
		get() = if (expanded) cachedTrimmedText else originalText

	private val trimmedText: CharSequence?
		get() = this.originalText?.let { text ->
			if (text.dropLastWhile { it == '.' }.length > trimLength)
				SpannableStringBuilder(text, 0, trimLength + 1).append(ellipsis)
			else
				text
		}

	fun updateText()
	{
		// Calls super.setText so that the override below does not overwrite originalText.
		super.setText(displayableText, TextView.BufferType.SPANNABLE)
	}

	override fun setText(text: CharSequence?, type: TextView.BufferType)
	{
		originalText = text
		cachedTrimmedText = trimmedText
		updateText()
	}
}
