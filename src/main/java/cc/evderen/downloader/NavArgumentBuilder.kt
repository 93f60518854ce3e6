/*
 * Collects a navigation argument's type and default. setValue keeps the value both in the publicly
 * readable argument and as the builder's default.
 */
package cc.evderen.downloader

import androidx.navigation.NavArgument
import androidx.navigation.NavType

class NavArgumentBuilder {
    var argument: Any? = null
        private set
    val builder = NavArgument.Builder()
    fun setValue(value: Any?) {
        argument = value
        builder.setDefaultValue(value)
    }

    fun setType(type: NavType<*>) {
        builder.setType(type)
    }
}
