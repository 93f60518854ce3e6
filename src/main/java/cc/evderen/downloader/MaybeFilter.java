/*
 * Reduces a stream to a single Boolean: TRUE as soon as any item passes the predicate, and FALSE
 * if the source completes with no match. Each subscription wraps the downstream in a
 * FilterSubscriber. It pulls every item, cancels the upstream on the first match or on a predicate
 * failure, and uses done to ignore anything that arrives after a result.
 */
package cc.evderen.downloader;

public final class MaybeFilter<T> extends FlowOperator<T, Boolean> {
    public final Condition<? super T> predicate;

    public static final class FilterSubscriber<T> extends SingleValueSubscription<Boolean> implements FlowSubscriber<T> {
        public DataSubscription upstream;
        public boolean done;
        public final Condition<? super T> predicate;

        public FilterSubscriber(DataSubscriber<? super Boolean> actual, Condition<? super T> predicate) {
            super(actual);
            this.predicate = predicate;
        }

        @Override
        public void cancel() {
            super.cancel();
            this.upstream.cancel();
        }

        @Override
        public void onSubscribe(DataSubscription s) {
            if (SubscriptionChecks.validate(this.upstream, s)) {
                this.upstream = s;
                this.downstream.onSubscribe(this);
                // Demand is unbounded because any item might be the match.
                s.request(Long.MAX_VALUE);
            }
        }

        @Override
        public void onNext(T value) {
            if (this.done) {
                return;
            }
            boolean matched;
            try {
                matched = this.predicate.test(value);
            } catch (Throwable t) {
                // Fatal errors are rethrown by throwIfFatal; others cancel upstream and become the
                // stream's error.
                ErrorUtils.throwIfFatal(t);
                this.upstream.cancel();
                onError(t);
                return;
            }
            if (matched) {
                this.done = true;
                this.upstream.cancel();
                complete(Boolean.TRUE);
            }
        }

        @Override
        public void onComplete() {
            if (this.done) {
                return;
            }
            this.done = true;
            complete(Boolean.FALSE);
        }

        @Override
        public void onError(Throwable t) {
            // An error after a result goes to the global ErrorHooks handler, since downstream may
            // receive only one terminal signal.
            if (this.done) {
                ErrorHooks.onError(t);
            } else {
                this.done = true;
                this.downstream.onError(t);
            }
        }
    }

    public MaybeFilter(FlowSource<T> source, Condition<? super T> predicate) {
        super(source);
        this.predicate = predicate;
    }

    @Override
    public void subscribeActual(DataSubscriber<? super Boolean> subscriber) {
        this.source.subscribe(new FilterSubscriber<>(subscriber, this.predicate));
    }
}
