package com.privario.cds

import androidx.annotation.VisibleForTesting
import com.privario.account.AccountManager
import com.privario.cdm.CDMClient
import com.privario.cdm.CDMRootIdentifier
import com.privario.cds.account.AtlasAccountDao
import com.privario.cds.backup.RealCdsBackupDataAccess
import com.privario.cds.backup.work.CdsBackupScheduler
import com.privario.cds.backup.work.CdsBackupSchedulerFactory
import com.privario.common.util.SLog
import com.privario.sabretooth.model.ApplicationState
import com.privario.sabretooth.rx.toOptionalSingle
import com.privario.sabretooth.util.Option
import com.privario.sabretooth.util.toNullable
import com.privario.sabretooth.util.toOption
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

/**
 * This is the main entry point for making calls to the [CdsInstance].
 *
 * [Cds] takes a [Maybe] on creation which may contain an initial [CdsContext]. Instances are created on
 * the IO [Scheduler] and can be accessed reactively via [maybeInstance], [withInstance] and
 * [stateObservable] respectively.
 *
 * @property databaseFactory A [DatabaseFactory] which will be used by [Cds] when switching [CdsInstance]s.
 * @param syncScheduler A [CdsSynchronisationScheduler] which will be passed through to [CdsInstance].
 * @param appVersionName The name of the app's current version.
 * @param mode Which [CdsMode] this [Cds] will operate in
 * @param clientId A [CDMRootIdentifier] for the currently logged in user or default when in
 * anonymous mode
 * @param initialContext A [Maybe] of the initial [CdsContext] to be used by [CdsInstance].
 * @param applicationState An [Observable] of the overall [ApplicationState] of the device.
 * @param accountManager [AccountManager] to get the current logged in account
 * @param cdsBackupScheduler Backup scheduler factory, instantiate the scheduler with the [CdsBackupDataAccess]
 * @param rootIdProviderProvider A lambda providing the [RootIdProvider] passed to each new [CdsInstance]
 *
 */
class Cds constructor(
    private val databaseFactory: DatabaseFactory,
    private val syncScheduler: CdsSynchronisationScheduler,
    private val appVersionName: String,
    @get:VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal val mode: CdsMode,
    private val clientId: CDMRootIdentifier<out CDMClient>,
    private val initialContext: Maybe<CdsContext>,
    private val applicationState: Observable<ApplicationState>,
    private val accountManager: AccountManager,
    private val atlasAccountDao: AtlasAccountDao,
    cdsBackupScheduler: CdsBackupSchedulerFactory,
    private val rootIdProviderProvider: () -> RootIdProvider
) {
    /**
     * This is built while the constructor runs, using this Cds, and the same scheduler is passed
     * to every CdsInstance created later.
     */
    private val cdsBackupScheduler: CdsBackupScheduler =
        cdsBackupScheduler.schedulerFor(RealCdsBackupDataAccess(this))

    /**
     * Written on an io thread inside the lock, but read without it by maybeState and
     * scheduleOneTimeSync.
     */
    @Volatile
    private var state: CdsInstance? = null

    /**
     * It has no initial value, so stateObservable starts with the result of maybeInstance instead.
     */
    private val stateSubject: BehaviorSubject<Option<CdsInstance>> = BehaviorSubject.create<Option<CdsInstance>>()

    /**
     * An [Observable] of the [CdsInstance]. This will emit the current instance on subscription and
     * all subsequent instance.
     * Note that [Option.Empty] may be emitted.
     */
    val stateObservable: Observable<Option<CdsInstance>> = stateSubject.startWith(maybeInstance().toOptionalSingle().toObservable()).distinctUntilChanged()

    /**
     * Volatile so the unlocked fast path in maybeInstance sees a flag set on another thread.
     */
    @Volatile
    private var isInitialised = false

    /**
     * The callable runs on each subscription, so the current state is read then. A null state
     * gives an empty Maybe.
     */
    private val maybeState: Maybe<CdsInstance> = Maybe.fromCallable { state }

    fun <T> getInstanceValue(action: (CdsInstance) -> T): T? {
        // Blocks the caller, which may include waiting for the initial context to load and an
        // instance to be created. Returns null when there is no instance.
        return maybeInstance().map { action(it) }.blockingGet()
    }

    /**
     * Retrieve a [CdsInstance] wrapped in a [Maybe].
     *
     * The returned object may be null if there is no active [CdsContext].
     */
    fun maybeInstance(): Maybe<CdsInstance> {
        return if (isInitialised) {
            maybeState
        } else {
            // The flag is read again at subscription time, because a Maybe built before
            // initialisation may be subscribed after it.
            Single.fromCallable { isInitialised }
                .flatMapMaybe { isInitialisedOnSubscription ->
                    if (isInitialisedOnSubscription) {
                        maybeState
                    } else {
                        // Try and create an initial instance
                        initialContext
                            .flatMapCompletable { context ->
                                synchronized(this) {
                                    // Re-checked under the lock because another subscriber or
                                    // setContext may have set the flag since the unlocked read.
                                    // The flag is set when the switch runs, and the switch is
                                    // skipped if another context has been set by then.
                                    if (!isInitialised) {
                                        setContext(context, true)
                                    } else {
                                        Completable.complete()
                                    }
                                }
                            }
                            .onErrorComplete { t ->
                                // Don't break the chain; we just won't have a state
                                isInitialised = true
                                // A failed initial load still marks Cds initialised, so it is
                                // never retried. An empty initialContext completes without setting
                                // the flag, so it is subscribed again on each later call until
                                // setContext runs.
                                SLog.e("CDS: error loading initial context", t)
                                true
                            }
                            .andThen(maybeState)
                    }
                }
        }
    }

    /**
     * Schedule a one time sync using the [CdsSynchronisationScheduler] if there is an active instance
     */
    fun scheduleOneTimeSync(trigger: CdsSynchronisationScheduler.Trigger) {
        // The state is read without the lock, so a switch running at the same time is not seen.
        if (state != null) {
            syncScheduler.scheduleOneTimeSync(trigger)
        }
    }

    /**
     * Updates the current [CdsContext]. This will involve internal state changes and could
     * involve setting the instance to null.
     *
     * Setting this method to null will dispose the current [CdsInstance] and will cause future
     * instances to become null until another (non-null) context is provided.
     *
     * The returned Completable will complete once the switch of [CdsInstance] has occurred. If the
     * new instance cannot be created, the instance is set to null.
     */
    fun setContext(context: CdsContext?): Completable = setContext(context, false)

    private fun setContext(context: CdsContext?, initial: Boolean): Completable {
        // Nothing happens until the result is subscribed. The work runs on io because instance
        // creation blocks.
        return Completable.fromAction {
            synchronized(this) {
                // Any explicit call counts as initialisation, so a later initial context load is
                // skipped and cannot override this context.
                if (initial && isInitialised) return@fromAction
                isInitialised = true

                val state = this.state
                if (context == null && state == null) {
                    SLog.d("CDS: context unchanged -- still null")
                } else {
                    var instance: CdsInstance?
                    if (context == null) {
                        SLog.i("CDS: setting context to null")
                        setState(null)
                    } else if (state != null && context == state.context) {
                        SLog.d("CDS: context unchanged")
                    } else {
                        SLog.i("CDS: changing context. Using Atlas env %s", context.atlasUrl)
                        try {
                            // This blocks the io thread while holding the lock, so context
                            // switches run one at a time and a concurrent setContext waits until
                            // this instance is created or has failed.
                            instance = CdsInstance.create(databaseFactory, appVersionName, clientId, context, applicationState, accountManager, syncScheduler, cdsBackupScheduler, mode, rootIdProviderProvider(), atlasAccountDao).blockingGet()
                        } catch (e: Exception) {
                            SLog.issue(
                                "Cds",
                                "Create instance",
                                "Fail to create Cds instance.",
                                e
                            )
                            // A failed creation still replaces the old instance. The old one is
                            // disposed and observers receive Empty.
                            instance = null
                        }

                        setState(instance)
                    }
                }
            }
        }.subscribeOn(Schedulers.io())
    }

    private fun setState(value: CdsInstance?) {
        // The same reference, including null to null, neither disposes the instance nor emits a
        // duplicate.
        if (state == value) {
            return
        }

        // The old instance is disposed before the field changes and before subscribers hear of the
        // new value.
        state?.dispose()

        state = value
        stateSubject.onNext(value.toOption())
    }

    /**
     * Loads an instance using [maybeInstance] and returns the result of executing [action]
     *
     * @param action a method that will return a Maybe<T>
     * @return The result of executing [action]
     */
    fun <T> withInstance(action: (CdsInstance) -> Maybe<T>): Maybe<T> {
        return maybeInstance().flatMap { action(it) }
    }

    /**
     * Loads an instance using [maybeInstance] and returns the result of executing [action]
     *
     * @param action a method that will return a Completable
     * @return The result of executing [action]
     */
    fun withInstanceCompletable(action: (CdsInstance) -> Completable): Completable {
        return maybeInstance().flatMapCompletable { action(it) }
    }

    /**
     * Loads an instance using [maybeInstance] and returns the result of executing [action]
     *
     * @param action a method that will return an Observable<T>
     * @return The result of executing [action]
     */
    fun <T> withInstanceObservable(action: (CdsInstance) -> Observable<T>): Observable<T> {
        return maybeInstance().flatMapObservable { action(it) }
    }

    /**
     * Loads an instance using [maybeInstance] and returns the result of executing [action]
     *
     * @param defaultIfNoInstance a value to return if no instance is loaded using [maybeInstance]
     * @param action a method that will return a Single<T>
     * @return The result of executing [action].
     * If [maybeInstance] returns null, [defaultIfNoInstance] will be returned instead.
     */
    fun <T> withInstanceSingle(defaultIfNoInstance: T, action: (CdsInstance) -> Single<T>): Single<T> {
        // If there is no instance, the default is emitted and action is not called.
        return maybeInstance().flatMapSingleElement { action(it) }.toSingle(defaultIfNoInstance)
    }

    /**
     * Loads an instance using [maybeInstance] and returns the result of executing [action] wrapped
     * in a Maybe
     *
     * @param action a method that will return a Single<T>
     * @return [action] wrapped in a Maybe.
     * If [maybeInstance] returns null, an empty Maybe will be returned.
     */
    fun <T> withInstanceSingleElement(action: (CdsInstance) -> Single<T>): Maybe<T> {
        return maybeInstance().flatMapSingleElement { action(it) }
    }

    /**
     * Similar to [withInstanceObservable] but using switchMap, this requires an [Observable] that
     * manages its own disposables.
     */
    fun <T> withInstanceSwitchObservable(action: (CdsInstance) -> Observable<T>): Observable<T> {
        // Unlike the other helpers, this follows every instance change. switchMap drops the stream
        // of the previous instance, and no instance gives an empty stream.
        return stateObservable.switchMap { option ->
            option.toNullable()?.let { instance -> action(instance) } ?: Observable.empty()
        }
    }

    /**
     * Loads an instance using [maybeInstance] and returns the result of executing [action]
     *
     * @param action a method that will return a value
     * @return The result of executing [action] wrapped in a Maybe object.
     */
    fun <T> withInstanceValue(action: (CdsInstance) -> T): Maybe<T> {
        return maybeInstance().map { action(it) }
    }

    /**
     * Loads an instance using [maybeInstance] and returns the result of executing [action]
     *
     * @param ifNoInstance an action that will be executed if no instance is loaded using [maybeInstance]
     * @param action a method that will return a Completable
     * @return The result of executing [action].
     * If [maybeInstance] returns null, [ifNoInstance] will be executed instead.
     */
    fun withInstanceCompletable(ifNoInstance: () -> Completable, action: (CdsInstance) -> Completable): Completable {
        // An empty Maybe becomes Option.Empty here, so the no-instance case can run its own
        // Completable.
        return maybeInstance().toOptionalSingle().flatMapCompletable { maybeCdsInstance ->
            when (maybeCdsInstance) {
                Option.Empty -> ifNoInstance()
                is Option.Just<CdsInstance> -> action(maybeCdsInstance.value)
            }
        }
    }

    /**
     * Loads an instance using [maybeInstance] and returns the result of executing [action]
     *
     * @param defaultIfNoInstance a callable that will return a value if no instance is loaded using [maybeInstance]
     * @param action a method that will return a Single<T>
     * @return The result of executing [action].
     * If [maybeInstance] returns null, [defaultIfNoInstance] will be returned instead.
     */
    @Suppress("Deprecation")
    fun <T> withInstanceSingle(defaultIfNoInstance: () -> T, action: (CdsInstance) -> Single<T>): Single<T> {
        // The default is computed only when there is no instance.
        return maybeInstance()
            .flatMapSingleElement { action(it) }
            .switchIfEmpty(Single.fromCallable(defaultIfNoInstance))
    }
}
