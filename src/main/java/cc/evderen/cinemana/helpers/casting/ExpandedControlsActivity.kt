package cc.evderen.cinemana.helpers.casting

import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity

/**
 * Full-screen controls of the video playing on a Google Cast device (the Cast framework's expanded
 * controller), opened by CastLaunchCallback once the device reports the loaded media.
 */
class ExpandedControlsActivity : ExpandedControllerActivity()
