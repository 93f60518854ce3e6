package cc.evderen.downloader

import androidx.navigation.fragment.NavHostFragment

@Suppress("RestrictedApi")
class NavOptionsInvoker(
    val options: androidx.navigation.g?,
    val navFragment: NavHostFragment
) : (cx2) -> Unit {
    override fun invoke(builder: cx2) {
        // With no options, the builder keeps its current value.
        builder.b = options?.a ?: builder.b
        // The nav fragment's value wins, then the options, then the builder's current value.
        builder.b(
            fl3.o(
                navFragment
            )
                .e()?.t
                ?: options?.b
                ?: builder.c
        )
        builder.a(
            NavAnimOptionsInvoker(
                options
            )
        )
    }
}
