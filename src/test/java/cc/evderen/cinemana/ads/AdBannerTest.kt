package cc.evderen.cinemana.ads

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import cc.evderen.cinemana.R
import cc.evderen.cinemana.testing.AppScreens
import cc.evderen.cinemana.testing.StubServerRule
import cc.evderen.downloader.EpomViewBinding
import cc.evderen.downloader.s64
import cc.evderen.epom_view.ui.EpomView
import cc.evderen.stubserver.Ads
import com.google.android.exoplayer2.Player
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The ad banner at the bottom of the home screen (activity_home's EpomView), from the app's start,
 * against the stub's ad network (stubs/server Ads: an image ad, or a short video ad).
 */
@RunWith(RobolectricTestRunner::class)
class AdBannerTest {
    @get:Rule
    val server = StubServerRule()

    @Before
    fun noBannerHandedOver() {
        // The banner keeps the state of the last detached banner in one process-wide slot.
        EpomView.StateHolder.pendingState = null
    }

    private fun banner(home: Activity): EpomView = home.findViewById(R.id.epom_view)

    private fun binding(banner: EpomView): EpomViewBinding = DataBindingUtil.getBinding(banner.getChildAt(0))!!

    private fun waitForImageAd(home: Activity): EpomView {
        val banner = banner(home)
        assertTrue("the image ad shows", AppScreens.runUntil {
            banner.visibility == View.VISIBLE && binding(banner).adImg.visibility == View.VISIBLE && banner.layoutParams.height > 0
        })
        return banner
    }

    @Test
    fun imageAdShowsAndATapOpensItsLink() {
        val home = AppScreens.startHome()
        val banner = waitForImageAd(home)
        assertTrue("the impression is reported", AppScreens.runUntil { Ads.impressions("img-1") == 1 })
        binding(banner).adImg.performClick()
        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(Uri.parse("https://advertiser.example/offers/summer"), opened.data)
    }

    @Test
    fun videoAdPlaysMutedAndUnmutesOnTheToggle() {
        Ads.setKind("video")
        val banner = banner(AppScreens.startHome())
        assertTrue("the video ad plays", AppScreens.runUntil {
            binding(banner).adPlayer.visibility == View.VISIBLE && (banner.player as s64?)?.exoPlayer?.isPlaying == true
        })
        val player = banner.player as s64
        assertEquals(0f, player.exoPlayer.volume, 0f)
        assertTrue("the impression is reported", AppScreens.runUntil { Ads.impressions("vid-1") == 1 })
        // No transport controls on the ad; the mute button shows the muted state before any tap.
        assertEquals(false, binding(banner).adPlayer.useController)
        assertEquals(banner.context.getString(R.string.txt_un_mute), binding(banner).muteUnMuteButton.contentDescription.toString())
        assertTrue(binding(banner).muteUnMuteButton.hierarchy.hasPlaceholderImage())
        binding(banner).muteUnMuteButton.performClick()
        assertEquals(banner.context.getString(R.string.txt_mute), binding(banner).muteUnMuteButton.contentDescription.toString())
        assertEquals(1f, player.exoPlayer.volume, 0f)
        binding(banner).muteUnMuteButton.performClick()
        assertEquals(0f, player.exoPlayer.volume, 0f)

        // The banner leaves its screen: its player is let go.
        (banner.parent as ViewGroup).removeView(banner)
        assertEquals(Player.STATE_IDLE, player.exoPlayer.playbackState)
    }

    @Test
    fun closedAdStaysHiddenUntilTheHideTimePasses() {
        val banner = waitForImageAd(AppScreens.startHome())
        binding(banner).closeAdBtn.performClick()
        assertTrue("the banner goes", AppScreens.runUntil { banner.visibility == View.GONE })
        val prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
        val closedAt = prefs.getLong("key_ad_hidden_time", 0L)
        assertTrue(closedAt > 0L)

        // Opened again within the hide time: no ad is asked for and the banner stays hidden.
        val again = banner(AppScreens.startHome())
        assertTrue(AppScreens.runUntil { again.visibility == View.GONE })
        assertEquals(1, Ads.imageRequests())

        // Once the configured time (a day) has passed since the close, the ad is back.
        prefs.edit().putLong("key_ad_hidden_time", closedAt - 24 * 60 * 60 * 1000L - 1000L).commit()
        waitForImageAd(AppScreens.startHome())
        assertEquals(2, Ads.imageRequests())
    }

    @Test
    fun noAdFromTheNetworkLeavesTheBannerHidden() {
        Ads.setKind("none")
        val banner = banner(AppScreens.startHome())
        // Neither an image nor a video: the banner is gone and takes no space.
        assertTrue(AppScreens.runUntil { banner.visibility == View.GONE })
        assertEquals(1, Ads.imageRequests())
        assertEquals(0, banner.layoutParams.height)
    }
}
