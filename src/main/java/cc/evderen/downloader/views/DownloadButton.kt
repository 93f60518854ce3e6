/*
 * A download button view that shows one download's state as an icon, a progress ring and a spoken
 * description. Setting autoUpdate and externalId (from XML or code) calls subscribe(), which
 * collects the repository's flow for that id once a coroutine scope exists. Each emitted Download
 * goes through setDownloadItem() to updateStatus(), which chooses the icon, the progress mode and
 * the descriptions. The scope is created in onAttachedToWindow() and cancelled in
 * onDetachedFromWindow(), so nothing is collected and taps do nothing while the view is detached.
 */
package cc.evderen.downloader.views

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.SpannableStringBuilder
import android.text.style.LocaleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import cc.evderen.cinemana.R
import cc.evderen.downloader.Download
import cc.evderen.downloader.DownloadButtonBinding
import cc.evderen.downloader.DownloadButtonClickCoroutine2
import cc.evderen.downloader.DownloadProgressDrawable
import cc.evderen.downloader.DownloadRepository
import cc.evderen.downloader.DownloadStatus.*
import cc.evderen.downloader.AppComponentImpl as DownloaderComponentImpl
import cc.evderen.downloader.AppHolder
import cc.evderen.downloader.Logger3 as DownloaderLog
import cc.evderen.downloader.getStringFromView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.util.Locale
import java.util.concurrent.atomic.AtomicReference

/**
 * attributeSet is kept as a property so that getAttributes() can read it after construction; the
 * default style attribute is 0.
 */
class DownloadButton(context: Context, private val attributeSet: AttributeSet?) : FrameLayout(context, attributeSet, 0) {
    var primaryListener: ((DownloadButton) -> Unit)? = null
    var secondaryListener: ((DownloadButton) -> Unit)? = null
    var tertiaryListener: ((DownloadButton) -> Unit)? = null
    var quaternaryListener: ((DownloadButton) -> Unit)? = null

    /**
     * Null means no item is held, and subscribe() starts a collection only in that case.
     */
    internal var downloadItem: Download? = null
    /**
     * Stays null until the first attach, because the property initializers run before the init
     * blocks, so the subscribe() calls made during construction do nothing.
     */
    internal var scopeRef: AtomicReference<CoroutineScope>? = null
    private var collectJob: Job? = null
    private var downloadIcon = ContextCompat.getDrawable(context, R.drawable.ic_download)
    private var defaultIcon = ContextCompat.getDrawable(context, R.drawable.ic_download_11)
    private var completedIcon = ContextCompat.getDrawable(context, R.drawable.ic_check)
    private var pausedIcon = ContextCompat.getDrawable(context, R.drawable.ic_download_11)
    private var errorIcon = ContextCompat.getDrawable(context, R.drawable.ic_error_24)
    /**
     * The layout is inflated into this view on first access, which happens in the first init
     * block.
     */
    private val viewBindingLazy = lazy { DownloadButtonBinding.inflate(LayoutInflater.from(context), this, true) }
    val viewBinding: DownloadButtonBinding get() = viewBindingLazy.value
    /**
     * A single drawable serves as both the determinate and the indeterminate drawable, so the bar
     * looks the same in either mode.
     */
    private val progressDrawable = DownloadProgressDrawable(
        ContextCompat.getColor(context, R.color.secondaryTextColor),
        ContextCompat.getColor(context, R.color.thunderBird))

    internal lateinit var downloadsRepo: DownloadRepository

    init {
        viewBinding.progressBar.let {
            it.progressDrawable = progressDrawable
            it.indeterminateDrawable = progressDrawable
        }

        // 300 ms while the item is downloading or pending, otherwise 800 ms. An idle button
        // therefore ignores further taps for 800 ms after one is handled.
        val clickDelay = { if (downloadItem?.isDownloading() != true && downloadItem?.isPending != true) 800L else 300L }
        // The tap goes to the listener of the download's state (none, finished, paused, failed).
        val clickAction: (View) -> Unit = { DownloadButtonClickCoroutine2(this).invokeSuspend() }
        val clickScope = { scopeRef?.get() }
        var clickJob: Job? = null
        // a click is ignored while the previous one is still within its delay
        setOnClickListener { view ->
            if (clickJob?.isActive != true) {
                // When the view is detached, clickScope() returns null, so clickJob stays null and
                // the tap is dropped.
                clickJob = clickScope()?.launch {
                    clickAction(view)
                    delay(clickDelay())
                }
            }
        }
    }

    fun disableUntilUpdated() {
        scopeRef?.get()?.launch {
            // With no item, a bare UNKNOWN download is created. UNKNOWN falls into the else
            // branches of updateStatus(), which show the default icon. While this item is held,
            // subscribe() starts nothing until the item is released.
            downloadItem = downloadItem?.copy(status = UNKNOWN) ?: Download(status = UNKNOWN)
            updateStatus()
        }
    }

    var autoUpdate = false
        set(value) {
            DownloaderLog.logger().log("autoUpdate property is set to $value", this).debug()
            field = value
            // Runs on every assignment, including the assignment from getAttributes() during
            // construction.
            subscribe()
        }

    var externalId: String? = null
        set(value) {
            DownloaderLog.logger().log("externalId property is set to $value", this).debug()
            // A new id drops the old collection and the held item. downloadItem is then null, so
            // the subscribe() below can start collecting for the new id.
            if (value != field) {
                collectJob?.cancel()
                releaseDownloadItem()
            }
            field = value
            subscribe()
        }

    init {
        getAttributes()
        subscribe()
        viewBinding.icon.setImageDrawable(defaultIcon)
    }

    private fun getAttributes() {
        // autoUpdate is read before externalId, so the subscribe() triggered by the externalId
        // setter is the first one that sees both conditions met.
        val typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.DownloadButton)
        typedArray.getDrawable(R.styleable.DownloadButton_runningIcon)
            ?.let { downloadIcon = it }
        autoUpdate = typedArray.getBoolean(R.styleable.DownloadButton_autoUpdate, false)
        externalId = typedArray.getString(R.styleable.DownloadButton_externalId)
        typedArray.getDrawable(R.styleable.DownloadButton_defaultIcon)?.let { defaultIcon = it }
        typedArray.getDrawable(R.styleable.DownloadButton_completedIcon)
            ?.let { completedIcon = it }
        typedArray.getDrawable(R.styleable.DownloadButton_errorIcon)?.let { errorIcon = it }
        typedArray.getDrawable(R.styleable.DownloadButton_pausedIcon)?.let { pausedIcon = it }
        typedArray.recycle()
    }

    private fun setImageDrawable(drawable: Drawable?) = viewBinding.icon.setImageDrawable(drawable)

    private fun setLocaleContentDescription(text: String?) {
        val configuration = resources.configuration
        val locale: Locale = when {
            // API 24 and later take the first entry of the locale list, and older versions use the
            // single locale field. The !! throws if neither gives a locale.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.N -> configuration.locales.get(0)
            else -> configuration.locale
        }!!
        // The LocaleSpan covers the whole text so that accessibility services speak it in that
        // locale. A null text clears the description.
        val spannable = text?.let { SpannableStringBuilder(it).apply { setSpan(LocaleSpan(locale), 0, length, 0) } }
        contentDescription = spannable
    }

    fun subscribe() {
        if (autoUpdate && externalId != null && downloadItem == null) {
            val injectRepo = {
                DownloaderLog.logger().log("injecting download button", this).debug()
                val component = AppHolder.instance
                if (component != null) {
                    downloadsRepo = (component as DownloaderComponentImpl).downloadsRepoProvider.get()
                }
            }
            // The repository is looked up only once. If AppHolder.instance is null, it stays
            // uninitialized.
            if (!::downloadsRepo.isInitialized) injectRepo()
            DownloaderLog.logger().log("subscribing to item with external id: $externalId", this).debug()
            scopeRef?.get()?.let { scope ->
                // At most one collection: a later call replaces the earlier one.
                collectJob?.cancel()
                // The catch operator also sees exceptions thrown by setDownloadItem inside onEach.
                // On error, the item is released only when the repository still reports the id as
                // existing.
                collectJob = downloadsRepo.download(externalId!!)
                    .onEach { setDownloadItem(it) }
                    .conflate()
                    .catch { releaseIfExists() }
                    .launchIn(scope)
            }
        }
    }

    fun releaseDownloadItem() {
        DownloaderLog.logger().log("release download item", this).debug()
        DownloaderLog.logger().log("cancelling download item flow job", this).debug()
        // Passing null makes updateStatus() stop the progress drawable and show the default icon
        // with the plain "download" text.
        setDownloadItem(null)
    }

    override fun equals(other: Any?): Boolean {
        return when (other) {
            is DownloadButton -> hashCode() == other.hashCode()
            else -> super.equals(other)
        }
    }

    fun updateImageDrawable(drawable: Drawable?) {
        // Drawables loaded from the same resource share a constant state. With the default icons,
        // PAUSED and no status both use ic_download_11, so switching between them keeps the
        // current image and does not restart an animation.
        if (drawable?.constantState != viewBinding.icon.drawable.constantState) {
            setImageDrawable(drawable)
            (viewBinding.icon.drawable as? AnimationDrawable)?.start()
        }
    }

    fun updateStatus() {
        DownloaderLog.logger().log("updating status with: ${downloadItem?.status}", this).debug()

        progressDrawable.apply {
            when (downloadItem?.status) {
                // PENDING, QUEUED and null stop the ring, ERROR and COMPLETED finish it, and every
                // other status (STARTED, DOWNLOADING, PROGRESS, PAUSED, UNKNOWN) shows byte
                // progress, with null byte counts taken as 0.
                null, PENDING, QUEUED -> stop()
                ERROR, COMPLETED -> finish()
                else -> {
                    DownloaderLog.logger().log("setting drawable to progress status", this).debug()
                    currentBytes = downloadItem?.downloadedBytes ?: 0L
                    totalBytes = downloadItem?.totalBytes ?: 0L
                    setVisible(true, true)
                    invalidateSelf()
                }
            }
        }

        val status = downloadItem?.status
        val drawableAndString = when (status) {
            PENDING, QUEUED -> downloadIcon to "${getStringFromView(R.string.download)} ${getStringFromView(R.string.pending)}"
            STARTED -> downloadIcon to "${getStringFromView(R.string.download)} ${getStringFromView(R.string.started)}"
            DOWNLOADING, PROGRESS -> downloadIcon to "${getStringFromView(R.string.download)} ${getStringFromView(R.string.downloading)}"
            ERROR -> errorIcon to "${getStringFromView(R.string.download)} ${getStringFromView(R.string.error)}"
            PAUSED -> pausedIcon to "${getStringFromView(R.string.download)} ${getStringFromView(R.string.paused)}"
            COMPLETED -> completedIcon to "${getStringFromView(R.string.download)} ${getStringFromView(R.string.completed)}"
            else -> defaultIcon to getStringFromView(R.string.download)
        }
        val (drawable, description) = drawableAndString
        updateImageDrawable(drawable)
        setLocaleContentDescription(description)
        // The word on the icon (its label reads the icon's description): the state alone.
        viewBinding.icon.contentDescription = description.removePrefix(getStringFromView(R.string.download) + " ")
    }

    override fun hashCode(): Int {
        // Combines the fields in a fixed order, multiplying by 31 at each step, with 0 for null.
        // The listener lambdas contribute their own hash codes, so the same icons with different
        // lambda instances usually give different results.
        var result = downloadIcon?.hashCode() ?: 0
        result = 31 * result + (defaultIcon?.hashCode() ?: 0)
        result = 31 * result + (completedIcon?.hashCode() ?: 0)
        result = 31 * result + (pausedIcon?.hashCode() ?: 0)
        result = 31 * result + (errorIcon?.hashCode() ?: 0)
        result = 31 * result + (primaryListener?.hashCode() ?: 0)
        result = 31 * result + (secondaryListener?.hashCode() ?: 0)
        result = 31 * result + (tertiaryListener?.hashCode() ?: 0)
        result = 31 * result + (quaternaryListener?.hashCode() ?: 0)
        result = 31 * result + (downloadItem?.hashCode() ?: 0)
        return result
    }

    override fun onAttachedToWindow() {
        // After a detach scopeRef is null, so each re-attach takes this branch and gets a fresh
        // MainScope. The else branch replaces a held scope that is empty or already cancelled.
        if (scopeRef == null) {
            scopeRef = AtomicReference(MainScope())
        } else if (scopeRef?.get() == null || (scopeRef?.get()?.isActive == false)) {
            scopeRef?.set(MainScope())
        }
        DownloaderLog.logger().log("download button attached to window", this).debug()
        // Called after the scope exists, so this is where a collection actually starts.
        subscribe()
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        // Cancelling the scope also cancels collectJob and any pending click job, since both were
        // launched in it.
        scopeRef?.get()?.let(CoroutineScope::cancel)
        scopeRef?.get()?.let { it.coroutineContext.cancelChildren() }
        scopeRef?.get()?.let { it.coroutineContext.cancel() }
        scopeRef?.set(null)
        scopeRef = null
        // Cleared without rebinding, so the last icon stays on screen. The null item lets the next
        // attach subscribe again.
        downloadItem = null

        DownloaderLog.logger().log("download button detached from window", this).debug()
        super.onDetachedFromWindow()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Set on every measure so that the icon and the progress ring may draw into the padding
        // and beyond the children's bounds.
        clipToPadding = false
        clipChildren = false
    }

    fun setDownloadItem(item: Download?) {
        DownloaderLog.logger().log("setting download button item: $item", this).debug()
        // The field changes at once, while binding and updateStatus() are posted to the main
        // dispatcher. Without a scope, only the field changes and the screen keeps its old state.
        downloadItem = item
        scopeRef?.get()?.launch(Dispatchers.Main) {
            viewBinding.download = item
            updateStatus()
        }
    }

    companion object {
        suspend fun DownloadButton.releaseIfExists() {
            // Does nothing when externalId is null or the repository reports no download for it.
            externalId
                ?.takeIf { downloadsRepo.exists(it) }
                ?.run { releaseDownloadItem() }
        }

        suspend fun DownloadButton.loadDownloadItem() {
            // The !! throws if externalId is null. Whatever the query returns is shown through
            // setDownloadItem().
            downloadsRepo.dao.first(externalId!!)
                .also { DownloaderLog.logger().log("setting initial item: $it", this).debug() }
                .also { setDownloadItem(it) }
        }
    }
}
