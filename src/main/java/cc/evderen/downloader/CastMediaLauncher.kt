/*
 * Casts the fragment's video at one chosen quality to a connected Cast receiver. It creates the
 * shared FabController on first use and registers a CastLaunchCallback on the session's remote
 * media client. It then builds an Arabic WebVTT text track, movie metadata with a title and
 * thumbnail, and a caption style, and sends an autoplay load request. With no current session or
 * remote client, nothing is loaded, but the cast options popup is still dismissed.
 */
package cc.evderen.downloader

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.util.Log
import android.view.accessibility.CaptioningManager
import cc.evderen.cinemana.domain.models.local.Quality
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.TextTrackStyle
import com.google.android.gms.common.images.WebImage
import com.google.android.gms.cast.MediaTrack

class CastMediaLauncher(
    private val fragment: VideoInfoFragment,
    private val quality:Quality): Function0<Unit> {
    override fun invoke(){
        val context = fragment.requireContext()

        // FabController.instance is a shared singleton, created lazily from this fragment's
        // context.
        if (FabController.instance == null)
            FabController.instance = FabController(context)

        FabController.instance?.apply fab@{
            val videoModel = fragment.videoModel
            val url = quality.url
            // Through the safe calls, a missing session or remote media client skips the whole
            // cast block.
            currentSession?.remoteMediaClient?.apply {
                CastLaunchCallback(this@fab, videoModel, this).let {
                    // Must run on the main thread (registerCallback checks it).
                    registerCallback(it)
                }
                // Only the first subtitle whose extention is "vtt" and whose type is "ar" is used.
                val subtitle =
                    videoModel.subtitles.find { it.extention == "vtt" && it.type =="ar" }

               val t =  subtitle?.file

                Log.i("CastDebug", videoModel.arTranslationFilePathVTT)

                var tracks = ArrayList<MediaTrack>()
                    tracks.add(MediaTrack.Builder(1, MediaTrack.TYPE_TEXT)
                        .setContentId(t)
                        .setContentType("text/vtt")
                        .setName("Arabic")
                        .setLanguage("ar")
                        .setSubtype(MediaTrack.SUBTYPE_SUBTITLES)
                        .build())
        val movieMetadata_gg = MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE)
movieMetadata_gg.putString("com.google.android.gms.cast.metadata.SUBTITLE", "")
                movieMetadata_gg.putString("com.google.android.gms.cast.metadata.TITLE", videoModel.displayTitle)
                movieMetadata_gg.addImage(WebImage(
                    Uri.parse(videoModel.imgMediumThumbObjUrl), 0, 0))

                // The user's system caption settings are copied first, but the later fixed values
                // overwrite the colours and edge type. In the end only the font scale, font family
                // and font style come from the user.
                val captionStyle = TextTrackStyle()


                // get the system captioning settings
                val captioningManager = this@fab.context!!.getSystemService(Context.CAPTIONING_SERVICE) as CaptioningManager

                captionStyle.fontScale = captioningManager.fontScale

                val style = captioningManager.userStyle

                captionStyle.backgroundColor = style.backgroundColor
                captionStyle.foregroundColor = style.foregroundColor

                // OUTLINE maps to 1 and DROP_SHADOW maps to 2. Any other system edge type maps to
                // 0.
                when (style.edgeType) {
                    CaptioningManager.CaptionStyle.EDGE_TYPE_OUTLINE -> captionStyle.setEdgeType(1)
                    CaptioningManager.CaptionStyle.EDGE_TYPE_DROP_SHADOW -> captionStyle.setEdgeType(2)
                    else -> captionStyle.setEdgeType(0)
                }

                captionStyle.edgeColor = style.edgeColor


                val typeface = style.typeface

                // With no user typeface, the font family and font style stay at the TextTrackStyle
                // defaults.
                if (typeface != null) {
                    // A typeface equal to Typeface.MONOSPACE gives family 1 and one equal to SERIF
                    // gives 2. Any other typeface gives 0.
                    if (Typeface.MONOSPACE == typeface) {
                        captionStyle.setFontGenericFamily(1)
                    } else if (Typeface.SERIF == typeface) {
                        captionStyle.setFontGenericFamily(2)
                    } else {
                        captionStyle.setFontGenericFamily(0)
                    }

                    val isBold = typeface.isBold
                    val isItalic = typeface.isItalic

                    // For example, a bold italic typeface gives 3, bold alone gives 1, italic
                    // alone gives 2, and neither gives 0.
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



                // The quality's URL serves as the content id of a buffered stream that carries the
                // single text track.
                var mediaInfo = MediaInfo.Builder(url)
                    .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                    .setMediaTracks(tracks)
                    .setMetadata(movieMetadata_gg)
                    .setContentType("\"/x-unknown\"")
                    .setTextTrackStyle(captionStyle)
                    .build()

                val speed = 1.0
                val autoplay = true
                // The playback rate must lie between 0.5 and 2.0. Since speed is fixed at 1.0,
                // this check never throws.
                if (speed.compareTo(2.0) > 0 || speed.compareTo(0.5) < 0) {
                    throw IllegalArgumentException("playbackRate must be between PLAYBACK_RATE_MIN and PLAYBACK_RATE_MAX")
                }
                val loadRequest = MediaLoadRequestData.Builder().setMediaInfo(mediaInfo).setAutoplay(autoplay)
                    .setCurrentTime(/* startTime= */-1L).setPlaybackRate(speed).build()
            // Without a media session the load is not sent; the returned result fails instead.
            load(loadRequest)

            }


        }
        // The popup is dismissed on every path, whether or not a load was sent.
        fragment.binding.playerControls.castOptions.dismiss()
    }
}
