package cc.evderen.epom_view.ui

import cc.evderen.downloader.AppHolder
import cc.evderen.downloader.NetworkProvider
import cc.evderen.downloader.SettingsStoreHolder
import com.facebook.drawee.generic.GenericDraweeHierarchy

/*
 * The names the ad banner reads that its module kept elsewhere: the ad component in AppHolder, its
 * settings (the ad network client), the hide duration in ms and as text, and the drawee's image.
 */

private var adComponent: SettingsStoreHolder? = null

/** The ad module's component; the application sets it. */
var AppHolder.component: SettingsStoreHolder?
    get() = adComponent
    set(value) {
        adComponent = value
    }

val SettingsStoreHolder.settings: NetworkProvider get() = getSettings()

/** How long a closed ad stays hidden, in ms. */
val NetworkProvider.Durations.millis: Long get() = hideDuration

fun NetworkProvider.Durations.asString(): String = toReadableString()

/** Shows the drawable resource as the drawee's (placeholder) image. */
fun GenericDraweeHierarchy.r(resId: Int) = setPlaceholderImage(resId)
