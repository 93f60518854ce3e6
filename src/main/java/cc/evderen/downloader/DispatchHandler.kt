/*
 * Adapts one class to many callback interfaces: each constructor stores a target object and a type
 * code, and every method casts that target back to the type it expects. Methods serving several
 * interfaces branch on the code, and the rest assume one target type. A handler built for one type
 * used through another's method fails the cast. The work done ranges from resolving a picked
 * subtitle file and adding it to the player, to deleting files after a report is enqueued, posting
 * gzip JSON over HTTP, timing frames from the display refresh rate, recycling output buffers and
 * grouping cursor rows by id.
 */
package cc.evderen.downloader

import android.content.ContentUris
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.DocumentsContract
import android.util.Log
import android.view.Display
import android.webkit.MimeTypeMap
import androidx.lifecycle.viewModelScope
import cc.evderen.cinemana.CinemanaApplication
import cc.evderen.cinemana.domain.models.local.Subtitle
import cc.evderen.cinemana.domain.models.local.VideoModel
import cc.evderen.cinemana.player.CinemanaPlayerControllerView
import cc.evderen.cinemana.player.VideoPlayerActivity
import com.google.android.exoplayer2.source.rtsp.RtspMediaSource
import com.google.android.material.chip.ChipGroup
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.security.MessageDigest
import java.util.Locale
import java.util.concurrent.CountDownLatch
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import kotlinx.coroutines.launch

/**
 * Keeps one target and a type code. Methods with several cases switch on the code, and single-case
 * methods ignore it and only cast the target.
 */
class DispatchHandler private constructor(
    val type: Int,
    val target: Any
) : ar.c, fj4.a, lw3.b, si2.a, si2.b, wc0, dm.d, wo2.g, oh3.a,
    com.google.android.exoplayer2.source.rtsp.b.a, com.google.android.exoplayer2.source.rtsp.f.c, q83.a, q05.a.a_2,
    np0.a, td0, kh4, wa3, ChipGroup.d, wl, n3, ze2 {

    /**
     * Codes 0 to 29 follow constructor order. Methods test only codes 0, 1, 2, 4, 5, 18 and 22,
     * and any other code falls into the else branch of whichever method is called.
     */
    constructor(target: du) : this(0, target)
    constructor(target: hp0) : this(1, target)
    constructor(target: pi2) : this(2, target)
    constructor(target: androidx.camera.view.e) : this(3, target)
    constructor(target: xx) : this(4, target)
    constructor(target: x51) : this(5, target)
    constructor(target: p75) : this(6, target)
    constructor(target: ky3) : this(7, target)
    constructor(target: SQLiteDatabase) : this(8, target)
    constructor(target: Map<*, *>) : this(9, target)
    constructor(target: hp2) : this(10, target)
    constructor(target: bd3) : this(11, target)
    constructor(target: Exception) : this(12, target)
    constructor(target: vd1) : this(13, target)
    constructor(target: wh1) : this(14, target)
    constructor(target: s91) : this(15, target)
    constructor(target: com.google.android.exoplayer2.source.rtsp.f.d) : this(16, target)
    constructor(target: RtspMediaSource) : this(17, target)
    constructor(target: z64) : this(18, target)
    constructor(target: ay) : this(19, target)
    constructor(target: q05) : this(20, target)
    constructor(target: dg0) : this(21, target)
    constructor(target: b24) : this(22, target)
    constructor(target: CountDownLatch) : this(23, target)
    constructor(target: com.google.firebase.remoteconfig.internal.a.a_2) : this(24, target)
    constructor(target: CinemanaApplication) : this(25, target)
    constructor(target: CinemanaPlayerControllerView) : this(26, target)
    constructor(target: VideoPlayerViewModel) : this(27, target)
    constructor(target: VideoPlayerActivity) : this(28, target)
    constructor(target: u4) : this(29, target)

    /**
     * Merges two Resource results: the first gives the video model, or a new empty VideoModel when
     * its data is null, and the second's list is attached through setTranscodeFiles. The same
     * model object is returned.
     */
    override fun apply(t: Any?, u: Any?): Any {
        val videoInfo = target as VideoPlayerViewModel
        val videoModelResource = t as Resource
        val transcodeFilesResource = u as Resource

        val mutableVideo = (videoModelResource.data as VideoModel?) ?: VideoModel()

        videoInfo.setTranscodeFiles(mutableVideo, transcodeFilesResource.data as List<*>)
        return mutableVideo
    }

    /**
     * Code 22 reports whether the enqueue task succeeded. On success it logs at debug level,
     * deletes the files kg0.a returns for the report's session and yields true. On failure it logs
     * the task's exception and yields false. Every other code counts the latch down, releasing a
     * thread waiting on it, and yields null.
     */
    override fun M(uk: uk4): Any? {
        return when (type) {
            22 -> {
                val crashlyticsFileMarker = target as b24
                val isEnqueued = uk.l()
                if (isEnqueued) {
                    val crashlyticsReport = uk.h() as lg0
                    val message = "Crashlytics report successfully enqueued to DataTransport: " + crashlyticsReport.b()
                    if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                        Log.d("FirebaseCrashlytics", message, null)
                    }
                    val fileStore = crashlyticsFileMarker.b
                    val sessionId = crashlyticsReport.b()
                    val sessionSpecificFileSystem = ig0(sessionId)

                    val reportFile = kg0.e(fileStore.c, sessionSpecificFileSystem)
                    val onDemandCounterFile = kg0.e(fileStore.e, sessionSpecificFileSystem)
                    val keysFile = kg0.e(fileStore.d, sessionSpecificFileSystem)

                    val sessionDir = kg0.a(reportFile, onDemandCounterFile, keysFile)

                    for (file in sessionDir) {
                        file.delete()
                    }
                    true
                } else {
                    Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", uk.g())
                    false
                }
            }
            else -> {
                val latch = target as CountDownLatch
                latch.countDown()
                null
            }
        }
    }

    /**
     * Receives the picked subtitle Uri, or null when nothing was picked. A non-null Uri is
     * resolved to a local path, its extension is checked, and the subtitle is added. The player
     * controller is refreshed in every case, including null.
     */
    override fun a(value: Any?) {
        val activity = target as VideoPlayerActivity

        val uri = value as Uri?
        if (uri != null) {
            val videoInfo = activity.getViewModel() as VideoPlayerViewModel

            val text = videoInfo.videoModel.value?.subtitles
            if (text != null) {
                // Removes from the model's subtitle list every entry whose name is "file" before
                // the new file subtitle is built.
                text.removeAll { it.name == "file" }
            }

            // The new id is one more than the largest parsed id among the current subtitles. For
            // example, ids "1" and "4" give "5". An empty list makes maxOrNull return null, so the
            // id becomes "1".
            val newId = videoInfo.getSubtitles().map { parseId(it.id) }.maxOrNull()

            val id: String = newId?.plus(1)?.toString() ?: "1"

            val context = videoInfo.contextRef.get()
            // Resolves the Uri to a filesystem path. External-storage documents map to the storage
            // root. Download documents use a raw path, a copy in the cache, or the downloads
            // provider's _data column. A file-scheme Uri uses its path, and anything else yields
            // null.
            val localPath: String? = when {
                // DocumentProvider
                DocumentsContract.isDocumentUri(context, uri) -> {
                    when {
                        // ExternalStorageProvider
                        uri.authority == "com.android.externalstorage.documents" -> {
                            val docId = DocumentsContract.getDocumentId(uri)
                            val split = docId.split(":").toTypedArray()
                            // For example, "primary:Movies/a.srt" becomes the external storage
                            // root plus "/Movies/a.srt". On Lollipop the volume before the colon
                            // is not checked, and the primary root is used.
                            if (split[0].equals("primary", ignoreCase = true) || Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
                                Environment.getExternalStorageDirectory().absolutePath + "/" + split[1]
                            } else {
                                null
                            }
                        }

                        uri.authority == "com.android.providers.downloads.documents" -> {
                            val documentId: String? = DocumentsContract.getDocumentId(uri)
                            if (!documentId.isNullOrBlank()) {
                                when {
                                    // A "raw:" id already holds the path, so
                                    // "raw:/sdcard/Download/a.srt" gives "/sdcard/Download/a.srt".
                                    documentId.startsWith("raw:") -> documentId.replaceFirst("raw:", "")
                                    documentId.startsWith("msf:") -> {
                                        val mimeTypeMap = MimeTypeMap.getSingleton()
                                        val mimeType = context?.contentResolver?.getType(uri)
                                        val extension = mimeTypeMap.getExtensionFromMimeType(mimeType)
                                        // Copies the picked document into the cache so it can be read by path
                                        runCatching {
                                            // A txt MIME extension is saved under the .srt name.
                                            // The TEMP_FILE prefix is what the cache cleanup below
                                            // matches. Deleting an existing file first keeps old
                                            // content out of the copy.
                                            val file = if (extension == "txt") {
                                                File(context?.cacheDir, "TEMP_FILE.srt")
                                            } else {
                                                File(context?.cacheDir, "TEMP_FILE.$extension")
                                            }
                                            if (file.exists()) {
                                                file.delete()
                                            }
                                            file.parentFile?.mkdirs()
                                            context?.contentResolver?.openInputStream(uri)?.use { input ->
                                                FileOutputStream(file).use { output ->
                                                    input.copyTo(output, 8192)
                                                    output.flush()
                                                }
                                            }
                                            file.absolutePath
                                        }.getOrNull()
                                    }
                                    else -> runCatching {
                                        // A non-numeric id becomes 0. The path is read from the
                                        // _data column of the matching download row, or is null if
                                        // no row exists. runCatching turns any exception into
                                        // null, and finally closes the cursor either way.
                                        val intId = documentId.toLongOrNull() ?: 0L
                                        val downloadDir =
                                            ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), intId)
                                        var cursor: Cursor? = null
                                        try {
                                            cursor = context?.contentResolver?.query(downloadDir, arrayOf("_data"), null, null, null)
                                            if (cursor != null && cursor.moveToFirst()) {
                                                cursor.getString(cursor.getColumnIndexOrThrow("_data"))
                                            } else {
                                                null
                                            }
                                        } finally {
                                            cursor?.close()
                                        }
                                    }.getOrNull()
                                }
                            } else
                                null
                        }
                        else -> null
                    }
                }
                "file".equals(uri.scheme, ignoreCase = true) -> {
                    // File
                    uri.path
                }
                else -> null
            }

            // A null path becomes empty, which gives an empty extension and so leads to the
            // wrong-type message.
            val path = localPath.orEmpty()
            // Takes the text after the last dot of the file name and lowercases it with a fixed
            // locale, so "Movie.Ar.SRT" gives "srt". A name without a dot gives "".
            val extension = File(path).name.substringAfterLast('.', "").lowercase(Locale.ENGLISH)

            if (
                extension != "srt"
                && extension != "vtt"
                && extension != "ass"
                && extension != "txt"
            ) {
                videoInfo.getMessenger().showMessage("Wrong file type ($extension)")
            } else {
                val subtitle = Subtitle(id, "file", "file", extension, path)
                // Copies the selector's current parameters into a builder, passes "file" to g, and
                // sets them back on the selector before the subtitle is added.
                val parametersBuilder = videoInfo.trackSelector.e().a()
                parametersBuilder.g("file")
                videoInfo.trackSelector.j(parametersBuilder)
                // addSubtitle runs in the view model's coroutine scope, so it may finish after
                // this method has returned.
                videoInfo.viewModelScope.launch {
                    videoInfo.addSubtitle(subtitle)
                }
                // Deletes every cache entry whose name contains "TEMP_FILE".
                videoInfo.contextRef.get()?.cacheDir?.listFiles()?.forEach {
                    if (it.name.contains("TEMP_FILE") == true) {
                        it.delete()
                    }
                }
            }
        }

        activity.getPlayerController().refresh()
    }

    /**
     * Passes the stored exception to e on the received value.
     */
    override fun accept(value: Any?) {
        (value as s01.a).e(target as Exception)
    }

    /**
     * Hands the completer to the target and returns a label. Codes 0 and 1 store it in the
     * target's field while holding the lock on the target's a. Code 2 links the future to it
     * through ko1.f. Any other code sets it into j.
     */
    override fun f(completer: ar.a): Any? {
        return when (type) {
            0 -> synchronized((target as du).a) {
                target.e = completer
                "CameraRepository-deinit"
            }
            1 -> synchronized((target as hp0).a) {
                target.d = completer
                "DeferrableSurface-termination($target)"
            }
            2 -> {
                val future = target as pi2
                ko1.f(false, future, ko1.a, completer, jl3.a())
                "nonCancellationPropagating[$future]"
            }
            else -> {
                (target as androidx.camera.view.e).j.set(completer)
                "textureViewImpl_waitForNextFrame"
            }
        }
    }

    /**
     * Code 5 returns whatever C returns. Any other code calls c.b with 1 for each item from
     * b.a0(), then returns null.
     */
    override fun execute(): Any? {
        return when (type) {
            5 -> (target as x51).C()
            else -> {
                val workInitializer = target as p75
                for (transportContext in workInitializer.b.a0()) {
                    workInitializer.c.b(transportContext, 1)
                }
                null
            }
        }
    }

    /**
     * Builds a path under the app's files/downloads/ directory. The name is the lowercase hex MD5
     * of the seed followed by a random double, so the same seed gives a different name on each
     * call. Each digest byte becomes two hex digits (0x0A gives "0a"), so the name has 32
     * characters. If hashing throws, the name is empty and the directory path alone is returned.
     */
    override fun create(seed: String): String {
        val context = target as CinemanaApplication

        val directory = context.getContext().filesDir.absolutePath + "/downloads/"
        val random = Math.random()
        val file = runCatching {
            val messageDigest = MessageDigest.getInstance("md5")
            messageDigest.update(seed.plus(random).toByteArray(Charsets.UTF_8))
            val md5Bytes = messageDigest.digest()
            buildString {
                md5Bytes.map { byte -> append(String.format("%02X", byte)) }
            }.lowercase(Locale.ENGLISH)
        }.getOrDefault("")

        return directory.plus(file)
    }

    /**
     * Returns the task that kl4.e builds from the stored target. The incoming value is ignored.
     */
    override fun g(value: Any?): uk4 {
        return kl4.e(target as com.google.firebase.remoteconfig.internal.a.a_2)
    }

    /**
     * Calls E on the received object with the stored target and the value bd3.d derives from the
     * flags.
     */
    override fun h(o: Any?, flags: xd1) {
        (o as bd3.c).E(target as bd3, bd3.d(flags))
    }

    /**
     * Calls R on the received object with the stored target.
     */
    override fun invoke(value: Any?) {
        (value as bd3.c).R(target as hp2)
    }

    /**
     * Stores the provider's value in b through set once the component becomes available, logging
     * at debug level first.
     */
    override fun e(provider: pj3) {
        val crashlyticsCore = target as dg0
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null)
        }
        crashlyticsCore.b.set(provider.get() as bg0?)
    }

    /**
     * Maps the result of e on the stored target to 1 for true and 0 for false. A thrown wo2.c
     * gives -1.
     */
    override fun d(o: Any?): Int {
        return try {
            if ((o as ro2).e(target as wh1)) 1 else 0
        } catch (e: wo2.c) {
            -1
        }
    }

    /**
     * Takes back an output buffer for reuse. Code 18 works under the lock on b_4: it calls I,
     * stores the buffer at the current index h, increments h, and calls h(). Any other code clears
     * r and t and adds the buffer to the owner's b_4.
     */
    override fun j(q: q83) {
        when (type) {
            18 -> {
                val decoder = target as z64
                val outputBuffer = q as mg4
                synchronized(decoder.b_4) {
                    outputBuffer.I()
                    decoder.f[decoder.h++] = outputBuffer
                    decoder.h()
                }
            }
            else -> {
                val owner: ay = target as ay
                val outputBuffer: ay.c = q as ay.c
                outputBuffer.r = 0
                outputBuffer.t = null
                owner.b_4.add(outputBuffer)
            }
        }
    }

    /**
     * The frame period in nanoseconds is 1e9 divided by the refresh rate, and k is 80% of it. At
     * 60 Hz, j is 16,666,666 and k is 13,333,332. Without a display, both fields get the same
     * fixed negative value.
     */
    override fun i(modeDisplay: Display?) {
        val videoFrameReleaseHelper = target as q05

        if (modeDisplay != null) {
            videoFrameReleaseHelper.j = (1E9 / modeDisplay.refreshRate).toLong()
            videoFrameReleaseHelper.k =
                videoFrameReleaseHelper.j * 80L / 100L
        } else {
            Log.w("VideoFrameReleaseHelper", "Unable to query display refresh rate")
            videoFrameReleaseHelper.j = -9223372036854775807L
            videoFrameReleaseHelper.k = -9223372036854775807L
        }
    }

    /**
     * Code 4 posts the request as gzip-compressed JSON and returns the response code, any redirect
     * URL and the wait time read from the body. Any other code groups cursor rows into the target
     * map by id.
     */
    override fun apply(value: Any?): Any? {
        when (type) {
            4 -> {
                val backend = target as xx
                val request = value as xx.a
                fl3.l("CctTransportBackend", "Making request to: %s", request.a)
                val connection = request.a.openConnection() as HttpURLConnection
                // Connecting times out after 30 seconds, and the read timeout comes from the
                // backend's g. Automatic redirects are off, so 301, 302 and 307 reach the code
                // below with their Location header.
                connection.connectTimeout = 30000
                connection.readTimeout = backend.g
                connection.doOutput = true
                connection.instanceFollowRedirects = false
                connection.requestMethod = "POST"
                connection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.0.0"))
                connection.setRequestProperty("Content-Encoding", "gzip")
                connection.setRequestProperty("Content-Type", "application/json")
                connection.setRequestProperty("Accept-Encoding", "gzip")
                val apiKey = request.c
                if (apiKey != null) {
                    connection.setRequestProperty("X-Goog-Api-Key", apiKey)
                }
                try {
                    // The body is written by v92.b through a gzip stream. Closing that stream with
                    // use finishes the compressed data before the response is read.
                    // ConnectException and UnknownHostException subclass IOException, so they must
                    // be caught first to return 500 instead of 400.
                    connection.outputStream.use { outputStream ->
                        GZIPOutputStream(outputStream).use { stream ->
                            val writer = BufferedWriter(OutputStreamWriter(stream))
                            (backend.a_4 as v92).b(request.b, writer)
                        }
                    }
                } catch (e: ConnectException) {
                    fl3.n("CctTransportBackend", "Couldn't open connection, returning with 500", e)
                    return xx.b(500, null, 0L)
                } catch (e: UnknownHostException) {
                    fl3.n("CctTransportBackend", "Couldn't open connection, returning with 500", e)
                    return xx.b(500, null, 0L)
                } catch (e: p31) {
                    fl3.n("CctTransportBackend", "Couldn't encode request, returning with 400", e)
                    return xx.b(400, null, 0L)
                } catch (e: IOException) {
                    fl3.n("CctTransportBackend", "Couldn't encode request, returning with 400", e)
                    return xx.b(400, null, 0L)
                }
                // Reading the response code completes the request. A non-redirect code other than
                // 200 returns with only that code.
                val responseCode = connection.responseCode
                fl3.q("CctTransportBackend", "Status Code: $responseCode")
                fl3.q("CctTransportBackend", "Content-Type: " + connection.getHeaderField("Content-Type"))
                fl3.q("CctTransportBackend", "Content-Encoding: " + connection.getHeaderField("Content-Encoding"))
                if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
                    if (responseCode != 200) {
                        return xx.b(responseCode, null, 0L)
                    }
                    connection.inputStream.use { inputStream ->
                        val stream: InputStream = if ("gzip" == connection.getHeaderField("Content-Encoding")) {
                            GZIPInputStream(inputStream)
                        } else {
                            inputStream
                        }
                        stream.use {
                            val nextRequestWaitMillis = (jk2.a(BufferedReader(InputStreamReader(it))) as oh).a
                            return xx.b(responseCode, null, nextRequestWaitMillis)
                        }
                    }
                }
                // For a redirect, the Location header becomes the URL returned with the response
                // code and a zero wait.
                val location = connection.getHeaderField("Location")
                return xx.b(responseCode, URL(location), 0L)
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val metadataByContext = target as MutableMap<Long, MutableSet<lw3.c>>
                // Each row supplies the id in column 0 and two strings in columns 1 and 2. A
                // HashSet is created the first time an id appears, so rows (7,a,b) and (7,c,d)
                // both go into the set under 7.
                val cursor = value as Cursor
                while (cursor.moveToNext()) {
                    val contextId = cursor.getLong(0)
                    var set = metadataByContext[contextId]
                    if (set == null) {
                        set = HashSet()
                        metadataByContext[contextId] = set
                    }
                    set.add(lw3.c(cursor.getString(1), cursor.getString(2), null))
                }
                return null
            }
        }
    }

    /**
     * Forwards chip selection changes in the group to the controller view's onChipChecked.
     */
    override fun b(group: ChipGroup, i: Int) {
        CinemanaPlayerControllerView.onChipChecked(target as CinemanaPlayerControllerView, group, i)
    }

    /**
     * Delegates to the mapper's g and returns its result unchanged.
     */
    override fun c(l: Long): Long {
        val mapper = target as vd1
        return mapper.g(l)
    }
}
