package cc.evderen.downloader

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.util.Log
import android.view.accessibility.CaptioningManager
import cc.evderen.cinemana.domain.models.local.Quality
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaTrack

class CastMediaLauncher(
    private val fragment: VideoInfoFragment,
    private val quality:Quality): Function0<Unit> {
    override fun invoke(){
        val context = fragment.requireContext()

        // The shared FabController is created on the first launch and reused after that.
        if (FabController.instance == null)
            FabController.instance = FabController(context)

        FabController.instance?.apply fab@{
            val videoModel = fragment.videoModel
            val url = quality.url
            // With no cast session or remote client nothing is loaded, but the cast options are
            // still dismissed below.
            castSession?.remoteClient()?.apply {
                CastLaunchCallback(this@fab, videoModel, this).let {
                    // Asserts that this runs on the main thread before the callback is registered.
                    com.google.android.gms.common.internal.a.e("Must be called from the main thread.")
                    callbacks.add(it)
                }
                // Only an Arabic VTT subtitle is used. If none exists, the track's file is null.
                val subtitle =
                    videoModel.subtitles.find { it.extention == "vtt" && it.type =="ar" }

               val t =  subtitle?.file

                Log.i("CastDebug", videoModel.arTranslationFilePathVTT)

                var tracks = ArrayList<MediaTrack>()
                    tracks.add(MediaTrack(
                        1,
                        MediaTrack.TYPE_TEXT,
                        t,
                        "text/vtt",
                        "Arabic",
                        "ar",
                        1,
                        null,
                        null
                    ))
        val movieMetadata_gg = CastMetadata(1)
movieMetadata_gg.putString("com.google.android.gms.cast.metadata.SUBTITLE", "")
                movieMetadata_gg.putString("com.google.android.gms.cast.metadata.TITLE", videoModel.displayTitle())
                movieMetadata_gg.images.add(CastImage(
                    Uri.parse(videoModel.imgMediumThumbObjUrl), 0, 0))

                val captionStyle = SubtitleStyle()


                // get the system captioning settings
                val captioningManager = this@fab.context.getSystemService(Context.CAPTIONING_SERVICE) as CaptioningManager

                captionStyle.fontScale = captioningManager.fontScale

                val style = captioningManager.userStyle

                // The colors and edge type read here are overwritten by the fixed look below. Only
                // font scale, family and style from the system settings reach the cast style.
                captionStyle.backgroundColor = style.backgroundColor
                captionStyle.foregroundColor = style.foregroundColor

                // Outline maps to 1 and drop shadow maps to 2. Any other system edge type becomes
                // 0.
                when (style.edgeType) {
                    CaptioningManager.CaptionStyle.EDGE_TYPE_OUTLINE -> captionStyle.setEdgeType(1)
                    CaptioningManager.CaptionStyle.EDGE_TYPE_DROP_SHADOW -> captionStyle.setEdgeType(2)
                    else -> captionStyle.setEdgeType(0)
                }

                captionStyle.edgeColor = style.edgeColor


                val typeface = style.typeface

                // Font family and style are set only when the user has chosen a typeface.
                if (typeface != null) {
                    if (Typeface.MONOSPACE == typeface) {
                        captionStyle.setFontFamily(1)
                    } else if (Typeface.SERIF == typeface) {
                        captionStyle.setFontFamily(2)
                    } else {
                        captionStyle.setFontFamily(0)
                    }

                    val isBold = typeface.isBold
                    val isItalic = typeface.isItalic

                    // Bold plus italic gives 3, which is bold 1 plus italic 2.
                    when {
                        isBold && isItalic -> {
                            captionStyle.setFontStyle(3)
                        }
                        isBold -> {
                            captionStyle.setFontStyle(1)
                        }
                        isItalic -> {
                            captionStyle.setFontStyle(2)
                        }
                        else -> {
                            captionStyle.setFontStyle(0)
                        }
                    }
                }

                // fixed subtitle look: white text, transparent background, black drop shadow
                captionStyle.foregroundColor = Color.WHITE
                // An alpha of 0 makes the background fully transparent, whatever the RGB values
                // are.
                captionStyle.backgroundColor = Color.argb(0, 255, 255, 255)
                captionStyle.edgeColor = Color.BLACK
                captionStyle.setEdgeType(2)



                var mediaInfo = MediaInfo(url, -1, null, null, -1L, null, null, null, null, null, null, null,
                    -1L, null, null)
                mediaInfo.s = 1
                mediaInfo.w = tracks
               mediaInfo.u = movieMetadata_gg
                mediaInfo.t =  "\"/x-unknown\""
                mediaInfo.x =  captionStyle

                // The playback rate must lie between 0.5 and 2.0. The fixed 1.0 always passes this
                // check.
                val speed = 1.0
                val autoplay = true
                if (speed.compareTo(2.0) > 0 || speed.compareTo(0.5) < 0) {
                    throw IllegalArgumentException("playbackRate must be between PLAYBACK_RATE_MIN and PLAYBACK_RATE_MAX")
                }
                val loadRequest = CastLoadRequest(mediaInfo, null, autoplay, /* startTime= */-1L, speed, null, null, null,
                    null, null, null, 0L)
                    com.google.android.gms.common.internal.a.e("Must be called from the main thread.")
            // Without a media session the load is not sent, and a failed result with code 17 is
            // produced instead.
            if (!hasMediaSession()) CastRemoteClient.failedResult(17, null)
            else CastRemoteClient.submit(LoadMediaTask(this, loadRequest))

            }


        }
        // The cast options close whether or not a load was sent.
        fragment.binding.playerControls.castOptions.dismiss()
    }
}
