/*
 * Packs many small callbacks into one class. Each constructor stores two values plus a mode
 * number, and the interface method the caller invokes casts first and second back to that
 * constructor's types. Listener events go through invoke, which picks the event by mode. The other
 * interface methods (then, test, onSchedule, handle, execute, attachCompleter,
 * onIterationFinished) each assume the instance came from their matching constructor. None of them
 * checks mode, so calling one on an instance made by another constructor fails with a
 * ClassCastException at the casts.
 */
package cc.evderen.downloader;

import android.view.Surface;

import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;

/**
 * Callback shared by several listener interfaces; {@link #mode} records which constructor
 * created it and selects the event forwarded by {@link #invoke(Object)}.
 */
public final class DispatchingCallback implements CallbackRegistry.Listener, FutureAdapter.Resolver,
        androidx.mediarouter.media.m.b, SynchronizationGuard.CriticalSection, ListenerSet.Event,
        ListenerSet.IterationFinishedEvent, Deferred.DeferredHandler, Predicate, Continuation,
        ScheduleCallback {
    /**
     * Set once by the constructor and read only by invoke. Modes that have no case of their own
     * there fall to its default branch.
     */
    public final int mode;
    /**
     * Both values are stored as Object and recast on use, so their real types depend only on which
     * constructor ran.
     */
    public final Object first;
    public final Object second;

    /**
     * Mode 1: pairs a camera view with the Surface that attachCompleter later hands over.
     */
    public DispatchingCallback(androidx.camera.view.e first, Surface second) {
        this.mode = 1;
        this.first = first;
        this.second = second;
    }

    public DispatchingCallback(androidx.mediarouter.media.n first, androidx.mediarouter.media.m second) {
        this.mode = 2;
        this.first = first;
        this.second = second;
    }

    public DispatchingCallback(AnalyticsCollector first, Player second) {
        this.mode = 7;
        this.first = first;
        this.second = second;
    }

    /**
     * Mode 14: two handlers that handle calls in turn.
     */
    public DispatchingCallback(Deferred.DeferredHandler first, Deferred.DeferredHandler second) {
        this.mode = 14;
        this.first = first;
        this.second = second;
    }

    public DispatchingCallback(StateHolder.Entry first, CallbackRegistry second) {
        this.mode = 0;
        this.first = first;
        this.second = second;
    }

    /**
     * Modes 5, 6 and 8 to 13 all pair an event time with the payload of one listener event, which
     * invoke dispatches.
     */
    public DispatchingCallback(ListenerRegistry.EventTime first, PlaybackParameters second) {
        this.mode = 12;
        this.first = first;
        this.second = second;
    }

    public DispatchingCallback(ListenerRegistry.EventTime first, Player.Commands second) {
        this.mode = 13;
        this.first = first;
        this.second = second;
    }

    public DispatchingCallback(ListenerRegistry.EventTime first, MediaMetadata second) {
        this.mode = 11;
        this.first = first;
        this.second = second;
    }

    public DispatchingCallback(ListenerRegistry.EventTime first, AudioAttributes second) {
        this.mode = 6;
        this.first = first;
        this.second = second;
    }

    public DispatchingCallback(ListenerRegistry.EventTime first, VideoSize second) {
        this.mode = 10;
        this.first = first;
        this.second = second;
    }

    public DispatchingCallback(ListenerRegistry.EventTime first, Metadata second) {
        this.mode = 5;
        this.first = first;
        this.second = second;
    }

    public DispatchingCallback(ListenerRegistry.EventTime first, PlaybackException second) {
        this.mode = 8;
        this.first = first;
        this.second = second;
    }

    public DispatchingCallback(ListenerRegistry.EventTime first, List second) {
        this.mode = 9;
        this.first = first;
        this.second = second;
    }

    /**
     * Mode 3: used by execute to load a batch for this transport context.
     */
    public DispatchingCallback(Uploader first, TransportContext second) {
        this.mode = 3;
        this.first = first;
        this.second = second;
    }

    /**
     * Mode 17: used by test.
     */
    public DispatchingCallback(ViewModelStore first, CallbackFlow second) {
        this.mode = 17;
        this.first = first;
        this.second = second;
    }

    /**
     * Mode 4: the only listener case whose first value is playback info rather than an event time.
     */
    public DispatchingCallback(PlaybackInfo first, TrackSelectionArray second) {
        this.mode = 4;
        this.first = first;
        this.second = second;
    }

    /**
     * Mode 15: the completion source and report that onSchedule settles.
     */
    public DispatchingCallback(TaskCompletionSource first, ReportWithSessionId second) {
        this.mode = 15;
        this.first = first;
        this.second = second;
    }

    /**
     * Mode 16: the fetch handler and fetch time that then records.
     */
    public DispatchingCallback(com.google.firebase.remoteconfig.internal.a first, Date second) {
        this.mode = 16;
        this.first = first;
        this.second = second;
    }

    /**
     * Records the outcome of a fetch in the handler's metadata preferences while holding the
     * metadata's lock. Success stores status -1 plus the fetch time in milliseconds, a
     * FetchThrottledException stores 2, and any other exception stores 1. A failed task with no
     * exception writes nothing. Every path returns the task unchanged, so the chain continues with
     * the original result.
     */
    @Override
    public final Object then(Task task) {
        com.google.firebase.remoteconfig.internal.a fetchHandler = (com.google.firebase.remoteconfig.internal.a) this.first;
        final Date fetchTime = (Date) this.second;
        final int[] table = com.google.firebase.remoteconfig.internal.a.j;
        // Throws NullPointerException for a null handler before the task is inspected.
        Objects.requireNonNull(fetchHandler);
        if (task.isSuccessful()) {
            final com.google.firebase.remoteconfig.internal.b metadata = fetchHandler.g;
            synchronized (metadata.b) {
                metadata.a.edit().putInt("last_fetch_status", -1).putLong("last_fetch_time_in_millis", fetchTime.getTime()).apply();
                return task;
            }
        }
        final Exception error = task.getException();
        if (error != null) {
            if (error instanceof FetchThrottledException) {
                final com.google.firebase.remoteconfig.internal.b throttledMetadata = fetchHandler.g;
                synchronized (throttledMetadata.b) {
                    throttledMetadata.a.edit().putInt("last_fetch_status", 2).apply();
                    return task;
                }
            }
            final com.google.firebase.remoteconfig.internal.b failedMetadata = fetchHandler.g;
            synchronized (failedMetadata.b) {
                failedMetadata.a.edit().putInt("last_fetch_status", 1).apply();
            }
        }
        return task;
    }

    /**
     * Finishes loading on the stored store and flow first, then lets the resource pass only when
     * it carries data. A resource with null data is filtered out even though loading was still
     * finished.
     */
    @Override
    public boolean test(Object o) {
        final ViewModelStore viewModelStore = (ViewModelStore) this.first;
        final CallbackFlow callbackFlow = (CallbackFlow) this.second;
        final Resource resource = (Resource) o;
        viewModelStore.finishLoading(callbackFlow, new FinishLoadingAction(viewModelStore));
        return resource.data != null;
    }

    /**
     * Settles the stored completion source. A non-null error fails it; otherwise the stored report
     * becomes the result. Only the error argument decides, so a null error always means success.
     */
    @Override
    public void onSchedule(Exception error) {
        final TaskCompletionSource completionSource = (TaskCompletionSource) this.first;
        final ReportWithSessionId report = (ReportWithSessionId) this.second;
        final ReportJsonTransform transform = ReportSender.reportTransform;
        if (error != null) {
            completionSource.setException(error);
        } else {
            completionSource.task.setResult(report);
        }
    }

    /**
     * Forwards the same provider to the first handler and then the second, so the pair acts as one
     * handler. If the first throws, the second is never called.
     */
    @Override
    public void handle(Provider provider) {
        final Deferred.DeferredHandler firstHandler = (Deferred.DeferredHandler) this.first;
        final Deferred.DeferredHandler secondHandler = (Deferred.DeferredHandler) this.second;
        final Deferred.DeferredHandler<Object> noopHandler = OptionalProvider.noopHandler;
        firstHandler.handle(provider);
        secondHandler.handle(provider);
    }

    /**
     * Returns the batch that the uploader's event store loads for the stored transport context.
     */
    @Override
    public Object execute() {
        final Uploader uploader = (Uploader) this.first;
        final TransportContext transportContext = (TransportContext) this.second;
        return uploader.eventStore.loadBatch(transportContext);
    }

    /**
     * Hands the stored Surface to the view's pending surface request, using a direct executor and
     * the completer wrapped in a CompleterResultConsumer. The returned string names the request
     * and the surface.
     */
    @Override
    public Object attachCompleter(FutureAdapter.Completer completer) {
        final androidx.camera.view.e textureView = (androidx.camera.view.e) this.first;
        final Surface surface = (Surface) this.second;
        // Fails with NullPointerException on a null view, and on a null completer, before any
        // surface is provided.
        Objects.requireNonNull(textureView);
        CameraLogger.debug("TextureViewImpl", "Surface set on Preview.", null);
        final SurfaceRequest request = textureView.g;
        final Executor executor = CameraExecutors.directExecutor();
        Objects.requireNonNull(completer);
        request.provideSurface(surface, executor, new CompleterResultConsumer(completer));
        return "provideSurface[request=" + textureView.g + " surface=" + surface + "]";
    }

    /**
     * Gives the listener the player plus an Events object built from the accumulated flags and the
     * collector's event times.
     */
    @Override
    public void onIterationFinished(Object listener, FlagSet flags) {
        final AnalyticsCollector collector = (AnalyticsCollector) this.first;
        final Player player = (Player) this.second;
        ((ListenerRegistry) listener).onEvents(player, new ListenerRegistry.Events(flags, collector.eventTimes));
    }

    /**
     * Dispatches one listener event chosen by mode. Mode 10 calls both onVideoSizeChanged
     * overloads, the second with the size split into width, height, rotation and pixel ratio. Mode
     * 4 targets a Player.EventListener and passes the track groups from the stored playback info.
     * Any mode without a case, 13 included, falls to default and is treated as an
     * available-commands change, so its second value must be Player.Commands.
     */
    @Override
    public final void invoke(final Object o) {
        switch (this.mode) {
            case 8:
                final PlaybackException error = (PlaybackException) this.second;
                ((ListenerRegistry) o).onPlayerError((ListenerRegistry.EventTime) this.first, error);
                return;
            case 9:
                final List list = (List) this.second;
                ((ListenerRegistry) o).onStaticMetadataChanged((ListenerRegistry.EventTime) this.first, list);
                return;
            case 10:
                final VideoSize videoSize = (VideoSize) this.second;
                final ListenerRegistry listenerRegistry = (ListenerRegistry) o;
                listenerRegistry.onVideoSizeChanged((ListenerRegistry.EventTime) this.first, videoSize);
                listenerRegistry.onVideoSizeChanged((ListenerRegistry.EventTime) this.first, videoSize.width, videoSize.height, videoSize.unappliedRotationDegrees, videoSize.pixelWidthHeightRatio);
                return;
            case 11:
                final MediaMetadata mediaMetadata = (MediaMetadata) this.second;
                ((ListenerRegistry) o).onMediaMetadataChanged((ListenerRegistry.EventTime) this.first, mediaMetadata);
                return;
            case 12:
                final PlaybackParameters parameters = (PlaybackParameters) this.second;
                ((ListenerRegistry) o).onPlaybackParametersChanged((ListenerRegistry.EventTime) this.first, parameters);
                return;
            // Java still matches the labelled cases 4, 5 and 6 below even though they follow
            // default. Default runs only for modes that have no label.
            default:
                final Player.Commands commands = (Player.Commands) this.second;
                ((ListenerRegistry) o).onAvailableCommandsChanged((ListenerRegistry.EventTime) this.first, commands);
                return;
            case 4:
                final PlaybackInfo playbackInfo = (PlaybackInfo) this.first;
                final TrackSelectionArray trackSelections = (TrackSelectionArray) this.second;
                ((Player.EventListener) o).onTracksChanged(playbackInfo.trackGroups, trackSelections);
                return;
            case 5:
                ((ListenerRegistry) o).onMetadata((ListenerRegistry.EventTime) this.first, (Metadata) this.second);
                return;
            case 6:
                ((ListenerRegistry) o).onAudioAttributesChanged((ListenerRegistry.EventTime) this.first, (AudioAttributes) this.second);
                return;
        }
    }
}
