/*
 * Packs one of six deferred actions into a single Runnable: each constructor stores its four
 * arguments in the shared Object fields and fixes kind, and run() switches on kind to cast them
 * back and do the matching work. The actions are handing a camera image to an analyzer, releasing
 * a preview surface, scheduling an event on a named backend, forwarding a media event to a
 * listener, starting Connect SDK device discovery, and finishing the QR scanning activity with a
 * user code. All fields are final, so an instance runs only the action chosen when it was built.
 */
package cc.evderen.downloader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Surface;

import cc.evderen.cinemana.helpers.casting.DLNAControllerService;
import cc.evderen.cinemana.ui.qr_login.QrScanningActivity;

import com.connectsdk.discovery.CapabilityFilter;
import com.connectsdk.discovery.DiscoveryManager;
import com.connectsdk.discovery.provider.CastDiscoveryProvider;
import com.connectsdk.discovery.provider.SSDPDiscoveryProvider;
import com.connectsdk.discovery.provider.ZeroconfDiscoveryProvider;
import com.connectsdk.service.AirPlayService;
import com.connectsdk.service.CastService;
import com.connectsdk.service.DIALService;
import com.connectsdk.service.DLNAService;
import com.connectsdk.service.WebOSTVService;

import java.util.logging.Logger;

public final class ActionRunnable implements Runnable {

    /**
     * The four slots are typed Object because their meaning depends on kind; run() casts each back
     * to the type its constructor accepted, so a constructor and case that disagree would fail
     * with ClassCastException.
     */
    public final Object owner;
    public final Object context;
    public final Object request;
    public final Object callback;
    /**
     * Selector for run(): 0 to 4 have their own case, while 5, set only by the QR constructor, has
     * no case and falls through to the statements after the switch.
     */
    public final int kind;

    public ActionRunnable(ImageAnalyzerState state, CameraImage image, AnalysisUseCase.Analyzer analyzer, FutureAdapter.ResultSink completer) {
        this.kind = 0;
        owner = state;
        context = image;
        request = analyzer;
        callback = completer;
    }

    public ActionRunnable(EventScheduler scheduler, EventContext eventContext, ScheduleCallback scheduleCallback, EventPayload event) {
        this.kind = 2;
        owner = scheduler;
        context = eventContext;
        request = scheduleCallback;
        callback = event;
    }

    public ActionRunnable(MediaListener.Dispatcher dispatcher, MediaListener listener, MediaSourceInfo.PeriodId periodId, Argument argument) {
        this.kind = 3;
        owner = dispatcher;
        context = listener;
        request = periodId;
        callback = argument;
    }

    public ActionRunnable(DLNAControllerService dLNAControllerService, Context context, CapabilityFilter capabilityFilter, CapabilityFilter capabilityFilter2) {
        this.kind = 4;
        owner = dLNAControllerService;
        this.context = context;
        request = capabilityFilter;
        callback = capabilityFilter2;
    }

    public ActionRunnable(AnalysisUseCase imageAnalysis, androidx.camera.lifecycle.b cameraProvider, QrScanningActivity qrScanningActivity, String str) {
        this.kind = 5;
        owner = imageAnalysis;
        context = cameraProvider;
        request = qrScanningActivity;
        callback = str;
    }

    public ActionRunnable(androidx.camera.view.e textureView, Surface surface, SurfaceFuture surfaceFuture, PreviewSurfaceRequest surfaceRequest) {
        this.kind = 1;
        owner = textureView;
        context = surface;
        request = surfaceFuture;
        callback = surfaceRequest;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                ImageAnalyzerState state = (ImageAnalyzerState)this.owner;
                CameraImage image = (CameraImage)this.context;
                AnalysisUseCase.Analyzer analyzer = (AnalysisUseCase.Analyzer)this.request;
                FutureAdapter.ResultSink completer = (FutureAdapter.ResultSink)this.callback;
                // Only an attached state forwards the image: the analyzer gets it with a new
                // ImageInfo built from the image's tags and timestamp plus the state's current
                // rotation, and the future completes with null. A detached state fails the future
                // with CameraOperationException and the analyzer is not called.
                if (state.attached) {
                    ImageTags tags = image.getInfo().getTags();
                    long timestamp = image.getInfo().getTimestamp();
                    int rotation = state.rotationDegrees;
                    ImageInfo imageInfo = new ImageInfo(tags, timestamp, rotation);
                    analyzer.analyze(new ContextAwareEvent(image, imageInfo));
                    completer.set(null);
                } else {
                    completer.setException(new CameraOperationException("ImageAnalysis is detached"));
                }
                return;
            }
            case 1: {
                androidx.camera.view.e textureView = (androidx.camera.view.e)this.owner;
                Surface surface = (Surface)this.context;
                SurfaceFuture surfaceFuture = (SurfaceFuture)this.request;
                PreviewSurfaceRequest surfaceRequest = (PreviewSurfaceRequest)this.callback;
                CameraLog.debug("TextureViewImpl", "Safe to release surface.", null);
                // A listener stored in k is called once and then set to null, so a later release
                // cannot call it again.
                androidx.camera.view.c.a listener = textureView.k;
                if (listener != null) {
                    listener.a();
                    textureView.k = null;
                }
                surface.release();
                // The view's fields are cleared only when they still hold this exact future and
                // request; if a newer surface was set up since, its references stay in place.
                if (textureView.f == surfaceFuture) {
                    textureView.f = null;
                }
                if (textureView.g == surfaceRequest) {
                    textureView.g = null;
                }
                return;
            }
            case 2: {
                EventScheduler scheduler = (EventScheduler)this.owner;
                EventContext eventContext = (EventContext)this.context;
                ScheduleCallback scheduleCallback = (ScheduleCallback)this.request;
                EventPayload event = (EventPayload)this.callback;
                Logger logger = EventScheduler.LOGGER;
                try {
                    // The backend is looked up by the context's name; an unknown name is logged
                    // and reported to the callback as IllegalArgumentException without anything
                    // being persisted.
                    Job job = scheduler.backends.get(eventContext.getBackendName());
                    if (job == null) {
                        String string = String.format("Transport backend '%s' is not registered", eventContext.getBackendName());
                        EventScheduler.LOGGER.warning(string);
                        scheduleCallback.onScheduled(new IllegalArgumentException(string));
                    } else {
                        // The backend decorates the event before it is persisted inside
                        // guard.runCritical, and only after that returns is the callback told of
                        // success with null.
                        EventPayload decorated = job.decorate(event);
                        scheduler.guard.runCritical(new PersistTask(scheduler, eventContext, decorated));
                        scheduleCallback.onScheduled(null);
                    }
                }
                catch (Exception exception) {
                    EventScheduler.LOGGER.warning("Error scheduling event " + exception.getMessage());
                    scheduleCallback.onScheduled(exception);
                }
                return;
            }
            case 3: {
                MediaListener.Dispatcher dispatcher = (MediaListener.Dispatcher)this.owner;
                MediaListener listener = (MediaListener)this.context;
                MediaSourceInfo.PeriodId periodId = (MediaSourceInfo.PeriodId)this.request;
                Argument argument = (Argument)this.callback;
                // Forwards the stored period and argument together with the dispatcher's window
                // index, which is read when the task runs, not when it was built.
                listener.onMediaEvent(dispatcher.windowIndex, periodId, argument);
                return;
            }
            case 4: {
                DLNAControllerService dLNAControllerService = (DLNAControllerService)this.owner;
                Context context = (Context)this.context;
                CapabilityFilter videoFilter = (CapabilityFilter)this.request;
                CapabilityFilter imageCapabilities = (CapabilityFilter)this.callback;
                DLNAControllerService instance = DLNAControllerService.instance;
                Subscription subscription = dLNAControllerService.subscription;
                // Discovery is set up only while the service holds a subscription that is not yet
                // disposed; otherwise the task does nothing.
                if (subscription != null && !subscription.isDisposed()) {
                    // init must come before the getInstance calls; the five service and
                    // discovery-provider pairs, both capability filters, the listener and the
                    // pairing level are all configured before start() is called.
                    DiscoveryManager.init(context);
                    DiscoveryManager.getInstance()
                            .registerDeviceService(AirPlayService.class, ZeroconfDiscoveryProvider.class);
                    DiscoveryManager.getInstance()
                            .registerDeviceService(DIALService.class, SSDPDiscoveryProvider.class);
                    DiscoveryManager.getInstance()
                            .registerDeviceService(DLNAService.class, SSDPDiscoveryProvider.class);
                    DiscoveryManager.getInstance()
                            .registerDeviceService(WebOSTVService.class, SSDPDiscoveryProvider.class);
                    DiscoveryManager.getInstance()
                            .registerDeviceService(CastService.class, CastDiscoveryProvider.class);
                    DiscoveryManager.getInstance().setCapabilityFilters(videoFilter, imageCapabilities);
                    DiscoveryManager.getInstance().addListener(new DeviceDiscoveryListener(dLNAControllerService));
                    DiscoveryManager.getInstance().setPairingLevel(DiscoveryManager.PairingLevel.OFF);
                    DiscoveryManager.getInstance().start();
                }
                return;
            }
        }
        // Kind 5 path: under the analysis lock the analyzer is detached and, if one had been
        // subscribed, state becomes 2 and observers are notified before the subscription is
        // cleared.
        AnalysisUseCase imageAnalysis = (AnalysisUseCase)this.owner;
        androidx.camera.lifecycle.b cameraProvider = (androidx.camera.lifecycle.b)this.context;
        Activity activity = (QrScanningActivity)this.request;
        String string = (String)this.callback;
        synchronized (imageAnalysis.lock) {
            imageAnalysis.analyzerWrapper.setAnalyzer(null, null);
            if (imageAnalysis.subscribedAnalyzer != null) {
                imageAnalysis.state = 2;
                imageAnalysis.notifyStateChanged();
            }
            imageAnalysis.subscribedAnalyzer = null;
        }
        if (cameraProvider != null) {
            cameraProvider.b();
        }
        // The scanned code goes back to the caller as the UserCode extra on the activity's own
        // intent, with result -1, which is Activity.RESULT_OK, before the activity finishes.
        Intent intent = activity.getIntent();
        intent.putExtra("UserCode", string);
        activity.setResult(-1, intent);
        activity.finish();
    }

}
