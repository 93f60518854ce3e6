package cc.evderen.cinemana.ui.home_activity

import android.graphics.drawable.Animatable
import com.google.android.material.floatingactionbutton.FloatingActionButton

/** Starts the cast icon's animation (searching for devices), when its drawable is animated. */
fun FloatingActionButton.start() {
    (drawable as? Animatable)?.start()
}

/** Stops the cast icon's animation. */
fun FloatingActionButton.stop() {
    (drawable as? Animatable)?.stop()
}
