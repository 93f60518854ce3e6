package cc.evderen.downloader

import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.style.LocaleSpan
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import cc.evderen.cinemana.R
import cc.evderen.cinemana.domain.models.local.VideoModel
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Locale
import java.util.concurrent.atomic.AtomicLong
import androidx.core.content.ContextCompat
import cc.evderen.downloader.LocaleManager as LocaleUtils
import com.google.android.material.internal.ViewUtils as ViewElevationUtils
import com.google.android.material.shape.MaterialShapeDrawable
import io.reactivex.plugins.RxJavaPlugins
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * An empty URL shows the placeholder profile icon, tinted primary when the profile tab is selected
 * and secondary otherwise. A URL loads the photo and clears the tint so it keeps its own colors.
 * Nothing happens if the item's first child is not a SimpleDraweeView.
 */
fun BottomNavigationView.setProfileImage(imageUrl: String) { val bottom = this
    val view = bottom.navigationItemView.getChildAt(0)
    val image: SimpleDraweeView? = view as? SimpleDraweeView

    if(imageUrl.isEmpty()) {
        image?.setImageResource(R.drawable.ic_profile)
        image?.drawable?.also { drable ->
            drable.setTint(
                if(bottom.selectedItemId == R.id.navigation_profile) {
                        ContextCompat.getColor(bottom.context, R.color.primaryTextColor)
                    } else {
                        ContextCompat.getColor(bottom.context, R.color.secondaryTextColor)
                    })
        }
    } else {
        image?.setImageURI(imageUrl)
        image?.imageTintList = null
    }
}

/**
 * Expects the menu view to be the first child and the profile item to be at index 3. A different
 * layout makes the cast throw.
 */
val BottomNavigationView.navigationItemView: BottomNavigationItemView get() {
    val v = (this.getChildAt(0) as BottomNavigationMenuView).getChildAt(3) as BottomNavigationItemView
    return v
}

/**
 * Returns the text after the last dot, lowercased and trimmed, or "" when there is no dot. For
 * example, "Movie.MP4 " gives "mp4", "a.tar.gz" gives "gz", and "name." gives "".
 */
val String.fileExtension: String
    get() {
        var extension = ""
        if (StringUtils.isNotEmpty(this)) {
            val lastIndexOf = lastIndexOf(".")
            // Locale.US keeps the lowercasing free of locale-specific rules such as the Turkish
            // dotted i.
            if (lastIndexOf != -1) extension = substring(lastIndexOf + 1).lowercase(Locale.US).trim { it <= ' ' }
        }
        return extension
    }

/**
 * Concatenates the array's values, each in quotes, between brackets.
 */
fun jsonArrayToString(json: JSONArray): String {
    // No separator is placed between items, so ["a","b"] becomes ["a""b"]. If an element fails,
    // the loop ends and the text gathered so far is still closed with "]".
    var str = "["
    try {
        for (i in 0 until json.length()) {
            str += "\"" + json.getString(i) + "\""
        }
    } catch (e: JSONException) {
    }
    return "$str]"
}

/**
 * Collects into [diffData] (or a new object) the values of [autoLoginData] that differ
 * from [sessionData]; keys in [deleteSet] are always copied.
 */
fun mergeJson(
    sessionData: JSONObject?,
    autoLoginData: JSONObject?,
    diffData: JSONObject?,
    deleteSet: Set<String>?
): JSONObject? {
    // A null session yields null. A null autoLoginData returns diffData unchanged.
    if (sessionData == null) return null
    if (autoLoginData == null) return diffData

    val keys = autoLoginData.keys()
    val diff = (diffData ?: JSONObject())
    while (keys.hasNext()) {
        try {
            val key = keys.next()
            val value = autoLoginData[key]

            if (sessionData.has(key)) {
                //  the sessionData has the value
                if (value is JSONObject) {
                    // Recurses with the matching sub-object of diffData so earlier diffs stay
                    // nested. An empty result ("{}") is not stored.
                    val res = mergeJson(
                        sessionData.getJSONObject(key),
                        value,
                        (if(diffData?.has(key) == true) diffData.getJSONObject(key) else null),
                        deleteSet
                    )
                    if (res.toString() != "{}")
                        diff.put(key, JSONObject(res.toString()))
                    continue
                }
                if (value is JSONArray) {
                    // Arrays are stored as key_a/key_d entries rather than under key itself.
                    val sessionArrayList = sessionData.getJSONArray(key)
                    val dArr = sessionArrayList
                    putArrayDiff(key, value, dArr, diff)
                    continue
                }

                // Keys in deleteSet are copied even when the values are equal.
                if (deleteSet?.contains(key) == true) {
                    diff.put(key, value)
                    continue
                }

                val sessionValue = sessionData.get(key)

                if (value == sessionValue)
                    continue

                // An Int in the session is compared as a double with a number, so 1 and 1.0 count as
                // equal. Any other value (an empty string too) is stored.
                if (sessionValue is Int && value is Number) {
                    if (sessionValue.toDouble() != (value as Number).toDouble()) {
                        diff.put(key, value)
                    }
                } else {
                    diff.put(key, value)
                }
            } else {
                //  the sessionData does not have the key
                if (value is JSONObject) {
                    // For keys the session lacks, objects are copied whole and every array element
                    // counts as added.
                    diff.put(key, JSONObject(value.toString()))
                    continue
                }
                if (value is JSONArray) {
                    putArrayDiff(key, value, null, diff)
                    continue
                }

                diff.put(key, value)
            }
        } catch (e: JSONException) {
            // A failing key is logged and skipped, and the remaining keys are still processed.
            e.printStackTrace()
        }
    }
    return diff
}

/**
 * Puts the values added to and removed from [dArr] under `key_a` and `key_d`;
 * keys that already end with one of these suffixes are copied as they are.
 */
@Throws(JSONException::class)
fun putArrayDiff(
    key: String,
    value: JSONArray,
    dArr: JSONArray?,
    diff: JSONObject
) {
    if (key.endsWith("_a") || key.endsWith("_d")) {
        diff.put(
            key,
            value
        )
        return
    }

    // Membership is tested with contains on the joined text of the other array, each value in its
    // quotes, so a value that is only part of another does not count as present.
    val arr = jsonArrayToString(value)
    val addA = JSONArray()
    val remA = JSONArray()
    val darrStr = dArr?.let { jsonArrayToString(it)}

    for (i in 0 until value.length()) {
        // Every element of value must be a String. Any other type throws ClassCastException.
        val `val` = value[i] as String
        if (dArr == null || !darrStr!!.contains("\"$`val`\"")) {
            addA.put(`val`)
        }
    }

    dArr?.length()?.let {
        for (i in 0 until it) {
            val `val` = dArr.getString(i)
            if (!arr.contains("\"$`val`\"")) {
                remA.put(`val`)
            }
        }
    }

    // Empty lists are not written. For example, value ["a","b"] against dArr ["b","c"] gives key_a
    // ["a"] and key_d ["c"].
    if (addA.toString() != "[]") {
        diff.put("${key}_a", addA)
    }
    if (remA.toString() != "[]") {
        diff.put("${key}_d", remA)
    }
}

/**
 * Returns a copy of the object stored under [key] without its empty-string values,
 * or null when [key] is missing.
 */
fun nonEmptyValuesOf(holder: JsonHolder, key: String): JSONObject? {
    // Only direct values equal to "" are dropped. Nested objects and arrays are copied as they
    // are.
    if (!(holder.json as JSONObject).has(key)) return null

    val result = JSONObject()
    val source = (holder.json as JSONObject).optJSONObject(key)
    val keys = source.keys()
    while (keys.hasNext()) {
        val name = keys.next()
        try {
            val value = source.get(name)
            if ("" != value) {
                result.put(name, value)
            }
        } catch (e: JSONException) {
        }
    }
    return result
}

/**
 * Builds a US-locale date and time format for the given [DateFormat] style constants.
 */
fun usDateTimeFormat(dateStyle: Int, timeStyle: Int): DateFormat {
    // Styles 0 to 3 match DateFormat.FULL, LONG, MEDIUM and SHORT. For example, (2, 3) gives the
    // pattern "MMM d, yyyy h:mm a". FULL and LONG share one time pattern.
    val datePattern = when (dateStyle) {
        0 -> "EEEE, MMMM d, yyyy"
        1 -> "MMMM d, yyyy"
        2 -> "MMM d, yyyy"
        3 -> "M/d/yy"
        else -> throw IllegalArgumentException("Unknown DateFormat style: $dateStyle")
    }
    val timePattern = when (timeStyle) {
        0, 1 -> "h:mm:ss a z"
        2 -> "h:mm:ss a"
        3 -> "h:mm a"
        else -> throw IllegalArgumentException("Unknown DateFormat style: $timeStyle")
    }
    return SimpleDateFormat("$datePattern $timePattern", Locale.US)
}

/**
 *
 * Converts a [CharSequence] to a [SpannableStringBuilder]
 * and uses the locale of the input text if explicitly Arabic,
 * or Locale.EN for any other types of language in the input.
 *
 * @receiver [CharSequence] to be converted.
 *
 * @return [SpannableStringBuilder] of the input char seq with
 * the correct language span.
 */
fun CharSequence?.toLocalizedSpannable(): SpannableStringBuilder {
    // Null becomes empty text and the input is trimmed. The span covers the whole text.
    val builder = SpannableStringBuilder(this?.trim() ?: "")
    val language = when (builder.isArabic()) {
        true -> "ar"
        else -> "en"
    }

    builder.setSpan(LocaleSpan(Locale(language)), 0, builder.length, 0)
    return builder
}

fun CharSequence?.isArabic(): Boolean {
    // Only the first character decides. Null or empty input counts as not Arabic. On API 26 and
    // above, two more blocks are accepted.
    val firstChar = (this ?: "").getOrNull(0) ?: return false
    return Character.UnicodeBlock.of(firstChar) in
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                arrayOf(
                    Character.UnicodeBlock.ARABIC_EXTENDED_A,
                    Character.UnicodeBlock.ARABIC_MATHEMATICAL_ALPHABETIC_SYMBOLS,
                    Character.UnicodeBlock.ARABIC,
                    Character.UnicodeBlock.ARABIC_SUPPLEMENT,
                    Character.UnicodeBlock.ARABIC_PRESENTATION_FORMS_A,
                    Character.UnicodeBlock.ARABIC_PRESENTATION_FORMS_B,
                    Character.UnicodeBlock.OLD_SOUTH_ARABIAN
                )
            } else {
                arrayOf(
                    Character.UnicodeBlock.ARABIC,
                    Character.UnicodeBlock.ARABIC_SUPPLEMENT,
                    Character.UnicodeBlock.ARABIC_PRESENTATION_FORMS_A,
                    Character.UnicodeBlock.ARABIC_PRESENTATION_FORMS_B,
                    Character.UnicodeBlock.OLD_SOUTH_ARABIAN
                )
            }
}


/**
 *
 * Simple utility function to set the Content Description
 * of a View with a [SpannableStringBuilder] using a
 * [LocaleSpan] to specify the explicit language of the input.
 *
 * @param charSequence The [CharSequence] to set as the content description.
 *
 */
fun View.setContentDescriptionText(charSequence: CharSequence?) {
    contentDescription = charSequence.toLocalizedSpannable()
}

/**
 * Sets the text for a TextView with a [SpannableStringBuilder] using a
 * [LocaleSpan] to specify the explicit language of the input.
 *
 * @param textString The String to set as the TextView's text.
 *
 */
fun TextView.setTextLocalized(textString: String?) {
    text = textString.toLocalizedSpannable()
}

/**
 * Sets the localized content description on a given view based on specific strings.
 *
 * This method checks if the App's language is English and sets the `contentDescription`
 * accordingly to a localized version. Otherwise, it uses Arabic version.
 *
 * @receiver The view for which to set the content description.
 * @param enString The content description in English.
 * @param arString The content description in Arabic.
 */
fun View.setLocalizedContentDescription(enString: String?, arString: String?) {
    // Only an English UI picks enString, and every other language picks arString. A null choice
    // leaves the description null.
    contentDescription = if (LocaleUtils.getLocale(resources).language == "en") {
        enString
    } else {
        arString
    }?.toLocalizedSpannable()
}

fun View.syncElevation(bg: MaterialShapeDrawable) {
    // Runs only when an enabled overlay provider exists. It refreshes only when the elevation
    // actually changed.
    if (bg.isElevationOverlayEnabled) {
        val elevation = ViewElevationUtils.getParentAbsoluteElevation(this)
        if (bg.parentAbsoluteElevation != elevation) {
            bg.parentAbsoluteElevation = elevation
        }
    }
}

fun View.setShadowOffset(corners: Float) {
    val bg = this.background
    // Does nothing unless the background is a MaterialShapeDrawable. It redraws only when the
    // value changes.
    val shape = bg as? MaterialShapeDrawable ?: return
    if(shape.interpolation != corners) {
        shape.interpolation = corners
    }
}

fun View.setVideoContentDescription(videoModel: VideoModel?) {
    val videoTitle = videoModel?.title?.trim()?.toString()
    // The first character of the title picks the language for the whole description.
    val isArabic = videoTitle.isArabic()
    // At most two categories are used. For example, [A, B, C] gives "A | B", and a single category
    // gives "A".
    val catBuilder = (
            videoModel?.categories?.take(2)?.
            foldIndexed(StringBuilder()) { ix, builder, category ->
                builder.apply {
                    append(if (isArabic) category.arTitle else category.enTitle)
                    if (ix == 0 && videoModel.categories!!.size != 1)
                        append(" | ")
                }
            } ?: ""
            )

    contentDescription = if (isArabic) {
        "${videoModel?.title} ،" +
                " السنة: ${videoModel?.year} ،" +
                " التقييم: ${videoModel?.stars}،" +
                " المشاهدات: ${videoModel?.rate}," +
                " التصنيف: $catBuilder"
    } else {
        "${videoModel?.title} ," +
                " Year: ${videoModel?.year} ," +
                " Rating: ${videoModel?.stars}," +
                " Views: ${videoModel?.rate}," +
                " Categories: $catBuilder"
    }.toLocalizedSpannable()
}

/**
 * Converts a Bundle object into a Map using Kotlin's standard library.
 *
 * The function iterates over all keys in the Bundle and associates
 * each key with its corresponding value, returning a map of these key-value pairs.
 *
 * @receiver The Bundle to be converted into a Map.
 * @return A Map containing all key-value pairs present in the Bundle.
 */
fun Bundle.toMap(): Map<String, Any?> {
    return keySet().map { Pair(it, get(it)) }.toMap()
}


/**
 * Widens Int to Long and Float to Double so equal numbers share one boxed type. For example, 5
 * becomes 5L.
 */
fun Any.normalizeNumber(): Any {
    return when (this) {
        is Int -> this.toLong()
        is Float -> this.toDouble()
        else -> this
    }
}

/**
 * Uses the system display metrics rather than a view's, and truncates. For example, 10 dp at
 * density 2.75 gives 27.5, which becomes 27.
 */
fun Int.dpToPx(): Int {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this.toFloat(),
        Resources.getSystem().displayMetrics
    ).toInt()
}

fun <T> T.singletonSet(): Set<T> {
    // The returned set is immutable and holds exactly one element.
    return Collections.singleton(this)
}

fun <T> setOf(vararg elements: T): Set<T> {
    return if (elements.isNotEmpty()) elements.toSet() else emptySet()
}

fun requireNonNullAt(element: Any?, index: Int): Any {
    if (element == null) {
        // The message carries the index of the null element.
        throw NullPointerException("at index $index")
    }
    return element
}

/**
 * Any kind other than 1 gives DefaultStrategy.
 */
fun createByKind(fl: Int): Strategy {
    when(fl) {
        0 -> return DefaultStrategy()
        1 -> {return AltStrategy()}
        else -> return DefaultStrategy()
    }
}

/** Adds [delta] unless the value is already [Long.MAX_VALUE], capping the sum there; returns the previous value. */
fun AtomicLong.addCapped(delta: Long): Long {
    // Compare-and-set loop that retries when another thread changes the value. Long.MAX_VALUE is
    // never raised further.
    while (true) {
        val currentValue = get()
        if (currentValue == Long.MAX_VALUE) {
            return Long.MAX_VALUE
        }
        val newValue = saturatedAdd(currentValue, delta)
        if (compareAndSet(currentValue, newValue)) {
            return currentValue
        }
    }
}


/**
 * Long.MAX_VALUE is treated as unbounded and is never decremented. Returns the new value, unlike
 * addCapped, which returns the old one.
 */
fun AtomicLong.reduceRequested(decrement: Long): Long {
    while (true) {
        val current = get()
        if (current == Long.MAX_VALUE) {
            return Long.MAX_VALUE
        }
        
        val decrementedValue = current - decrement
        
        // Prevent decrementing below 0
        val updatedValue = if (decrementedValue < 0) {
            RxJavaPlugins.onError(IllegalStateException("More produced than requested: $decrementedValue"))
            0L
        } else {
            decrementedValue
        }
        if (compareAndSet(current, updatedValue)) {
            return updatedValue
        }
    }
}

fun createDefault(): Counter {
    return Counter(0)
}

/** Returns the sum, or [Long.MAX_VALUE] when it overflows. */
fun saturatedAdd(value: Long, delta: Long): Long {
    // Overflow is detected as a negative sum, so both arguments are expected to be non-negative.
    // For example, MAX_VALUE + 1 wraps negative and becomes MAX_VALUE.
    val sum = value + delta
    return if (sum < 0L) Long.MAX_VALUE else sum
}

/** Instance form of these helpers, usable as a [UtilityContract]. */
class Dimens : UtilityContract
