/*
 * Sets each of AnimSpec's four transitions from animOptions, keeping the current value when
 * animOptions or that field is null.
 */
package cc.evderen.downloader

import androidx.navigation.g

class AnimationOptionsApplier(
    val animOptions: g?,
) : (AnimSpec) -> Unit {
    override fun invoke(anim: AnimSpec) {
        anim.enter = animOptions?.d ?: anim.enter
        anim.exit = animOptions?.e ?: anim.exit
        anim.popEnter = animOptions?.f ?: anim.popEnter
        anim.popExit = animOptions?.g ?: anim.popExit
    }
}
