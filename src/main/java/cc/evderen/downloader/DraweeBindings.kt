/*
 * Data-binding adapters that set up Fresco SimpleDraweeViews from layout attributes: watch-status
 * overlays, a tap-to-open poster preview dialog, URL image loading with an optional placeholder
 * and blur, and a drawable placeholder. Each adapter does nothing when its main value is null, and
 * each acts only on the view it is bound to.
 */
package cc.evderen.downloader

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.Gravity
import android.view.MotionEvent
import android.view.Window
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.BindingAdapter
import cc.evderen.cinemana.R
import cc.evderen.cinemana.domain.models.local.VideoModel
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.drawable.ScaleTypeDrawable
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.postprocessors.BlurPostProcessor
import com.facebook.imagepipeline.request.ImageRequestBuilder

@BindingAdapter(
    value = ["imageURLStatus"],
    requireAll = false
)
fun setStatusOverlay(
    draweeView: SimpleDraweeView,
    videoModel: VideoModel?,
) {
    videoModel?.let { it ->
        val res = draweeView.context

        // A watchStatus of exactly 3 adds a transparent primary-colour layer; the icon is picked
        // separately from statusOrdinal, 1 giving continue and 2 giving watched, and any other
        // result gives no icon.
        val requestNew = if (it.watchStatus() == 3) res.getDrawableCompat(R.color.colorPrimaryTransparent)
        else null

        val requestStatus = when (statusOrdinal(it.watchStatus())) {
            1 -> res.getDrawableCompat(R.drawable.ic_continue)
            2 -> res.getDrawableCompat(R.drawable.ic_watched)
            else -> null
        }
        requestStatus?.setTint(res.getColorCompat(R.color.white))


        val overlays = ArrayList<Drawable>()
        requestNew?.let { overlays.add(requestNew) }
        // With no icon the overlay is cleared, but the view still gets a new hierarchy built from
        // defaults plus any colour layer, which replaces the previous one.
        if (requestStatus == null) clearOverlay(draweeView)
        else overlays.add(ScaleTypeDrawable(requestStatus, ScalingUtils.ScaleType.CENTER_INSIDE))
        val t = GenericDraweeHierarchyBuilder(res.resources)
        t.setOverlays(overlays)
        draweeView.hierarchy = t.build()
    }
}

@BindingAdapter(
    value = ["showPreview", "cinemaPosterURL"],
    requireAll = true
)
fun showPreviewDialog(
    view: SimpleDraweeView,
    show: Boolean?,
    previewUrl: String?
) {
    // With requireAll both attributes must be bound; the dialog is only built when show is true
    // and the URL is non-blank, and it opens on a later click of the view.
    if (show == true && previewUrl != null && previewUrl.takeIf { !it.isBlank() } != null) {
        val r = Dialog(view.context)
        r.apply {
            window?.requestFeature(Window.FEATURE_NO_TITLE)
            window?.decorView?.apply {
                val dismiss = { r.cancel() }
                var downX = 0f
                var downY = 0f
                var upX = 0f
                var upY = 0f
                // A tap that is released where it started closes the preview
                setOnTouchListener { _, event ->
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            downX = event.x
                            downY = event.y
                        }

                        MotionEvent.ACTION_UP -> {
                            upX = event.x
                            upY = event.y
                            // Coordinates must match exactly, so any drag, even one pixel, keeps
                            // the dialog open; the listener returns true and so consumes every
                            // touch.
                            if (downX == upX && downY == upY) {
                                performClick()
                                dismiss()
                            }
                        }
                    }
                    true
                }
            }
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setCanceledOnTouchOutside(true)
            setCancelable(true)
        }

        val previewPosterView = SimpleDraweeView(view.context).apply {
            setImageURI(Uri.parse(previewUrl), view.context)
        }
        // The poster is sized to the host window's measured decor view, so the context must be an
        // AppCompatActivity; the 0.8 scales then draw it at 80%, so a 1080x1920 window shows it at
        // 864x1536.
        val actualHeight = (view.context as AppCompatActivity).window.decorView.measuredHeight
        val actualWidth = (view.context as AppCompatActivity).window.decorView.measuredWidth
        val layoutParams = FrameLayout.LayoutParams(actualWidth, actualHeight).apply {
            gravity = Gravity.CENTER
        }
        r.addContentView(previewPosterView, layoutParams)
        previewPosterView.hierarchy?.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
        previewPosterView.scaleY = 0.8f
        previewPosterView.scaleX = 0.8f
        view.setOnClickListener { r.show() }
    }
}

@BindingAdapter(
    value = ["imageURL", "adjustViewBounds", "blurRadius", "placeholderImage"],
    requireAll = false
)
fun loadImage(
    view: SimpleDraweeView,
    photoURL: String?,
    adjustViewBounds: Boolean?,
    blurRadius: Int?,
    placeholder: String?
) {
    // A null URL leaves the view unchanged; passing the old controller lets Fresco reuse it.
    photoURL?.also {

        val requestImage =
            ImageRequestBuilder.newBuilderWithSource(Uri.parse(photoURL))
        val requestBuilder = Fresco.newDraweeControllerBuilder()
        requestBuilder.setOldController(view.controller)

        // The placeholder URL becomes a low-resolution request that is shown until the main image
        // arrives.
        val placeholderRequest = placeholder?.let { placeholder ->
            ImageRequestBuilder.newBuilderWithSource(
                Uri.parse(placeholder)
            )
        }

        // Blur is switched on by adjustViewBounds, not by blurRadius: when true, both requests get
        // the same blur with a radius defaulting to 26, and blurRadius alone does nothing.
        if (adjustViewBounds == true) {
            val effect = BlurPostProcessor(
                blurRadius ?: 26,
                view.context
            )
            requestImage.setPostprocessor(effect)
            placeholderRequest?.setPostprocessor(effect)

            requestBuilder.apply {
                placeholderRequest?.let {
                    setLowResImageRequest(
                        it.build())
                }
                setImageRequest(
                    requestImage.build())
                view.controller = build()
            }
        } else {
            requestBuilder.apply {
                placeholderRequest?.let {
                    setLowResImageRequest(
                        it.build())
                }
                setImageRequest(
                    requestImage.build())
                view.controller = build()
            }
        }
    }
}


@BindingAdapter(
    value = ["overlay"],
    requireAll = false
)
fun setOverlayDrawable(
    draweeView: SimpleDraweeView,
    drawable: Drawable?
) {
    // A non-null drawable is set as the current hierarchy's placeholder image, scaled
    // CENTER_INSIDE; null leaves the hierarchy untouched.
    drawable?.let {
        val t = draweeView.hierarchy
        val v = ScalingUtils.ScaleType.CENTER_INSIDE
        t.setPlaceholderImage(it, v)
    }
}
