/*
 * Data-binding adapters that fill TextViews with video details: categories, relative upload time,
 * duration, watch status, reaction icons and an abbreviated rate count. Each adapter reads its
 * bound value and the context resources. It then sets text, a compound drawable or visibility, and
 * chooses English or alternate text by the locale's language where it matters.
 */
package cc.evderen.downloader

import android.view.View
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import cc.evderen.cinemana.R
import cc.evderen.cinemana.domain.models.local.Category
import cc.evderen.cinemana.domain.models.local.VideoModel
import cc.evderen.cinemana.domain.models.local.WatchStatus
import cc.evderen.downloader.LocaleManager as LocaleUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.math.ln
import kotlin.math.pow

/**
 * Puts the up drawable in the end slot when success is true and the down drawable when it is
 * false, keeping the other three compound drawables. A null success hides the view instead.
 */
fun TextView.setReactionIconState(success: Boolean?, @DrawableRes upEnabled: Int, @DrawableRes downEnabled: Int) {
    success?.let {
        val upEnabled = ContextCompat.getDrawable(context, upEnabled)
        val downEnabled = ContextCompat.getDrawable(context, downEnabled)
        val drawable = if (success) {
            // Comparing constant states means the alpha animation runs only when the end icon is
            // not already the up drawable, not on every rebind.
            if (compoundDrawables[2]?.constantState != upEnabled?.constantState) {
                animateAlpha(0.7f, 1.0f, 150f)
            }
            upEnabled
        } else downEnabled
        setCompoundDrawablesWithIntrinsicBounds(
            compoundDrawables.first(), compoundDrawables[1], drawable, compoundDrawables[3]
        )
    } ?: run {
        visibility = View.GONE
    }
}

@BindingAdapter("translatedCategories", "isTV")
fun TextView.setCategories(categories: List<Category>?, isTV: Boolean?) {
    val isEnglish = LocaleUtils.getLocale(context.resources).language == "en"
    val title = if (isEnglish) "Categories" else "\u0627\u0644\u062a\u0635\u0646\u064a\u0641"
    // TV layouts list only the first category and other layouts the first two, joined with " | ".
    val count = if (isTV == true) 1 else 2
    val items = categories?.take(count)?.joinToString(" | ") { if (isEnglish) it.translatedName else it.nameAr }
    this.text = items.toLocalizedSpannable()
    this.contentDescription = "$title: $items".toLocalizedSpannable()
}

@BindingAdapter("dateAdded")
fun TextView.setTimeAgo(date: String?) {
    // Dates are parsed in the default time zone. Input that does not match the pattern makes parse
    // throw ParseException, which is not caught here.
    val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
    date?.let {
        val parsedDate = format.parse(it)
        parsedDate?.let {
            val dateInSeconds = (it.time / 1000).toInt()
            val currentDateInSeconds = (Calendar.getInstance().timeInMillis / 1000).toInt()
            // For example, 90,000 seconds is at least one day but under seven, so it shows 1 day.
            // A future date gives a negative value, which falls into the seconds branch.
            val timeAgo = currentDateInSeconds - dateInSeconds
            this.text = when {
                context == null -> ""
                timeAgo < 60 -> context.resources.getQuantityString(R.plurals.seconds_ago, timeAgo, timeAgo)
                timeAgo < 3600 -> context.resources.getQuantityString(R.plurals.minutes_ago, timeAgo / 60, timeAgo / 60)
                timeAgo < 86400 -> context.resources.getQuantityString(R.plurals.hours_ago, timeAgo / 3600, timeAgo / 3600)
                timeAgo < 7 * 86400 -> context.resources.getQuantityString(R.plurals.days_ago, timeAgo / 86400, timeAgo / 86400)
                timeAgo < 4 * 7 * 86400 -> context.resources.getQuantityString(R.plurals.weeks_ago, timeAgo / (7 * 86400), timeAgo / (7 * 86400))
                // Months are counted in 28-day blocks, so a year here is 336 days (29,030,400
                // seconds).
                timeAgo < 12 * 4 * 7 * 86400 -> context.resources.getQuantityString(R.plurals.months_ago, timeAgo / (4 * 7 * 86400), timeAgo / (4 * 7 * 86400))
                else -> context.resources.getQuantityString(R.plurals.years_ago, timeAgo / (12 * 4 * 7 * 86400), timeAgo / (12 * 4 * 7 * 86400))
            }
        }
    }
}

@BindingAdapter("duration")
fun TextView.setDuration(duration: String?) {
    // A null, empty or non-numeric duration returns early and keeps the previous text.
    if (duration.isNullOrEmpty()) return
    val s = duration.toFloatOrNull() ?: return
    val sb = StringBuilder()
    val hours = (s / 3600).toInt()
    // For example, "5400" gives 1 hour and 90 - 60 = 30 minutes. Leftover seconds are dropped, so
    // "59" yields empty text.
    val minutes = ((s / 60 - hours * 60)).toInt()
    if (hours != 0) sb.append(
        context.resources.getQuantityString(R.plurals.duration_hours, hours, hours)
    )
    if (hours != 0 && minutes != 0) sb.append(context.getString(R.string.and))
    if (minutes != 0) sb.append(
        context.resources.getQuantityString(R.plurals.duration_minutes, minutes, minutes)
    )
    text = sb
    contentDescription = sb.insert(0, context.getString(R.string.duration_txt) + ": ")

}

@BindingAdapter(value = ["android:text", "translatedText"], requireAll = false)
fun TextView.setLocalizedText(text: String?, translatedText: String?) {
    // Because requireAll is false, an attribute missing from the layout arrives as null. The
    // locale's language alone decides which value is shown.
    this.text = if (LocaleUtils.getLocale(resources).language == "en") text.toLocalizedSpannable()
    else translatedText.toLocalizedSpannable()
}

@BindingAdapter("watchStatus")
fun TextView.setWatchStatusText(videoModel: VideoModel?) {
    val resources = context.resources
    // A null model, or any status other than WATCHED or CONTINUE, hides the view.
    when (videoModel?.watchStatus) {
        WatchStatus.WATCHED -> {
            this.text = resources.getString(R.string.watched_txt)
            this.visibility = View.VISIBLE
        }
        WatchStatus.CONTINUE -> {
            this.text = resources.getString(R.string.continue_txt)
            this.visibility = View.VISIBLE
        }
        else -> {
            this.visibility = View.GONE
        }
    }
}

@BindingAdapter("userRate")
fun TextView.setReactionIcon(upvote: Boolean?) {
    // Views with other ids ignore the bound value.
    when (id) {
        R.id.video_info_dislikes -> setReactionIconState(
            upvote, R.drawable.ic_dislike, R.drawable.ic_dislike_grey
        )
        R.id.video_info_likes -> setReactionIconState(
            upvote, R.drawable.ic_like, R.drawable.ic_like_grey
        )
    }
}


@BindingAdapter("videoRate")
fun TextView.setViewCount(videoModel: VideoModel?) {

    // Shortens large counts, e.g. 1500 -> "1.5 k"; null when the text is not a number
    fun String.abbreviate(): String? {
        val n = toIntOrNull() ?: return null
        if (n < 1000) return n.toString()
        // The exponent counts groups of thousands. For example, 1500 gives ln 1500 / ln 1000 ≈
        // 1.06, so exp is 1 and the result is "1.5 k"; 2,500,000 gives exp 2 and "2.5 M".
        val exp = (ln(n.toDouble()) / ln(1000.0)).toInt()
        return String.format(Locale.ENGLISH, "%.1f %c", n / 1000.0.pow(exp.toDouble()), "kMGTPE"[exp - 1])
    }

    videoModel?.run {
        // A missing status or zero progress counts as not yet watched.
        val notWatchedYet = status == null || status?.videoProgress == 0L
        // The count shows only when the rate contains digits and the video is unwatched, has no
        // duration, or is marked watched. A partly watched video hides it.
        if (this.rate.isNotEmpty() && this.rate.countDigits() != 0 && (notWatchedYet  ||
                        this.duration.isEmpty() ||
                        status?.watched == true)
        ) {
            this@setViewCount.show()
            // If the rate is not an integer, the view is shown but its previous text stays.
            this.rate.abbreviate()?.let { this@setViewCount.text = it }
        } else this@setViewCount.hide()
    }
}
