/*
 * Shows one ad slot that is hidden, an image or a video, and decides on each attach whether to
 * show anything. An attach that starts from Hidden first takes a state handed over through
 * StateHolder. Without one, it compares a stored hide time in shared preferences with a configured
 * duration and either calls settings.fetchAdWithIp() or stays Hidden. The chosen AdState sets the
 * visibility of each child, and the view grows to its remembered size or collapses. Detach hands
 * the state to the next attach and tears down a video player; hideAd stores the current time so
 * that later attaches stay hidden until the duration has passed.
 */
package cc.evderen.epom_view.ui

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.opengl.GLSurfaceView
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cc.evderen.cinemana.R
import cc.evderen.downloader.AdState
import cc.evderen.downloader.AdViewContract
import cc.evderen.downloader.AppErrors
import cc.evderen.downloader.AppHolder
import cc.evderen.downloader.BaseEpomView
import cc.evderen.downloader.CloseListener
import cc.evderen.downloader.EpomViewBinding
import cc.evderen.downloader.ListHelpers
import cc.evderen.downloader.PlayerSetup
import cc.evderen.downloader.VideoClickListener
import cc.evderen.downloader.ViewAnimatorUpdateListener
import cc.evderen.downloader.ViewTransitions
import cc.evderen.downloader.hl0
import cc.evderen.downloader.ie
import cc.evderen.downloader.j71
import cc.evderen.downloader.md
import cc.evderen.downloader.s64
import cc.evderen.downloader.to0
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class EpomView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : BaseEpomView(context, attrs, 0, 0), AdViewContract {

    /**
     * Set by setOnCloseButtonClickedListener, called by hideAd and cleared on every detach, so a
     * listener has to be set again after each reattach.
     */
    private var closeListener: CloseListener? = null
    /**
     * Width and height come from the first layout params with nonzero values and stay 0 until
     * then, in which case animateShow grows the view to 0.
     */
    private var originalWidth = 0
    private var originalHeight = 0

    /**
     * Created when a video ad is shown, then released and nulled on detach; while it is non-null,
     * an attach resumes it instead of building another.
     */
    var player: j71? = null
    /**
     * When false, onAdShown reports nothing; what is displayed does not change.
     */
    var adEnabled = true

    /**
     * Snapshot handed from detach to the next attach: the ad state and the value player.V()
     * returned at detach, or 0 without a player. writeToParcel and createFromParcel must keep the
     * same order, the parcelable first and then the long.
     */
    class ViewState(
        val adState: AdState? = null,
        val timestamp: Long = 0L
    ) : Parcelable {
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeParcelable(adState, flags)
            out.writeLong(timestamp)
        }
        override fun describeContents(): Int = 0
        companion object CREATOR : Parcelable.Creator<ViewState> {
            override fun createFromParcel(parcel: Parcel) =
                ViewState(parcel.readParcelable(ViewState::class.java.classLoader), parcel.readLong())
            override fun newArray(size: Int) = arrayOfNulls<ViewState>(size)
        }
    }

    /**
     * Replaced on each attach that starts from Hidden; an empty ViewState means nothing was handed
     * over, so preferences decide.
     */
    private var savedState: ViewState = ViewState()
    private var animate = true

    /**
     * Starts Hidden, and onAttachedToWindow runs its full decision only while it is Hidden;
     * detaching a video resets it to Hidden so that the next attach decides again.
     */
    private var adState: AdState = AdState.Hidden

    /**
     * Inflated with attach-to-root true, so the layout's views become children of this view during
     * construction.
     */
    private val binding: EpomViewBinding = hl0.b(
        LayoutInflater.from(context), R.layout.epom_view, this, true
    ) as EpomViewBinding

    // Holds the state saved on detach until the next attach picks it up
    object StateHolder {
        /**
         * As an object, StateHolder is shared by every EpomView, so a state saved by one view's
         * detach is taken by whichever instance attaches next from Hidden.
         */
        var pendingState: ViewState? = null
    }

    /**
     * Only the first nonzero width and height are kept, so later zeroed params from
     * setLayoutParams never overwrite them. Example: params of 300x250 and then 0x0 leave
     * originalWidth at 300 and originalHeight at 250.
     */
    private fun setOriginalHeightAndWidth(p: ViewGroup.LayoutParams?) {
        if (p != null) {
            if (originalWidth == 0 && p.width != 0) originalWidth = p.width
            if (originalHeight == 0 && p.height != 0) originalHeight = p.height
        }
    }

    /**
     * Calls the close listener first, then stores the current time under key_ad_hidden_time, which
     * later attaches compare with the configured duration, and then collapses the view. If
     * AppHolder.component is null it throws AppErrors after the listener has already run.
     */
    override fun hideAd() {
        closeListener?.onClose()
        val component = AppHolder.component ?: throw AppErrors
        component.settings.prefs.edit()
            ?.putLong("key_ad_hidden_time", Date().time)
            ?.apply()
        animateHide()
    }

    /**
     * Acts only for a video ad. When field D of player.u() is 0f, it calls s0(1f) and shows
     * ic_mute with txt_mute; otherwise it calls s0(0f) and shows ic_unmute with txt_un_mute.
     */
    override fun toggleMute() {
        when (adState) {
            is AdState.Video -> {
                if ((player?.u() as s64?)?.D == 0f) {
                    (player?.u() as s64?)?.s0(1f)
                    binding.muteUnMuteButton.hierarchy?.r(R.drawable.ic_mute)
                    ListHelpers.setDescription(binding.muteUnMuteButton, context?.getString(R.string.txt_mute))
                } else {
                    (player?.u() as s64?)?.s0(0f)
                    binding.muteUnMuteButton.hierarchy?.r(R.drawable.ic_unmute)
                    ListHelpers.setDescription(binding.muteUnMuteButton, context?.getString(R.string.txt_un_mute))
                }
            }
            else -> return
        }
    }

    override fun openLink() {
        // A blank link opens nothing; otherwise an ACTION_VIEW intent is started from the view's
        // context.
        if (!adState.link().isBlank()) {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(adState.link())))
        }
    }

    override fun onAdShown() {
        // The id goes to settings.adShown only when adEnabled is set and the state yields an id;
        // nothing runs if viewScope is null.
        if (adEnabled) {
            viewScope?.launch {
                adState.adId()?.let { id ->
                    val component = AppHolder.component ?: throw AppErrors
                    component.settings.adShown(id)
                }
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The work runs on the main dispatcher, and only the preference read, the logging and the
        // fetch move to IO. If the state is not Hidden, only a video is resumed and no new
        // decision is made.
        viewScope?.launch(Dispatchers.Main) {
            if (adState is AdState.Hidden) {
                // Read any state handed off by the state holder
                val holderState = StateHolder.pendingState
                StateHolder.pendingState = null // consume it
                savedState = holderState ?: ViewState()

                // A handed-over ad state takes priority, and preferences are read only when none
                // exists.
                adState = savedState.adState ?: withContext(Dispatchers.IO) {
                    val component = AppHolder.component ?: throw AppErrors
                    val settings = component.settings
                    val hiddenTime = settings.prefs.getLong("key_ad_hidden_time", 0L)

                    if (hiddenTime != 0L) {
                        val date = Date(hiddenTime)
                        val hiddenDate = SimpleDateFormat(
                            "yyyy-MM-dd HH:mm:ss", Locale.ENGLISH
                        ).format(date)
                        settings.logger?.log(message = "Ad was hidden at $hiddenDate")?.send()
                    } else {
                        settings.logger?.log(message = "Ad was not hidden before..")?.send()
                    }
                    settings.logger?.log(
                        message = "Hide ad duration is set to ${settings.durations.asString()}"
                    )?.send()
                    // Example: a hide time of 1,000,000 ms with durations.millis of 3,600,000
                    // gives an expiry of 4,600,000, so an ad is fetched only after that moment. A
                    // hide time of 0 means never hidden and always fetches.
                    val adHideDuration = hiddenTime + settings.durations.millis
                    val hiddenAdExpiredDate = Date(adHideDuration)
                    val shouldShowAd = hiddenTime == 0L || Date().after(hiddenAdExpiredDate)
                    if (shouldShowAd) {
                        settings.fetchAdWithIp()
                    } else {
                        settings.logger?.log(
                            message = "Ad was hidden less than ${settings.durations.asString()} ago, " +
                                    "will not fetch or display anything."
                        )?.send()
                        AdState.Hidden
                    }
                }

                binding.setVariable(11, adState)
                binding.setVariable(3, this@EpomView)
                // Hidden makes the whole view GONE; the branch below then sets each child for the
                // chosen state.
                visibility = if (adState is AdState.Hidden) View.GONE else View.VISIBLE

                when (adState) {
                    is AdState.Image -> {
                        binding.adImg.visibility = VISIBLE
                        binding.adPlayer.visibility = GONE
                        binding.muteUnMuteButton.visibility = GONE
                        binding.closeAdBtn.visibility = VISIBLE
                        animateShow()
                    }
                    is AdState.Video -> {
                        binding.adPlayer.visibility = VISIBLE
                        binding.adImg.visibility = GONE
                        binding.closeAdBtn.visibility = VISIBLE
                        binding.muteUnMuteButton.visibility = VISIBLE
                        // Clicks on the video surface go to a VideoClickListener built with this
                        // view.
                        binding.adPlayer.videoSurfaceView?.setOnClickListener(VideoClickListener(this@EpomView))
                        // A player is built only when none exists; an existing one goes through
                        // resumePlayer instead.
                        player.let { p ->
                            if (p == null) {
                                val playerView = PlayerSetup(this@EpomView)
                                val builder = s64.b(
                                    context.getApplicationContext(),
                                    to0(context.getApplicationContext())
                                )
                                // Set the audio attributes, then build a player that starts muted
                                val audioAttributes = ie(0, 0, 1, 1, null)
                                md.e(!builder.t)
                                builder.j = audioAttributes
                                builder.k = true
                                md.e(!builder.t)
                                builder.t = true
                                val newPlayer = s64(builder)
                                // The new player gets s0(0f), so the first toggleMute sees D at 0f
                                // and takes its first branch.
                                newPlayer.s0(0f)
                                // The player is passed to the PlayerSetup built with this view
                                // before it is stored in the field.
                                playerView.invoke(newPlayer)
                                player = newPlayer
                            } else {
                                resumePlayer()
                            }
                        }
                        animateShow()
                    }
                    is AdState.Hidden -> {
                        // Every child is hidden, and animateHide shrinks the view from its
                        // measured size.
                        binding.adPlayer.visibility = GONE
                        binding.muteUnMuteButton.visibility = GONE
                        binding.adImg.visibility = GONE
                        binding.closeAdBtn.visibility = GONE
                        animateHide()
                    }
                }
            } else if (adState is AdState.Video) {
                resumePlayer()
            }
        }
    }

    /**
     * State is saved before the player is released, so V() is read from the live player. With
     * isSaveEnabled false nothing is handed over and the next attach falls back to preferences.
     */
    override fun onDetachedFromWindow() {
        // Persist state so that next attach can restore it
        if (isSaveEnabled) {
            StateHolder.pendingState = ViewState(
                adState = adState,
                timestamp = player?.V() ?: 0L
            )
        }
        closeListener = null
        when (adState) {
            is AdState.Video -> {
                // A video is paused and its player released on detach; the next attach restores
                // the saved ad (it starts again from Hidden) with a new player.
                player?.pause()
                (binding.adPlayer.videoSurfaceView as? GLSurfaceView)?.onPause()
                player?.release()
                player = null
                adState = AdState.Hidden
            }
            else -> {}
        }
        super.onDetachedFromWindow()
    }

    /**
     * The originals are recorded first; while Hidden, the same params object then gets width and
     * height 0 in place, so a hidden ad takes up no space.
     */
    override fun setLayoutParams(p: ViewGroup.LayoutParams?) {
        setOriginalHeightAndWidth(p)
        if (p != null) {
            val hidden = adState is AdState.Hidden
            p.width = if (hidden) 0 else p.width
            p.height = if (hidden) 0 else p.height
        }
        super.setLayoutParams(p)
    }

    fun setOnCloseButtonClickedListener(listener: CloseListener) {
        closeListener = listener
    }

    /**
     * Height and width grow from 0 to the remembered size over 100 ms while a 0-to-1 float
     * animation runs over 300 ms, all three started together. With animate false,
     * ViewTransitions.show is used instead.
     */
    private fun animateShow() {
        if (animate) {
            ValueAnimator.ofInt(0, originalHeight).apply {
                addUpdateListener(ViewAnimatorUpdateListener(this@EpomView, 4))
                duration = 100L
                start()
            }
            ValueAnimator.ofInt(0, originalWidth).apply {
                addUpdateListener(ViewAnimatorUpdateListener(this@EpomView, 3))
                duration = 100L
                start()
            }
            ValueAnimator.ofFloat(0f, 1f).apply {
                addUpdateListener(ViewAnimatorUpdateListener(this@EpomView, 0))
                duration = 300
                start()
            }
        } else {
            ViewTransitions.show(this)
        }
    }

    /**
     * Shrinks from the measured size rather than the remembered one, so a view not yet measured
     * starts from 0. The size animations take 300 ms, and the float animation from the current
     * alpha to 0 takes 100 ms.
     */
    private fun animateHide() {
        if (animate) {
            ValueAnimator.ofInt(measuredHeight, 0).apply {
                addUpdateListener(ViewAnimatorUpdateListener(this@EpomView, 5))
                duration = 300
                start()
            }
            ValueAnimator.ofInt(measuredWidth, 0).apply {
                addUpdateListener(ViewAnimatorUpdateListener(this@EpomView, 1))
                duration = 300
                start()
            }
            ValueAnimator.ofFloat(alpha, 0f).apply {
                addUpdateListener(ViewAnimatorUpdateListener(this@EpomView, 2))
                duration = 100
                start()
            }
        } else {
            ViewTransitions.hide(this)
        }
    }

    /**
     * Resumes the surface only when it is a GLSurfaceView, matching the onPause on detach, then
     * calls i() on the player if there is one.
     */
    private fun resumePlayer() {
        (binding.adPlayer.videoSurfaceView as? GLSurfaceView)?.onResume()
        player?.i()
    }
}
