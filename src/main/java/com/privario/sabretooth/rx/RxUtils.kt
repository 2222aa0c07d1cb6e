/*
 * Extension helpers for RxJava 2 streams that move work to the io scheduler and results to the
 * main thread. They tie SPAPI connector connect/disconnect calls to subscription lifetimes, merge
 * or sequence collections of sources, and pair up BiPair sides. They also bridge streams into
 * LiveData and StateFlow, and drop repeated model states. Several helpers build on each other: the
 * Completable merge backs the per-locus disconnect handling, stream backs skipFirstIf and
 * observeTransitions, and onNextIfChanged backs setValueAsync.
 */
package com.privario.sabretooth.rx

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.privario.common.util.SLog
import com.privario.sabretooth.connection.BaseSpapiConnected
import com.privario.sabretooth.connection.BaseSpapiService
import com.privario.sabretooth.connection.SpapiConnector
import com.privario.sabretooth.model.ApplicationState
import com.privario.sabretooth.model.BiPair
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.model.PhoneBatteryState
import com.privario.sabretooth.model.SyncState
import com.privario.sabretooth.model.loci
import com.privario.sabretooth.util.Option
import com.privario.sabretooth.model.isCharging
import com.privario.sabretooth.model.isDisconnected
import com.privario.sabretooth.util.toNullable
import com.privario.sabretooth.util.System
import com.privario.sabretooth.util.secondLastOrNull
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.MaybeSource
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.BiPredicate
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * The callable runs on an io thread at the first subscription. cache then replays that one success
 * or error to every later subscriber without calling it again.
 */
fun <T> createSingleOnIo(callable: () -> T): Single<T> =
    Single.fromCallable { callable() }
        .subscribeOn(Schedulers.io())
        .cache()

/**
 * Subscribes at once, so the action starts on an io thread as soon as this is called. The returned
 * Disposable only cancels it if disposed before it runs.
 */
fun runOnIo(action: () -> Unit): Disposable =
    Completable.fromAction { action() }
        .subscribeOn(Schedulers.io())
        .subscribe()

/**
 * Copies each item into the subject only while the returned Observable is subscribed. The subject
 * never receives this stream's error or completion.
 */
fun <T : Any> Observable<T>.bindTo(subject: Subject<T>): Observable<T> = doOnNext(subject::onNext)

fun <T : Any> Single<T>.bindTo(subject: Subject<T>): Single<T> = doOnSuccess(subject::onNext)

/**
 * Nothing happens until the Completable is subscribed. An equal current value is not re-emitted.
 */
fun <T : Any> BehaviorSubject<T>.setValueAsync(value: T): Completable =
    Completable.fromAction { onNextIfChanged(value) }

/**
 * The given source is subscribed only after this Completable completes. If this fails, that source
 * never runs.
 */
fun <T> Completable.then(observable: Observable<T>): Observable<T> =
    this.andThen(observable)

fun <T> Completable.then(observable: Single<T>): Single<T> =
    this.andThen(observable)

fun <T> Completable.then(observable: Maybe<T>): Maybe<T> =
    this.andThen(observable)

/**
 * connect runs on each subscription, and disconnect runs after success, error or dispose. Two
 * subscribers therefore make two connect/disconnect pairs.
 */
fun <T> Single<T>.spapiConnected(connector: BaseSpapiService.Connector<*>): Single<T> =
    doOnSubscribe { connector.connect() }
        .doFinally { connector.disconnect() }

fun <T> Maybe<T>.spapiConnected(connector: BaseSpapiService.Connector<*>): Maybe<T> =
    doOnSubscribe { connector.connect() }
        .doFinally { connector.disconnect() }

fun Completable.spapiConnected(connector: BaseSpapiService.Connector<*>): Completable =
    doOnSubscribe { connector.connect() }
        .doFinally { connector.disconnect() }

/**
 * Decides whether an error came from losing the link: it waits for syncState to emit a
 * disconnected state. With no such state within the timeout, it fails with the original throwable
 * and logs it. If syncState instead completes first, the failure is NoSuchElementException, but
 * the logged throwable is still the original.
 */
private fun awaitDisconnection(connector: SpapiConnector, sourceThrowable: Throwable): Single<SyncState> =
    connector.syncState
        .filter { it.isDisconnected }
        .firstOrError()
        .timeout(DISCONNECTION_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS, Single.error<SyncState>(sourceThrowable))
        .doOnError { SLog.e("Error was not caused by disconnection", sourceThrowable) }

/**
 * Window, in milliseconds, that awaitDisconnection gives syncState to report a disconnection.
 */
@VisibleForTesting
const val DISCONNECTION_TIMEOUT_MILLIS = 500L

/**
 * Any error is checked against the connector. onDisconnected is only called, and its Completable
 * only subscribed, once disconnection is confirmed. Otherwise the original error goes downstream.
 */
fun Completable.doOnDisconnectErrorResumeNext(connector: SpapiConnector, onDisconnected: () -> Completable): Completable =
    onErrorResumeNext { sourceThrowable ->
        awaitDisconnection(connector, sourceThrowable)
            .flatMapCompletable { onDisconnected() }
    }

/**
 * This Completable is subscribed once per locus, each wrapped with that locus's connector. The
 * copies run together through the Completable merge on the io scheduler, so all finish before the
 * first error, if any, is reported. An empty loci list completes without running this Completable
 * at all.
 */
fun Completable.doOnDisconnectErrorResumeNext(
    serviceConnected: BaseSpapiConnected<*, *>,
    loci: List<Locus>,
    onDisconnected: () -> Completable
): Completable {
    return with(serviceConnected) {
        // The per-locus work is built inside flatMapCompletable, so it starts only after the
        // connected service has been emitted and its connectors map can be read.
        service.spapiConnected()
            .flatMapCompletable { service ->
                loci
                    .map { locus -> service.connectors[locus] }
                    .map { connector -> this@doOnDisconnectErrorResumeNext.doOnDisconnectErrorResumeNext(connector, onDisconnected) }
                    .merge()
            }
    }
}

/**
 * After upstream completion, defer checks the thread at that moment. Completion is moved to the
 * main thread only when it is not already there, so no extra post happens on main. Upstream errors
 * skip andThen and arrive on their own thread.
 */
fun Completable.observeOnMain(): Completable = andThen(Completable.defer {
    val completable = Completable.complete()
    if (!with(System) { Thread.currentThread().isMain }) completable.observeOn(AndroidSchedulers.mainThread()) else completable
})

/**
 * Each success value is re-wrapped and hops to main only when needed. Errors are delivered on the
 * upstream thread.
 */
fun <T> Single<T>.observeOnMain(): Single<T> = flatMap { value ->
    val single = Single.just(value)
    if (!with(System) { Thread.currentThread().isMain }) single.observeOn(AndroidSchedulers.mainThread()) else single
}

/**
 * An empty Maybe completes on the upstream thread because flatMap is never called.
 */
fun <T> Maybe<T>.observeOnMain(): Maybe<T> = flatMap { value ->
    val maybe = Maybe.just(value)
    if (!with(System) { Thread.currentThread().isMain }) maybe.observeOn(AndroidSchedulers.mainThread()) else maybe
}

/**
 * The thread check runs per item, so items already on main are passed on synchronously, and others
 * are posted to the main thread.
 */
fun <T> Observable<T>.observeOnMain(): Observable<T> = flatMap { value ->
    val observable = Observable.just(value)
    if (!with(System) { Thread.currentThread().isMain }) observable.observeOn(AndroidSchedulers.mainThread()) else observable
}

/**
 * Each source is subscribed on the scheduler, so they run at the same time and values arrive in
 * completion order. Empty sources add nothing, and the first error ends the Flowable.
 */
@JvmName("maybeMerge")
fun <P, T : MaybeSource<P>> Iterable<T>.merge(scheduler: Scheduler = Schedulers.io()): Flowable<P> =
    map { source -> Maybe.wrap(source).subscribeOn(scheduler) }
        .let { Maybe.merge(it) }

/**
 * Like the Maybe merge, but every source adds exactly one value unless one fails first.
 */
@JvmName("singleMerge")
fun <P, T : SingleSource<out P>> Iterable<T>.merge(scheduler: Scheduler = Schedulers.io()): Flowable<P> =
    map { source -> Single.wrap(source).subscribeOn(scheduler) }
        .let { Single.merge(it) }

/**
 * Runs all sources, waits for every one of them to terminate and then fails with the first error, if any.
 */
fun <T : CompletableSource> Iterable<T>.merge(scheduler: Scheduler? = Schedulers.io()): Completable =
    map { source ->
        Completable.wrap(source)
            .let { completable -> if (scheduler != null) completable.subscribeOn(scheduler) else completable }
            .materialize<Any>()
    }
        .let { Single.merge(it) }
        .toList()
        .flatMapCompletable { notifications ->
            notifications.firstOrNull { it.isOnError }?.error?.let { Completable.error(it) } ?: Completable.complete()
        }

/**
 * Every Completable is materialized, so none can stop the others early. The result reports success
 * only after all have terminated. An empty list completes.
 */
fun Iterable<Completable>.mergeTransaction(scheduler: Scheduler = Schedulers.io()): Completable =
    Completable.create { emitter ->
        map { completable -> completable.materialize<Any>() }
            .merge(scheduler)
            .toList()
            .doOnSuccess { notifications ->
                val error = notifications.firstOrNull { it.isOnError }?.error
                // notifications arrive in termination order, so the error reported is from the
                // source that failed earliest, not the earliest in the input list.
                if (error != null) emitter.onError(error) else emitter.onComplete()
            }
            .subscribe()
    }

/**
 * f is applied to every element right away to build the Singles, but they are subscribed one at a
 * time, in order.
 */
fun <T, A> Iterable<T>.traverse(f: (T) -> Single<A>): Single<List<A>> =
    map(f).sequence()

/**
 * concatMapSingle subscribes to each Single only after the previous one succeeds, so results keep
 * input order. The first error stops the chain, and later Singles are never subscribed. An empty
 * list yields an empty list.
 */
fun <T> List<Single<T>>.sequence(): Single<List<T>> =
    Observable
        .fromIterable(this)
        .concatMapSingle { it }
        .toList()

/**
 * Completes empty if any of the sources completes empty.
 */
fun <T> List<Maybe<T>>.sequence(): Maybe<List<T>> {
    // Marks an empty source so it can be told apart from real errors
    val emptyResultException = Exception()
    // An empty source becomes the marker error, which stops concatMapMaybe there. For example,
    // [just(1), empty, just(3)] never subscribes the third and completes empty. Since toList
    // always succeeds, an empty input gives a Maybe holding an empty list.
    return Observable
        .fromIterable(this)
        .concatMapMaybe { it.switchIfEmpty(Maybe.error(emptyResultException)) }
        .toList()
        .toMaybe()
        .onErrorResumeNext(Function<Throwable, MaybeSource<List<T>>> { exception ->
            Maybe.defer<List<T>> {
                // Identity comparison with a marker created per call means any other error, even
                // an equal-looking one, is passed on unchanged.
                if (exception === emptyResultException) Maybe.empty() else Maybe.error(exception)
            }
        })
}

/**
 * c runs after this Completable terminates either way. If c fails, its error is logged and
 * replaces the outcome. Otherwise the original error, if any, is re-emitted. Disposing before
 * termination means c never runs.
 */
fun Completable.finally(c: Completable): Completable =
    materialize<Any>()
        .flatMapCompletable { notification ->
            c.doOnError { error -> SLog.e("Error", error) }
                .andThen(
                    if (notification.isOnError) Completable.error(notification.error) else Completable.complete()
                )
        }

/**
 * Errors are logged and then turned into normal completion.
 */
fun Completable.onErrorLogAndComplete(errorMessage: String): Completable = doOnError { SLog.e(errorMessage, it) }.onErrorComplete()

/**
 * An error is logged and becomes an empty completion, so a downstream default or switchIfEmpty
 * applies.
 */
fun <T> Maybe<T>.onErrorLogAndComplete(errorMessage: String): Maybe<T> = doOnError { SLog.e(errorMessage, it) }.onErrorComplete()

/**
 * Items before the error are kept. After it, item is emitted once and the stream completes.
 */
fun <T : Any> Observable<T>.onErrorLogAndReturn(errorMessage: String, item: T): Observable<T> = doOnError { SLog.e(errorMessage, it) }.onErrorReturnItem(
    item
)

/**
 * The source is subscribed while the LiveData has an active observer and disposed when it has
 * none. Each reactivation resubscribes from scratch. After an error, nothing more arrives until
 * the next activation.
 */
fun <T> Observable<T>.toLiveData(): LiveData<T> =
    object : LiveData<T>() {
        // onInactive only follows an onActive, so the field is set before dispose is called.
        private lateinit var disposable: Disposable

        override fun onActive() {
            super.onActive()
            // Assigning value calls LiveData.setValue, which must run on the main thread, so the
            // source is moved there first.
            disposable = this@toLiveData.observeOnMain().subscribe({ value = it }, { error -> SLog.e("Error in LiveData source", error) })
        }

        override fun onInactive() {
            disposable.dispose()
            super.onInactive()
        }
    }

/**
 * An empty LiveData observed by the owner turns its started/stopped lifecycle into true/false on
 * activity. Nothing is emitted before the first activation. Because activity never completes, the
 * result does not complete when the source does.
 */
fun <T : Any> Observable<T>.bindToLifecycleOwner(lifecycleOwner: LifecycleOwner): Observable<T> {
    val activity = BehaviorSubject.create<Boolean>()
    // LiveData.observe must be called on the main thread, so this function has that precondition
    // too.
    object : LiveData<Unit>() {
        override fun onActive() {
            super.onActive()
            activity.onNext(true)
        }

        override fun onInactive() {
            super.onInactive()
            activity.onNext(false)
        }
    }.observe(lifecycleOwner, Observer<Unit> { })
    // switchMap disposes the source subscription whenever activity turns false. It subscribes
    // afresh on the next true, so cold sources restart.
    return activity.switchMap { active -> if (active) this else Observable.empty() }
}

/**
 * onSubscribe runs per subscription, and onFinalise after success, error or dispose.
 */
fun <T> Single<T>.bracket(onSubscribe: () -> Unit, onFinalise: () -> Unit): Single<T> =
    doOnSubscribe { onSubscribe() }
        .doFinally { onFinalise() }

fun <T> Maybe<T>.bracket(onSubscribe: () -> Unit, onFinalise: () -> Unit): Maybe<T> =
    doOnSubscribe { onSubscribe() }
        .doFinally { onFinalise() }

/**
 * Same connector pairing as the Single version. disconnect also runs on normal completion.
 */
fun <T> Observable<T>.spapiConnected(connector: BaseSpapiService.Connector<*>): Observable<T> =
    doOnSubscribe { connector.connect() }
        .doFinally { connector.disconnect() }

/**
 * The service Single is wrapped so that the service connector stays connected for as long as the
 * Single is subscribed.
 */
fun <S : BaseSpapiService, C : BaseSpapiService.Connector<S>> BaseSpapiConnected<S, C>.spapiServiceConnected(): Single<S> =
    service.spapiConnected(serviceConnector)

/**
 * Convert a nullable to a [Maybe] where null values are skipped.
 */
fun <T> T?.toMaybe(): Maybe<T> = this?.let { Maybe.just(it) } ?: Maybe.empty()

fun <T> T.toObservable(): Observable<T> = Observable.just(this)

/**
 * Lets callers write disposables += subscription.
 */
operator fun CompositeDisposable.plusAssign(d: Disposable) {
    add(d)
}

/**
 * Drops the first emission if it matches [condition].
 */
fun <T> Observable<T>.skipFirstIf(condition: (T) -> Boolean): Observable<T> =
    stream().mapNotNull { values ->
        when (values.size) {
            // The scan seed emits an empty list first, which is dropped here.
            0 -> null
            // Only the first item is tested. For source a, b with condition(a) true, the lists [a]
            // and [a, b] give nothing and then b. Every later item passes through. stream keeps
            // every item seen, so the list grows with each emission.
            1 -> values.first().takeIf { !condition(it) }
            else -> values.last()
        }
    }

/**
 * Subscribes at once. The action runs on the first matching item, and take(1) then ends the
 * subscription.
 */
fun <T> Observable<T>.doOnceWhen(condition: (T) -> Boolean, action: () -> Unit): Disposable =
    filter { condition(it) }
        .take(1)
        .subscribe { action() }

/**
 * Fails with NoSuchElementException if the source completes with no matching item.
 */
fun <T> ObservableSource<T>.firstOrError(predicate: (T) -> Boolean): Single<T> =
    Observable.wrap(this)
        .filter { predicate(it) }
        .firstOrError()

fun <T> Observable<T>.updateState(stateFlow: MutableStateFlow<T>, scope: CoroutineScope, isColdUpdate: Boolean = true): Disposable {
    return updateState(stateFlow, scope, isColdUpdate) { it }
}

/**
 * When [isColdUpdate] is set, the source is only subscribed while [stateFlow] has subscribers.
 */
fun <T, O> Observable<T>.updateState(
    stateFlow: MutableStateFlow<O>,
    scope: CoroutineScope,
    isColdUpdate: Boolean = true,
    mapper: (T) -> O
): Disposable {
    // Holds the live source subscription. Callers can dispose it, and after that neither mode
    // subscribes again.
    val observer = CompositeDisposable()

    // Hot mode subscribes right away, whether or not anyone collects stateFlow.
    if (!isColdUpdate) {
        observer += subscribe { stateFlow.value = mapper(it) }
    }

    if (isColdUpdate) {
        // For counts 0, 1, 2, 1, 0: the first 0 clears nothing, 1 subscribes, 2 and 1 change
        // nothing because size is 1, and the last 0 disposes the subscription. The next positive
        // count restarts the source.
        stateFlow.subscriptionCount.onEach { count ->
            when {
                count == 0 -> observer.clear()
                !observer.isDisposed && observer.size() == 0 -> observer += subscribe { stateFlow.value = mapper(it) }
            }
        }
    } else {
        // Collecting a StateFlow never completes by itself, so this job ends only when scope is
        // cancelled, which triggers the dispose below.
        stateFlow
    }.launchIn(scope).invokeOnCompletion {
        // Runs when the collection job ends, so no later count can resubscribe.
        observer.dispose()
    }

    return observer
}

fun <T> Single<T>.updateState(stateFlow: MutableStateFlow<T>, scope: CoroutineScope, isColdUpdate: Boolean = true): Disposable {
    return updateState(stateFlow, scope, isColdUpdate) { it }
}

fun <T, O> Single<T>.updateState(
    stateFlow: MutableStateFlow<O>,
    scope: CoroutineScope,
    isColdUpdate: Boolean = true,
    mapper: (T) -> O
): Disposable {
    // A finished Single's subscription stays in the composite, so the Single is not re-run while
    // subscribers remain. It runs again only after the count drops to 0 and then rises.
    val observer = CompositeDisposable()

    if (!isColdUpdate) {
        observer += subscribe { stateFlow.value = mapper(it) }
    }

    if (isColdUpdate) {
        stateFlow.subscriptionCount.onEach { count ->
            when {
                count == 0 -> observer.clear()
                !observer.isDisposed && observer.size() == 0 -> observer += subscribe { stateFlow.value = mapper(it) }
            }
        }
    } else {
        stateFlow
    }.launchIn(scope).invokeOnCompletion {
        observer.dispose()
    }

    return observer
}

/**
 * An item passes only when isCharging differs from the last item passed. The first item always
 * passes.
 */
fun Observable<PhoneBatteryState>.distinctIsChargingChanged(): Observable<PhoneBatteryState> =
    distinctUntilChanged(BiPredicate<PhoneBatteryState, PhoneBatteryState> { prev, curr -> prev.batteryStatus.isCharging == curr.batteryStatus.isCharging })

/**
 * Other SyncState changes are dropped while isSynced stays the same.
 */
fun Observable<SyncState>.distinctIsSyncedChanged(): Observable<SyncState> =
    distinctUntilChanged(BiPredicate<SyncState, SyncState> { prev, curr -> prev.isSynced == curr.isSynced })

/**
 * Compares the runtime classes of each side, not their values. Two nulls count as the same, and
 * null against a value counts as a change.
 */
fun <T : Any> Observable<BiPair<T>>.distinctTypeChanged(): Observable<BiPair<T>> =
    distinctUntilChanged(BiPredicate<BiPair<T>, BiPair<T>> { prev, curr ->
        prev.left?.javaClass == curr.left?.javaClass && prev.right?.javaClass == curr.right?.javaClass
    })

/**
 * Returns true when isForeground is unchanged, which distinctUntilChanged treats as a repeat to
 * drop.
 */
private val foregroundChanged = BiPredicate<ApplicationState, ApplicationState> { prev, next -> prev.isForeground == next.isForeground }
/**
 * Compares the results of get() on both states, so two states whose get() both return null count
 * as unchanged.
 */
private val topActivityChanged: BiPredicate<ApplicationState, ApplicationState> =
    BiPredicate<ApplicationState, ApplicationState> { prev, next -> prev.topActivity?.get() == next.topActivity?.get() }

fun Observable<ApplicationState>.distinctUntilForegroundChanged(): Observable<ApplicationState> =
    distinctUntilChanged(foregroundChanged)

fun Observable<ApplicationState>.distinctUntilTopActivityChanged(): Observable<ApplicationState> =
    distinctUntilChanged(topActivityChanged)

/**
 * Completes when either the top activity changes after the first state seen, which skip(1) drops,
 * or any non-foreground state arrives. A source already in the background completes it at once.
 * Each branch subscribes to the source separately. If the source ends with neither, the empty
 * firstElement also completes.
 */
fun Observable<ApplicationState>.whenCurrentActivityBackgrounded(): Completable =
    Completable.ambArray(
        distinctUntilTopActivityChanged().skip(1).firstElement().ignoreElement(),
        distinctUntilForegroundChanged().filter { !it.isForeground }.firstElement().ignoreElement()
    )

/**
 * false becomes an empty completion, and true becomes Unit.
 */
fun Maybe<Boolean>.emitIfTrue(): Maybe<Unit> =
    flatMap { if (it) Maybe.just(Unit) else Maybe.empty() }

/**
 * With neither side set, the result is an empty pair. With both, both Singles are zipped. With
 * one, the locus from loci.first() must be the set one, because get(locus)!! throws otherwise, and
 * the value is put back on that side.
 */
@JvmName("SingleSourceZipSingle")
fun <T : Any, O : Single<out T>> BiPair.Nullable<O>.zipSingle(): Single<BiPair.Nullable<T>> =
    if (isEmpty)
        Single.just(BiPair.Nullable<T>())
    else if (isBothSet)
        Single.zip(
            left!!,
            right!!,
            BiFunction { leftValue: T, rightValue: T -> BiPair.Nullable(leftValue, rightValue) }
        )
    else {
        loci.first().let { locus ->
            get(locus)!!
                .map<BiPair.Nullable<T>> { BiPair.Nullable.create(locus, it) }
        }
    }

/**
 * Maybe.toObservable is the member here, not the extension. A value materializes to OnNext, while
 * empty or error materializes to a notification whose value is null. So just(1) with empty gives
 * Nullable(1, null), and errors never fail the result.
 */
@JvmName("MaybeSourceZipSingle")
fun <T : Any, O : Maybe<out T>> BiPair<O>.zipSingle(): Single<BiPair.Nullable<T>> {
    val leftSingle = left.toObservable().materialize()
    val rightSingle = right.toObservable().materialize()

    return Observable.zip(
        leftSingle,
        rightSingle,
        BiFunction { leftValue, rightValue -> BiPair.Nullable<T>(leftValue.value, rightValue.value) }
    ).first(BiPair.Nullable())
}

/**
 * Both sides must succeed, and an error from either fails the pair.
 */
@JvmName("SingleSourceZipSingle")
fun <T : Any, O : SingleSource<out T>> BiPair<O>.zipSingle(): Single<BiPair<T>> {
    return Single.zip(left, right, BiFunction { leftValue: T, rightValue: T -> BiPair(leftValue, rightValue) })
}

/**
 * Errors become null through Option.Empty, but an empty Maybe stays empty. So (just 1, error)
 * gives (1, null), while (just 1, empty) completes empty.
 */
fun <T1, T2, O : Maybe<T1>> O.zipToNullablePair(source: Maybe<T2>): Maybe<Pair<T1?, T2?>> {
    val thisOption = map<Option<T1>> { Option.Just(it) }.onErrorReturnItem(Option.Empty)
    val sourceOption = source.map<Option<T2>> { Option.Just(it) }.onErrorReturnItem(Option.Empty)

    return thisOption.zipWith(
        sourceOption,
        BiFunction { first: Option<T1>, second: Option<T2> -> Pair(first.toNullable(), second.toNullable()) }
    )
}

/**
 * Reactive Version of [Iterable.mapNotNull]
 */
fun <T, O> Observable<T>.mapNotNull(mapper: (T) -> O?): Observable<O> {
    // flatMap with synchronous just/empty keeps item order and drops items mapped to null.
    return this.flatMap { value ->
        mapper(value)?.let { Observable.just<O>(it) } ?: Observable.empty<O>()
    }
}

/**
 * Maps each pair of consecutive emissions (previous, current) with [mapper], skipping null results.
 */
fun <R, T> Observable<T>.observeTransitions(mapper: (T, T) -> R?): Observable<R> =
    stream()
        .mapNotNull { values ->
            values.lastOrNull()?.let { last -> values.secondLastOrNull()?.let { secondLast -> mapper(secondLast, last) } }
        }

/**
 * Emits the list of all values received so far, starting with an empty list.
 */
fun <O> Observable<O>.stream(): Observable<List<O>> = scan(emptyList<O>()) { accumulator, value -> accumulator + value }

/**
 * Upstream work runs on an io thread, and the result is delivered on main.
 */
fun <T> Single<T>.subscribeOnIoObserveOnMain(): Single<T> =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

fun <T> Maybe<T>.subscribeOnIoObserveOnMain(): Maybe<T> =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

/**
 * Any error becomes Option.Empty.
 */
fun <T> Single<T>.toOptionalSingle(): Single<Option<T>> =
    map<Option<T>> { Option.Just(it) }.onErrorReturnItem(Option.Empty)

/**
 * Empty becomes Option.Empty, but unlike the Single version, errors still propagate.
 */
fun <T> Maybe<T>.toOptionalSingle(): Single<Option<T>> =
    map<Option<T>> { Option.Just(it) }.toSingle(Option.Empty)

fun <T> Observable<T>.subscribeOnIoObserveOnMain(): Observable<T> =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

/**
 * Mirrors the Single zipSingle above. The both-set case is sent to the non-null combineLatest by
 * the explicit type arguments.
 */
fun <T : Any, O : ObservableSource<T>> BiPair.Nullable<O>.combineLatest(): Observable<BiPair.Nullable<T>> =
    if (isEmpty)
        Observable.just(BiPair.Nullable())
    else if (isBothSet)
        toNotNullable().combineLatest<T, O>()
            .map { pair -> BiPair.Nullable(pair.left, pair.right) }
    else {
        loci.first().let { locus ->
            Observable.wrap(get(locus))
                .map { BiPair.Nullable.create(locus, it) }
        }
    }

/**
 * Nothing is emitted until both sides have emitted once. After that, each emission from either
 * side pairs with the latest from the other.
 */
fun <T : Any, O : ObservableSource<T>> BiPair<O>.combineLatest(): Observable<BiPair<T>> {
    return Observable.combineLatest(left, right, BiFunction { leftValue: T, rightValue: T -> BiPair(leftValue, rightValue) })
}

/**
 * Uses equals against the current value. getValue() is null before any value, so the first
 * non-null value is always emitted.
 */
fun <T : Any> BehaviorSubject<T>.onNextIfChanged(value: T) {
    if (getValue() != value) {
        onNext(value)
    }
}
