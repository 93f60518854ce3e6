package cc.evderen.downloader

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Base frame for compound views that inflate their own layout into themselves (CastButton).
 */
open class BaseLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs)
