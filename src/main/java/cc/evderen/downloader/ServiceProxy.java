/*
 * Subclass of e that keeps its MeasurementService and passes that service's host and 0 to the
 * super constructor.
 */
package cc.evderen.downloader;

public class ServiceProxy extends com.google.android.gms.measurement.internal.e {
    public final MeasurementService service;

    public ServiceProxy(MeasurementService service) {
        super(service.host, 0);
        this.service = service;
    }
}
