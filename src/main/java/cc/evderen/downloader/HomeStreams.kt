/*
 * The RxJava pieces the home page is assembled from, under the names HomeViewModel uses: the
 * stream and single operators it constructs directly, and the operator calls on a stream
 * (CompositeDisposables.add keeps the final subscription).
 */
package cc.evderen.downloader

import io.reactivex.Flowable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.LongConsumer
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.functions.ObjectHelper
import io.reactivex.internal.fuseable.ScalarCallable
import io.reactivex.internal.operators.flowable.FlowableDoOnEach
import io.reactivex.internal.operators.flowable.FlowableDoOnLifecycle
import io.reactivex.internal.operators.flowable.FlowableFlatMap
import io.reactivex.internal.operators.flowable.FlowableFromArray
import io.reactivex.internal.operators.flowable.FlowableInternalHelper
import io.reactivex.internal.operators.flowable.FlowableScalarXMap
import io.reactivex.internal.operators.flowable.FlowableTake
import io.reactivex.internal.operators.flowable.FlowableToListSingle
import io.reactivex.internal.operators.single.SingleFlatMapIterableFlowable
import io.reactivex.internal.operators.single.SingleMap
import io.reactivex.schedulers.Schedulers
import org.reactivestreams.Publisher
import org.reactivestreams.Subscriber
import org.reactivestreams.Subscription

typealias FlowStream<T> = Flowable<T>

/** A single's value turned into the items of a stream. */
typealias FlattenedSingleStream<T, R> = SingleFlatMapIterableFlowable<T, R>

/** The first n items of a stream. */
typealias LimitedStream<T> = FlowableTake<T>

/** A stream's items collected into one list. */
typealias ListCollectingSingle<T> = FlowableToListSingle<T, MutableList<T>>

typealias MappedSingle<T, R> = SingleMap<T, R>

typealias ArraySourceStream<T> = FlowableFromArray<T>

typealias ScalarSupplier<T> = ScalarCallable<T>

typealias FlatMapStream<T, R> = FlowableFlatMap<T, R>

/** A stream with callbacks for its subscription, its requests and its cancellation. */
typealias LifecycleHookStream<T> = FlowableDoOnLifecycle<T>

typealias ArgumentChecks = ObjectHelper

/** Requests every item at subscription. */
typealias RequestAll = FlowableInternalHelper.RequestMax

object EmptyStream {
    @JvmStatic
    val instance: Flowable<Any?> get() = Flowable.empty()
}

object ScalarStreams {
    /** The stream of mapper(value), for a source known to hold just value. */
    class Mapped<T, R>(private val value: T, private val mapper: Function<in T, out Publisher<out R>>) : Flowable<R>() {
        override fun subscribeActual(subscriber: Subscriber<in R>) {
            FlowableScalarXMap.scalarXMap(value, mapper).subscribe(subscriber)
        }
    }
}

object SchedulerPool {
    @JvmStatic
    val io: Scheduler get() = Schedulers.io()
}

object UiThreadSchedulers {
    @JvmStatic
    fun main(): Scheduler = AndroidSchedulers.mainThread()
}

object NoOpCallbacks {
    @JvmField
    val noOpLongConsumer: LongConsumer = Functions.EMPTY_LONG_CONSUMER

    @JvmField
    val noOpAction: Action = Functions.EMPTY_ACTION

    @JvmField
    val noOpConsumer: Consumer<Any?> = Functions.emptyConsumer()

    /** Reports an error that reached a subscriber with no error handler. */
    @JvmField
    val missingErrorHandler: Consumer<Throwable> = Functions.ON_ERROR_MISSING
}


fun <T, R> Flowable<T>.mapEach(mapper: Function<in T, out R>): Flowable<R> = map(mapper)

fun <T> Flowable<T>.runOn(scheduler: Scheduler): Flowable<T> = subscribeOn(scheduler)

fun <T> Single<T>.runOn(scheduler: Scheduler): Single<T> = subscribeOn(scheduler)

fun <T> Flowable<T>.deliverOn(scheduler: Scheduler): Flowable<T> = observeOn(scheduler)

fun <T> Single<T>.toStream(): Flowable<T> = toFlowable()

/** Runs the callbacks on each item, on the error, on completion and after either of those. */
@Suppress("UNCHECKED_CAST")
fun Flowable<*>.peek(
    onNext: Consumer<in Any?>,
    onError: Consumer<in Throwable>,
    onComplete: Action,
    onAfterTerminate: Action,
): Flowable<Any?> = FlowableDoOnEach(this as Flowable<Any?>, onNext, onError, onComplete, onAfterTerminate)

/** Subscribes with the four callbacks; disposing the result cancels the subscription. */
@Suppress("UNCHECKED_CAST")
fun Flowable<*>.consume(
    onNext: Consumer<in Any?>,
    onError: Consumer<in Throwable>,
    onComplete: Action,
    onSubscribe: Consumer<in Subscription>,
): Disposable = (this as Flowable<Any?>).subscribe(onNext, onError, onComplete, onSubscribe)
