package cc.evderen.cinemana.testing;

import io.reactivex.Scheduler;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import org.junit.rules.ExternalResource;

/**
 * Runs RxJava's io work on one thread. The account code saves each account field on its own io thread; a device's
 * AccountManager serializes those writes, Robolectric's shadow of it does not, and parallel writes can be lost.
 */
public class SerialIoRule extends ExternalResource {
    private ExecutorService executor;

    @Override
    protected void before() {
        executor = Executors.newSingleThreadExecutor();
        Scheduler io = Schedulers.from(executor);
        RxJavaPlugins.setIoSchedulerHandler(ignored -> io);
    }

    @Override
    protected void after() {
        RxJavaPlugins.setIoSchedulerHandler(null);
        executor.shutdownNow();
    }
}
