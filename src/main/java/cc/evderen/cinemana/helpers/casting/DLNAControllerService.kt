/*
 * Runs a background Android service that finds DLNA renderers, sends a chosen video and its
 * subtitle file to the connected one, and keeps a media notification as its remote. onCreate
 * injects dependencies, registers on the default EventBus and starts discovery on a separate
 * thread. A StartDlnaCastEvent stores the video and calls playVideo, whose success callback builds
 * the notification, opens DLNAControlsActivity, arms the skip timer and subscribes to play state.
 * DlnaNotificationEvent posts then drive dlnaService and rewrite the play/pause button. The
 * notificationLayout and notificationBuilder fields are set only by a successful launch, so PLAY
 * and PAUSE events need one to have happened first.
 */
package cc.evderen.cinemana.helpers.casting

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.IBinder
import android.util.Log
import android.widget.RemoteViews
import cc.evderen.cinemana.R
import cc.evderen.cinemana.domain.models.local.VideoModel
import cc.evderen.cinemana.helpers.casting.receivers.RemoteReceiver
import cc.evderen.downloader.CastImageSubscriber
import cc.evderen.downloader.CastStateEvent
import cc.evderen.downloader.PlayStateCallback
import cc.evderen.downloader.DeviceDiscoveryRunnable
import io.reactivex.disposables.Disposable
import cc.evderen.downloader.DlnaNotificationEvent
import cc.evderen.downloader.ErrorConsumer
import cc.evderen.downloader.ErrorLogger
import org.greenrobot.eventbus.EventBus
import cc.evderen.downloader.InjectableApplication
import cc.evderen.downloader.LoadingResponseListener
import androidx.core.app.NotificationCompat
import io.reactivex.Observable
import cc.evderen.downloader.InjectionChecks
import io.reactivex.subjects.PublishSubject
import cc.evderen.downloader.SkipState
import cc.evderen.downloader.SkipSubscriber
import cc.evderen.downloader.StartDlnaCastEvent
import org.greenrobot.eventbus.Subscribe
import androidx.core.app.TaskStackBuilder
import org.greenrobot.eventbus.ThreadMode
import cc.evderen.downloader.observeSingleOnMain
import cc.evderen.downloader.showToast
import com.connectsdk.core.MediaInfo
import com.connectsdk.core.SubtitleInfo
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.discovery.CapabilityFilter
import com.connectsdk.service.DLNAService
import com.connectsdk.service.DeviceService
import com.connectsdk.service.capability.MediaControl
import com.connectsdk.service.capability.MediaPlayer
import com.connectsdk.service.command.ServiceCommandError
import com.connectsdk.service.command.ServiceSubscription
import com.facebook.common.executors.UiThreadImmediateExecutorService
import com.facebook.imagepipeline.core.ImagePipelineFactory
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.google.android.material.floatingactionbutton.FloatingActionButton
import java.util.concurrent.TimeUnit

/**
 * Not bindable, since onBind returns null; other code reaches the running service through the
 * companion's instance field, which onCreate sets.
 */
class DLNAControllerService : Service() {

    /**
     * Runs on the main thread. PLAY and PAUSE each set the button's intent to the opposite
     * command, so the same button toggles. Both then re-post notification id 987 so the new intent
     * takes effect. They read the lateinit layout and builder, which a successful launch in
     * playVideo must have set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDlnaNotificationEvent(dlnaEvent: DlnaNotificationEvent) {
        val event = dlnaEvent.action
        val mPauseIntent = Intent(this, RemoteReceiver::class.java)
        when (event) {
            DlnaNotificationEvent.PLAY -> {
                dlnaService?.play(null)
                mPauseIntent.action = "pause"
                notificationLayout.setOnClickPendingIntent(R.id.notification_play_pause, PendingIntent.getBroadcast(this, 0, mPauseIntent, PendingIntent.FLAG_IMMUTABLE))
                notificationManager?.notify(987, notificationBuilder.build())
            }
            DlnaNotificationEvent.PAUSE -> {
                dlnaService?.pause(null)
                mPauseIntent.action = "play"
                val pendingIntent =
                    PendingIntent.getBroadcast(this, 0, mPauseIntent, PendingIntent.FLAG_IMMUTABLE)
                notificationLayout.setOnClickPendingIntent(R.id.notification_play_pause, pendingIntent)
                notificationManager?.notify(987, notificationBuilder.build())
            }
            // Removes the foreground notification and drops both the service and the device
            // connection. The service itself keeps running and stays registered for events.
            DlnaNotificationEvent.CLOSE -> {
                stopForeground(true)
                dlnaService?.disconnect()
                device?.disconnect()
                isCasting = false
            }
        }
    }

    lateinit var dlnaButton: FloatingActionButton

    /**
     * Counts relaunches after failures in playVideo's onError. It returns to 0 only once the
     * retries are used up.
     */
    private var reconnectAttempts = 0
    lateinit var notificationBuilder: NotificationCompat.Builder
    private var skipDisposable: Disposable? = null
    /**
     * Replaced on each successful launch and unsubscribed in onDestroy.
     */
    private var playStateSubscription: ServiceSubscription<MediaControl.PlayStateListener>? = null
    /**
     * Holds the two-second timer started by startDiscovery; onDestroy disposes it.
     */
    @JvmField
    var subscription: Disposable? = null

    /**
     * Static state read by other classes. instance stays unset until onCreate runs. isCasting is
     * cleared here only by the CLOSE event.
     */
    companion object {
        @JvmStatic
        lateinit var instance: DLNAControllerService

        @JvmStatic
        var isCasting: Boolean = false
    }

    override fun onCreate() {
        // dependencies are injected before super.onCreate()
        val app = application
        // An application that cannot inject is a startup error, so the service fails instead of
        // running without its dependencies.
        if (app !is InjectableApplication) {
            throw RuntimeException(
                String.format(
                    "%s does not implement %s",
                    app.javaClass.canonicalName,
                    InjectableApplication::class.java.canonicalName
                )
            )
        }
        val androidInjector = app.androidInjector()
        InjectionChecks.checkNotNull(androidInjector, "%s.androidInjector() returned null", app.javaClass)
        androidInjector.inject(this)
        super.onCreate()
        instance = this
        EventBus.getDefault().register(this)
        // Discovery errors are only logged, so the service still starts and listens for cast
        // events.
        try {
            startDiscovery(applicationContext)
        } catch (e: Exception) {
            Log.e("jdoe", e.message ?: "")
        }
    }

    /**
     * Returns true at the first service whose name contains serviceName as a substring, and false
     * for an empty collection. For example, "DLNA" matches any name containing "DLNA".
     */
    fun hasService(serviceName: String, map: Collection<DeviceService>): Boolean {
        map.forEach {
            if (it.serviceName.contains(serviceName)) {
                return true
            }
        }
        return false
    }

    private fun startDiscovery(context: Context) {
        // set the capabilities you want to discover, in this case, we want to find video-playback-capable devices
        val filter = CapabilityFilter(
            MediaPlayer.Play_Video,
            "MediaPlayer.Subtitle.WebVTT",
            "MediaPlayer.Subtitle.SRT"
        )

        // An empty filter, handed to the discovery runnable together with the capability filter.
        val discoveryFilter = CapabilityFilter()

        // Emits one tick after two seconds on the main thread and passes it to ErrorConsumer. The
        // empty handlers ignore both completion and errors.
        subscription =
            Observable.timer(2, TimeUnit.SECONDS).observeSingleOnMain()
                .doOnNext(ErrorConsumer(this))
                .subscribe({ }, { })
        // Discovery runs on its own thread, so onCreate does not wait for it.
        Thread(DeviceDiscoveryRunnable(this, context, filter, discoveryFilter)).start()
    }

    /**
     * Every use here is null-safe, so commands are skipped when no service is connected.
     */
    var dlnaService: DLNAService? = null

    var device: ConnectableDevice? = null

    private var launchObject: MediaPlayer.MediaLaunchObject? = null

    private var videoModel: VideoModel? = null

    var playState: MediaControl.PlayStateStatus? = MediaControl.PlayStateStatus.Unknown
    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    /**
     * The system will not recreate this service on its own after killing it.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        return START_NOT_STICKY
    }

    /**
     * Releases the discovery timer, the skip timer and the play-state subscription before leaving
     * the EventBus.
     */
    override fun onDestroy() {
        subscription?.dispose()
        skipDisposable?.dispose()
        playStateSubscription?.unsubscribe()
        EventBus.getDefault().unregister(this)
        super.onDestroy()

    }

    /**
     * The fields are stored before playVideo because the launch callback and the retry path read
     * them, not the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStartDlnaCastEvent(event: StartDlnaCastEvent) {
        videoModel = event.videoModel
        videoUrl = event.videoUrl
        startPosition = event.position
        playVideo(event.videoUrl, event.context)
    }

    private var videoUrl: String = ""

    /** Where the launched video starts (ms): 0, or the position a quality change left. */
    private var startPosition = 0L

    /**
     * Sends the video to the connected DLNA device, shows the remote notification and opens the
     * controls screen; on failure the launch is retried a few times.
     */
    fun playVideo(videoUrl: String, context: Context) {
        val subtitleInfo =
            SubtitleInfo.Builder(
                videoModel?.arTranslationFilePath?.replace(
                    "https://",
                    "http://"
                ) ?: ""
            )
                .setMimeType("")
                .setLanguage("")
                .setLabel("")
                .build()
        val mediaInfo = MediaInfo.Builder(videoUrl.replace("https://", "http://"), "video/mp4")
            .setTitle(videoModel?.title ?: "")
            .setDescription(videoModel?.description ?: "")
            .setIcon(videoModel?.imgMediumThumbObjUrl ?: "")
            .setSubtitleInfo(subtitleInfo)
            .build()
        dlnaService?.play(null)
        dlnaService?.mediaPlayer?.playMedia(mediaInfo, false, object : MediaPlayer.LaunchListener {

            override fun onSuccess(`object`: Any?) {
                // Marks the cast as started and keeps the launch object. A start position above 0
                // is sought to at once, so 90000 resumes at 90 s.
                val mediaLaunchObject = `object` as MediaPlayer.MediaLaunchObject?
                EventBus.getDefault().post(CastStateEvent(false, 1))
                launchObject = mediaLaunchObject
                if (startPosition > 0) dlnaService?.seek(startPosition, null)
                val videoModel = videoModel
                // The manager and layout are created again on every successful launch. These
                // replace the ones the PLAY/PAUSE handler updates.
                notificationManager =
                    getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                notificationLayout = RemoteViews(packageName, R.layout.notification_dlna)
                val mPrevIntent = Intent(this@DLNAControllerService, RemoteReceiver::class.java)
                // Playback has just started, so the play/pause button first sends "pause". Close
                // sends "close" to the same receiver.
                mPrevIntent.action = "pause"
                val mCloseIntent = Intent(this@DLNAControllerService, RemoteReceiver::class.java)
                mCloseIntent.action = "close"
                notificationLayout.setTextViewText(R.id.notification_title, videoModel?.enTitle)
                notificationLayout.setOnClickPendingIntent(R.id.notification_play_pause, PendingIntent.getBroadcast(this@DLNAControllerService, 0, mPrevIntent, PendingIntent.FLAG_IMMUTABLE))
                notificationLayout.setOnClickPendingIntent(R.id.notification_close, PendingIntent.getBroadcast(this@DLNAControllerService, 0, mCloseIntent, PendingIntent.FLAG_IMMUTABLE))
                val notificationIntent =
                    Intent(this@DLNAControllerService, DLNAControlsActivity::class.java)
                notificationIntent.putExtra("VideoModelArg", videoModel)
                notificationIntent.putExtra("VideoModelArg", this@DLNAControllerService.videoModel)
                notificationIntent.putExtra("VIDEO_URL", this@DLNAControllerService.videoUrl)
                val stackBuilder =
                    TaskStackBuilder.create(this@DLNAControllerService)
                stackBuilder.addNextIntent(notificationIntent)
                // Tapping the notification opens the controls screen through a task stack.
                // FLAG_UPDATE_CURRENT refreshes the extras of an existing pending intent with this
                // request code.
                val pendingIntent = stackBuilder.getPendingIntent(4302948, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                // Android O and later require a channel before posting. Low importance keeps the
                // remote silent.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val notificationChannel = NotificationChannel(
                        "cc.evderen.cinemana",
                        "Cinemana", NotificationManager.IMPORTANCE_LOW
                    )
                    notificationChannel.description = "Casting Remote"
                    notificationManager?.createNotificationChannel(notificationChannel)
                }
                notificationBuilder = NotificationCompat.Builder(
                    this@DLNAControllerService,
                    "cc.evderen.cinemana"
                )
                notificationBuilder.setSmallIcon(R.drawable.cast_ic_notification_small_icon)
                notificationBuilder.setStyle(androidx.media.app.NotificationCompat.MediaStyle())
                notificationBuilder.setContent(notificationLayout)
                notificationBuilder.setVibrate(longArrayOf(0L))
                notificationBuilder.setContentIntent(pendingIntent)
                val notification =
                    notificationBuilder.build()
                // On O and later the service becomes a foreground service under id 987. Earlier
                // versions only post it, and the same id lets the PLAY/PAUSE handler update it in
                // place.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                    startForeground(987, notification)
                else
                    notificationManager?.notify(987, notification)
                // ImageCache code
                val uri = this@DLNAControllerService.videoModel?.imgObjUrl
                // An image request is built only for a non-empty URL. The fetch result goes to
                // CastImageSubscriber on the UI-thread executor.
                var imageRequest: ImageRequest? = null
                if (uri != null && uri.isNotEmpty()) {
                    val imageUri = Uri.parse(uri)
                    if (imageUri != null)
                        imageRequest = ImageRequestBuilder
                            .newBuilderWithSource(imageUri)
                            .build()
                }
                val dataSource = ImagePipelineFactory.getInstance().imagePipeline
                    .fetchDecodedImage(imageRequest, null, ImageRequest.RequestLevel.FULL_FETCH, null, null)
                dataSource.subscribe(CastImageSubscriber(this@DLNAControllerService), UiThreadImmediateExecutorService.getInstance())
                // Launch the player
                val player = Intent(context, DLNAControlsActivity::class.java)
                // Needed to start an activity from a context that may not be an activity.
                player.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                player.putExtra("VideoModelArg", this@DLNAControllerService.videoModel)
                player.putExtra("VideoModelArg", this@DLNAControllerService.videoModel)
                player.putExtra("VIDEO_URL", videoUrl)
                context.startActivity(player)
                // Skip marks in seconds become millisecond arrays, for example [12.5] becomes
                // [12500]. Each value the subject emits on the main thread goes to SkipSubscriber,
                // along with both lists, the shared SkipState, the listener, the subject and the
                // 250 step. The previous skip timer is disposed first so relaunches do not stack.
                // The first 250 tick is pushed only when start marks exist.
                this@DLNAControllerService.videoModel?.let { model ->
                    val skippingDurations = model.skippingDurations
                    val skipStartList = secondsToMillis(skippingDurations.start.map { s -> s.toDouble() })
                    val skipEndList = secondsToMillis(skippingDurations.end.map { s -> s.toDouble() })
                    val state = SkipState()
                    val subject = PublishSubject.create<Long>()
                    val listener = LoadingResponseListener(subject, 250, state)
                    skipDisposable?.dispose()
                    skipDisposable =
                        subject.observeSingleOnMain()
                            .doOnNext(
                                SkipSubscriber(
                                    this@DLNAControllerService,
                                    skipStartList,
                                    skipEndList,
                                    state,
                                    listener,
                                    subject,
                                    250
                                )
                            )
                            .subscribe({ }, { })
                    if (skippingDurations.start.isNotEmpty())
                        subject.onNext(250L)
                }
                // Replacing the old subscription keeps one play-state listener per launch.
                playStateSubscription?.unsubscribe()
                playStateSubscription = dlnaService?.subscribePlayState(PlayStateCallback(this@DLNAControllerService))
            }

            // Logs the error and shows a toast, with a fixed text for code 500. A retry follows
            // while reconnectAttempts is at most 3, so counts 0 through 3 give four retries after
            // the first failure. After that the counter resets and a CastStateEvent marks casting
            // as stopped.
            override fun onError(error: ServiceCommandError?) {
                error?.let { ErrorLogger.getInstance().log(it) }
                if(error?.code == 500)
                    showToast(this@DLNAControllerService, "something went wrong, please try again")
                else
                    showToast(this@DLNAControllerService, error?.message ?: "")
                if (reconnectAttempts <= 3){
                    reconnectAttempts++
                    playVideo(videoUrl, context)
                } else {
                    reconnectAttempts = 0
                    EventBus.getDefault().post(CastStateEvent(false, 1))
                }
            }
        })
    }

    // converts durations in seconds to milliseconds
    fun secondsToMillis(list: List<Double>): LongArray {
        val millis = LongArray(list.size)
        for (i in 0 until list.size) {
            millis[i] = (list[i] * 1000L).toLong()
        }
        return millis
    }

    /**
     * Assigned on each successful launch and read by the PLAY/PAUSE handler.
     */
    lateinit var notificationLayout: RemoteViews
    private var notificationManager: NotificationManager? = null

    /**
     * When the app's task is removed, all of its notifications are cancelled, including the
     * remote. The device connection is left as it is here.
     */
    override fun onTaskRemoved(rootIntent: Intent?) {
        notificationManager?.cancelAll()
        super.onTaskRemoved(rootIntent)
    }
}
