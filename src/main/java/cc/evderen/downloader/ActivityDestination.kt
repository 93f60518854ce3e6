/*
 * Builds a navigation destination that starts an Activity class explicitly. build() takes the
 * destination from the base builder, clears its intent's package, action and data, and points the
 * component at activityClass when that is set. The component is formed from the navigator's
 * context.
 */
package cc.evderen.downloader

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import androidx.navigation.ActivityNavigator
import androidx.navigation.NavDestination

/**
 * Builds an [ActivityNavigator.Destination] that launches [activityClass].
 */
class ActivityDestination(
    navigator: ActivityNavigator,
    id: Int
) : DestinationBuilder(navigator, id) {
    private val context: Context

    /**
     * Exposed as a plain Java field; it must be set before build() for a component to be added.
     */
    @kotlin.jvm.JvmField
    var activityClass: ClassToken<out Activity>? = null

    public override fun build(): NavDestination {
        val d = super.build() as ActivityNavigator.Destination
        val intent = d.z ?: Intent().also { d.z = it }
        intent.setPackage(null)


        // When activityClass is null, the component is left as the base builder produced it.
        activityClass?.let { clazz ->
            val componentName = ComponentName(context, ClassMapping.javaClassOf(clazz))
            (d.z ?: Intent().also { d.z = it })
                .setComponent(componentName)
        }
        (d.z ?: Intent().also { d.z = it })
            .setAction(null)
        (d.z ?: Intent().also { d.z = it })
            .setData(null)
        // clear the data pattern
        d.A = null
        return d
    }

    init {
        // The context is read once at construction so that build() can form the ComponentName
        // later.
        context = navigator.context
    }
}
