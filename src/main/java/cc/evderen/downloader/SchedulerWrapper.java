/*
 * Every WorkerWrapper handed out by createWorker shares the one worker created from the delegate,
 * yet tracks its own tasks in a CompositeDisposable. Disposing a wrapper cancels only those tasks
 * and leaves the shared worker and the direct scheduling calls running. Each task is a
 * ScheduledRunnable that links itself to that composite and to the disposable the shared worker
 * returned, and unlinks from both when it runs or is disposed.
 */
package cc.evderen.downloader;

import io.reactivex.Scheduler;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableContainer;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.disposables.EmptyDisposable;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Wraps a Scheduler and exposes itself as a Scheduler whose tasks all run on a single worker
 * of the wrapped Scheduler.
 */
public final class SchedulerWrapper extends Scheduler {

    public final Scheduler.Worker worker;

    /**
     * Wraps the given delegate Scheduler.
     * @param delegate the Scheduler to wrap, not null (not verified)
     */
    public SchedulerWrapper(Scheduler delegate) {
        // The worker is created once here, so every later call goes through this single worker.
        worker = delegate.createWorker();
    }

    @Override
    public Scheduler.Worker createWorker() {
        return new WorkerWrapper(worker);
    }

    @Override
    public Disposable scheduleDirect(Runnable run) {
        return worker.schedule(run);
    }

    @Override
    public Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
        return worker.schedule(run, delay, unit);
    }

    @Override
    public Disposable schedulePeriodicallyDirect(Runnable run, long initialDelay, long period, TimeUnit unit) {
        return worker.schedulePeriodically(run, initialDelay, period, unit);
    }

    public static final class WorkerWrapper extends Worker {

        public final Scheduler.Worker delegate;
        public final CompositeDisposable tasks;

        public WorkerWrapper(Scheduler.Worker delegate) {
            this.delegate = delegate;
            this.tasks = new CompositeDisposable();
        }

        @Override
        public long now(TimeUnit unit) {
            return delegate.now(unit);
        }

        @Override
        public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
            // A disposed wrapper or shared worker gets EmptyDisposable back, and the task is never
            // queued.
            if (tasks.isDisposed() || delegate.isDisposed()) {
                return EmptyDisposable.INSTANCE;
            }

            ScheduledRunnable sr = new ScheduledRunnable(run, tasks);
            tasks.add(sr);

            Disposable d;
            // A zero or negative delay uses the no-delay overload.
            if (delay <= 0L) {
                d = delegate.schedule(sr);
            } else {
                d = delegate.schedule(sr, delay, unit);
            }

            // The task may already have finished or been disposed while it was being queued:
            // cleanup leaves sr itself in future, and dispose leaves DISPOSED. On DISPOSED, the
            // worker's disposable d is disposed now; otherwise d is stored, and if that swap loses
            // a race, the value is checked once more for DISPOSED.
            Disposable current = sr.future.get();
            if (current != sr) {
                if (current == DisposableHelper.DISPOSED) {
                    d.dispose();
                } else {
                    if (!sr.future.compareAndSet(current, d)) {
                        current = sr.future.get();
                        if (current == DisposableHelper.DISPOSED) {
                            d.dispose();
                        }
                    }
                }
            }

            // Returning sr rather than d means a caller's dispose also removes the task from
            // tasks.
            return sr;
        }

        @Override
        public void dispose() {
            tasks.dispose();
        }

        @Override
        public boolean isDisposed() {
            return tasks.isDisposed();
        }

        /**
         * The AtomicReference value is the parent container; it becomes null on dispose or after
         * run, so isDisposed also reports true once the task has run.
         */
        public static final class ScheduledRunnable
        extends AtomicReference<DisposableContainer>
        implements Runnable, Disposable {

            public final Runnable action;

            public final AtomicReference<Disposable> future;

            public ScheduledRunnable(Runnable action, DisposableContainer parent) {
                this.action = action;
                lazySet(parent);
                this.future = new AtomicReference<>();
            }

            public void cleanup() {
                DisposableContainer parent = get();
                if (parent != null) {
                    // The compareAndSet lets only one of run and dispose remove the task from its
                    // parent.
                    if (compareAndSet(parent, null)) {
                        parent.delete(this);
                    }
                }

                for (;;) {
                    Disposable f = future.get();
                    if (f == DisposableHelper.DISPOSED) {
                        break;
                    }
                    // Storing this marks the task done, unless dispose has already stored
                    // DISPOSED, which is kept.
                    if (future.compareAndSet(f, this)) {
                        break;
                    }
                }
            }

            @Override
            public void run() {
                try {
                    action.run();
                } finally {
                    cleanup();
                }
            }

            @Override
            public void dispose() {
                DisposableContainer parent = getAndSet(null);
                if (parent != null) {
                    parent.delete(this);
                }
                DisposableHelper.dispose(future);
            }

            @Override
            public boolean isDisposed() {
                return get() == null;
            }
        }
    }


}
