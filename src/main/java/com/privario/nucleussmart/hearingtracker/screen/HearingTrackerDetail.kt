/*
 * Backs a hearing tracker detail screen: a presenter loads the current side, the hours-in-speech
 * goal and 90-day batches of metrics, then pushes them to a passive view for the selected side.
 * Every network load goes through fetchWithRootId, which needs an internet connection and a CDS
 * root id before any DAO is called. Failures become an empty-result reason, and for
 * connectivity-type failures a one-shot wait for the network reruns the initial load or the next
 * batch. BehaviorSubjects hold loading, laterality, loaded data, side and coil-offs compatibility,
 * and their combination is watched for empty or ambiguous data, which is only logged to analytics.
 */
package com.privario.nucleussmart.hearingtracker.screen

import com.privario.cds.RootIdProvider
import com.privario.common.util.SLog
import com.privario.nsapi.Fail
import com.privario.nsapi.NsApiError
import com.privario.nsapi.Result
import com.privario.nsapi.Success
import com.privario.nsapi.cloud.model.HearingGoalType
import com.privario.nucleussmart.core.data.SettingsDao
import com.privario.nucleussmart.core.model.TrackerType
import com.privario.nucleussmart.core.util.AppMode
import com.privario.nucleussmart.hearingtracker.analytics.HearingTrackerAnalyticsLogger
import com.privario.nucleussmart.hearingtracker.data.FetchedData
import com.privario.nucleussmart.hearingtracker.data.HearingGoalsDao
import com.privario.nucleussmart.hearingtracker.data.MetricsDao
import com.privario.nucleussmart.hearingtracker.model.BatchedMetrics
import com.privario.nucleussmart.hearingtracker.model.HearingTrackerEmptyResultReason
import com.privario.nucleussmart.hearingtracker.model.HearingTrackerLastUpdated
import com.privario.nucleussmart.hearingtracker.model.Tip
import com.privario.nucleussmart.shared.domain.NetworkConnectivity
import com.privario.sabretooth.connection.BaseSpapiService
import com.privario.sabretooth.data.DataSyncDao
import com.privario.sabretooth.model.BiPair
import com.privario.sabretooth.model.Laterality
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.rx.plusAssign
import com.privario.sabretooth.screen.BasicSpapiConnectedPresenter
import com.privario.sabretooth.screen.Screen
import com.privario.sabretooth.util.DispatcherProvider
import com.privario.sabretooth.util.Option
import com.privario.sabretooth.util.filterValuesNotNull
import com.privario.sabretooth.util.toNullable
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.time.LocalDate
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.rx2.rxSingle

object HearingTrackerDetail {
    /**
     * Callbacks the presenter drives; side-dependent values are always given for the side in
     * currentSide at the time of the call.
     */
    interface View : Screen.View<Error> {
        fun onShow7DayData(dayBuckets: List<Day>, values: Map<DayOfWeek, LoggedDailyValues>, hasSufficientDataForPlot: Boolean, hasSufficientDataFor7DaySummary: Boolean)
        fun onShowPreviousWeeks(weeks: List<WeekOfYear>, data: WeeklyTotalsForSide, maxWeeklyValuesForSide: LoggedValues, moreDataExpected: Boolean)
        fun onShowLastUpdated(lastUpdated: HearingTrackerLastUpdated)
        fun onShowInformation(reason: HearingTrackerEmptyResultReason)
        fun onLateralitySet(laterality: Laterality)
        fun onSideSelected(locus: Locus)
        fun onGoToTip(index: Int, type: TrackerType)
        fun onShowSetHoursGoal(currentGoal: Int)
        fun onGoalUpdated(goal: Int)
        fun onEmptyResult(reason: HearingTrackerEmptyResultReason)
        fun onShowGoal(hoursGoal: Int)
        fun onLoading(isLoading: Boolean)
        fun onProgressiveLoading(isFetchingBatch: Boolean)
        fun onTrackerAvailable(current: Boolean, other: Boolean)
        fun onShowTip(index: Int, type: TrackerType)
    }

    /**
     * Error types for this screen; the presenter shown here never emits them, as failures are
     * routed to emptyResultReasonSubject instead.
     */
    sealed class Error : Screen.Error() {
        class OperationFailed(val t: Throwable) : Error()
        object Unknown : Error()
    }

    class Presenter @Inject constructor(
        override var serviceConnector: BaseSpapiService.Connector<BaseSpapiService>,
        private val settingsDao: SettingsDao,
        private val metricsDao: MetricsDao,
        private val networkConnectivity: NetworkConnectivity,
        private val appMode: AppMode,
        private val dataSyncDao: DataSyncDao,
        private val hearingGoalsDao: HearingGoalsDao,
        private val dispatcherProvider: DispatcherProvider,
        private val rootIdProvider: RootIdProvider,
        private val analyticsLogger: HearingTrackerAnalyticsLogger
    ) : BasicSpapiConnectedPresenter<View>() {

        /**
         * Emits a map of side to issue only when at least one checked side has an issue; start()
         * feeds it to analytics.
         */
        private val dataIssues: Observable<Map<Locus, DataIssue>>
        lateinit var type: TrackerType
        /**
         * Index of the tip shown on this attach, kept so processTipSelected opens the same tip.
         */
        internal var shownTipIndex: Int = 0

        internal var latestHoursInSpeechGoal: Int = 0

        @Volatile
        private var loadedData: FetchedData<BatchedMetrics>? = null

        @Volatile
        private var fetchingItems = false

        private val disposables = CompositeDisposable()
        /**
         * Holds at most one pending wait for the network; its size is the test for whether a wait
         * is already running.
         */
        private val networkCheckDisposable = CompositeDisposable()
        /**
         * Subscriptions that only make sense with a view; cleared in detachView so they are
         * rebuilt on the next attach.
         */
        private val attachViewDisposables = CompositeDisposable()
        private val isLoadingSubject: BehaviorSubject<Boolean> = BehaviorSubject.create()
        private val lateralitySubject: BehaviorSubject<Laterality> = BehaviorSubject.create()
        /**
         * Starts at DEFAULT_SIDE so currentSide never reads a null value.
         */
        private val _currentSide: BehaviorSubject<Locus> = BehaviorSubject.createDefault(DEFAULT_SIDE)
        private val loadedDataSubject: BehaviorSubject<Option<FetchedData<BatchedMetrics>>> = BehaviorSubject.create()
        private val coilOffsCompatibilitySubject: BehaviorSubject<BiPair<Boolean>> = BehaviorSubject.create()

        internal val emptyResultReasonSubject: BehaviorSubject<HearingTrackerEmptyResultReason> = BehaviorSubject.create()

        /**
         * combineLatest emits nothing until all four sources have a value; the startWith lets
         * issues be computed before any batch has arrived, which then reports every checked side
         * as EMPTY.
         */
        init {
            dataIssues = Observable
                .combineLatest(
                    isLoadingSubject,
                    lateralitySubject,
                    loadedDataSubject.startWith(Option.Empty),
                    coilOffsCompatibilitySubject
                ) { isLoading, laterality, loadedData, coilOffsCompatibility ->
                    val allSidesTotals = loadedData.toNullable()

                    // don't check for data issues if the screen is showing loading indicator
                    val sides: List<Locus> = when {
                        isLoading -> emptyList()

                        // A unilateral user is only checked on their current side when that side
                        // supports the metric; for example, bilateral with left compatible and
                        // right not gives only LEFT, and with no left results the map is {LEFT:
                        // EMPTY}.
                        laterality is Laterality.Unilateral && coilOffsCompatibility.get(
                            currentSide
                        ) -> {
                            listOf(currentSide)
                        }

                        else -> buildList {
                            if (coilOffsCompatibility.left)
                                add(Locus.LEFT)
                            if (coilOffsCompatibility.right)
                                add(Locus.RIGHT)
                        }
                    }

                    sides.associateWith { side -> checkLocusDataForIssues(side, allSidesTotals) }
                        .filterValuesNotNull()
                }
                .filter { issues -> issues.isNotEmpty() }
        }

        /**
         * EMPTY when the side has no results, AMBIGUOUS when any day's value for this tracker type
         * is ambiguous, otherwise null so the side drops out of the map.
         */
        private fun checkLocusDataForIssues(
            side: Locus,
            loadedData: FetchedData<BatchedMetrics>?
        ): DataIssue? {
            return when {
                !hasDataForSide(side, loadedData) -> DataIssue.EMPTY
                // The !! only runs after hasDataForSide returned true, which needs loadedData to
                // be non-null.
                hasAmbiguousDataForSide(side, loadedData!!) -> DataIssue.AMBIGUOUS
                else -> null
            }
        }

        /**
         * Runs retrieve on the IO dispatcher only after the preconditions pass; a missing
         * connection gives InternetDisabled and a null root id gives DataSyncDisabled, both as
         * failed results rather than errors.
         */
        private fun <T> fetchWithRootId(
            retrieve: suspend (UUID) -> Result<T, FetchFailed>
        ): Single<Result<T, FetchFailed>> {
            return rxSingle(dispatcherProvider.IO) {
                // Ensure there's internet first
                if (!networkConnectivity.hasInternetConnection()) {
                    SLog.i("Hearing Tracker: Internet connection not available")
                    return@rxSingle Result.failure(FetchFailed.InternetDisabled)
                }

                // Use CDS rootId to determine CDS initialization status and data sync consent status
                val rootId = rootIdProvider.getRootId()?.toUUID()
                if (rootId == null) {
                    SLog.i("Hearing Tracker: CDS is not initialised or CDS context rootId is null")
                    return@rxSingle Result.failure(FetchFailed.DataSyncDisabled)
                }

                retrieve(rootId)
            }.subscribeOn(Schedulers.io())
        }

        /**
         * Writing the side pushes it to _currentSide, which drives the coil-offs switchMap and the
         * data issue check.
         */
        var currentSide: Locus
            get() = _currentSide.value!!
            set(value) {
                _currentSide.onNext(value)
            }


        fun onHoursGoalUpdated(newHoursGoal: Int) {
            latestHoursInSpeechGoal = newHoursGoal
            applyView {
                onShowGoal(
                    newHoursGoal
                )
            }
        }

        /**
         * Runs [action] on the attached view, for the runnables this screen posts: ifViewAttached
         * itself is protected.
         */
        fun ifAttached(action: com.hannesdorfmann.mosby3.mvp.MvpBasePresenter.ViewAction<View>) = ifViewAttached(action)

        /**
         * A selected day gets explanatory information rather than a change of data.
         */
        fun processDaySelected() {
            applyView {
                onShowInformation(
                    HearingTrackerEmptyResultReason.DAY_SELECTED
                )
            }
        }

        /**
         * Called as the list is scrolled to its end to page in older data.
         */
        fun processReachedEndOfList() {
            SLog.d("Hearing Tracker: reached end of list")
            loadNextBatch()
        }

        fun processTipSelected() {
            applyView { onGoToTip(shownTipIndex, type) }
        }

        /**
         * Selecting the side already shown is a no-op; otherwise the view is told and the loaded
         * data is redrawn for the new side.
         */
        fun selectSide(locus: Locus) {
            if (locus == currentSide) return
            currentSide = locus
            applyView {
                onSideSelected(locus)
                showLoadedData(this)
            }
        }

        fun showGoalSelection() {
            applyView {
                onShowSetHoursGoal(
                    latestHoursInSpeechGoal
                )
            }
        }

        fun showLearnMore(hearingTrackerHelp: HearingTrackerEmptyResultReason) {
            applyView { onShowInformation(hearingTrackerHelp) }
        }

        /**
         * Order matters: the initial load starts the coil-offs observer, and the analytics
         * subscriptions only log once both issues and an empty reason have been emitted, each
         * deduplicated.
         */
        override fun start() {
            super.start()

            analyticsLogger.logDetailScreen(type)
            loadInitialDataIfNeeded()
            disposables += loadInitialLaterality().subscribe()

            disposables += Observable.combineLatest(
                dataIssues.distinctUntilChanged(),
                emptyResultReasonSubject.distinctUntilChanged(),
            ) { issues, emptyReason ->
                analyticsLogger.logDataIssues(type, issues, emptyReason)
            }.subscribe()

            disposables += coilOffsCompatibilitySubject
                .distinctUntilChanged()
                .subscribe { pair ->
                    analyticsLogger.logCoilOffsImplantIncompatible(pair)
                }
        }

        /**
         * clear() disposes the subscriptions but keeps the containers usable, so a later start()
         * can add new ones.
         */
        override fun stop() {
            disposables.clear()
            networkCheckDisposable.clear()
            super.stop()
        }

        override fun attachView(view: View) {
            super.attachView(view)
            // Advances the stored tip index by one on each attach and persists it before showing
            // it, so each visit shows the next tip.
            attachViewDisposables += settingsDao.getShownTipsIndex(type)
                .flatMap { index: Int ->
                    val nextIndex: Int = (index + 1) % Tip.values[type]!!.size
                    settingsDao.setShownTipsIndex(nextIndex, type).andThen(Single.just(nextIndex))
                }
                .subscribeOn(Schedulers.io())
                .subscribe({ integer: Int ->
                    shownTipIndex = integer
                    applyView { onShowTip(integer, type) }
                }) { e: Throwable -> SLog.e("Can't get tip index for $type.", e) }
            // The BehaviorSubject replays the latest loading state and empty reason to a newly
            // attached view.
            attachViewDisposables += isLoadingSubject.subscribe { isLoading: Boolean ->
                applyView { onLoading(isLoading) }
            }

            attachViewDisposables += emptyResultReasonSubject
                .subscribe { reason ->
                    applyView { onEmptyResult(reason) }
                }
        }

        override fun detachView() {
            super.detachView()
            attachViewDisposables.clear()
        }

        /**
         * Gives an inclusive range ending on backFrom and starting 90 days earlier, so 91 days;
         * the first batch ends today and each later batch is measured back from the previous
         * batch's start date.
         */
        private fun getBatchDates(
            backFrom: LocalDate
        ): ClosedRange<LocalDate> {
            return (backFrom.minusDays(DATE_RANGE_PER_BATCH_IN_DAYS)..backFrom).also {
                SLog.d(
                    "Hearing Tracker: batch from %s: %s",
                    backFrom,
                    it
                )
            }
        }

        /**
         * Picks the half of the daily totals that belongs to the given side.
         */
        private fun get(dailyTotals: DailyTotals, locus: Locus) = when (locus) {
            Locus.LEFT -> dailyTotals.left
            Locus.RIGHT -> dailyTotals.right
        }

        /**
         * A null batch or a missing count counts as zero results, so this gives false before
         * anything has loaded.
         */
        private fun hasDataForSide(side: Locus, loadedData: FetchedData<BatchedMetrics>?): Boolean {
            return (loadedData?.data?.metrics?.dailyTotals?.numberOfResultsForSide(side) ?: 0) > 0
        }

        /**
         * Looks at the metric matching the tracker type for each logged day and reports ambiguity
         * if any one day is ambiguous.
         */
        private fun hasAmbiguousDataForSide(
            currentSide: Locus,
            loadedData: FetchedData<BatchedMetrics>
        ): Boolean {
            val values = get(loadedData.data.metrics.dailyTotals, currentSide).value
            val changelist = values.mapValues { dailyValue ->
                when (type) {
                    TrackerType.TIME_IN_SPEECH -> dailyValue.value.timeInSpeech
                    TrackerType.COIL_OFFS -> dailyValue.value.coilOffs
                }
            }

            if (changelist.isEmpty())
                return false

            return changelist.any { it.value.isAmbiguous }
        }

        /**
         * Fetches the batch before previousBatch, or the newest batch when it is null, and turns
         * every outcome into view updates and subject values; it always completes, so a failure
         * never stops the initial load chain.
         */
        private fun loadBatch(previousBatch: BatchedMetrics?): Completable =
            fetchWithRootId { rootId ->
                val hasDataSync = try {
                    dataSyncDao.getDataSyncConsent(rootId)!!.isEnabled
                } catch (t: Throwable) {
                    false
                }

                // Return DataSyncDisabled if data sync consent is disabled,
                // unless the app is in demo mode.
                if (!hasDataSync && !appMode.isDemoMode)
                    return@fetchWithRootId Result.failure(FetchFailed.DataSyncDisabled)

                val next = previousBatch?.dates?.start ?: LocalDate.now()
                val range = getBatchDates(next)
                SLog.d("Hearing Tracker: fetching batch %s", range)
                // NsApiError is mapped to FetchFailed so the success handler has one error type to
                // switch on.
                when (val fetched = metricsDao.fetch(range, rootId, previousBatch)) {
                    is Success -> Success(fetched.value)
                    is Fail -> Fail(toFetchError(fetched.error))
                }
            }
                .doOnSubscribe { applyView { onProgressiveLoading(true) } }
                .doOnSuccess { result ->
                    when (result) {
                        is Success -> {
                            val loadedData = result.value
                            // The subject is updated before the field, and both before the view is
                            // redrawn, so data issues and showLoadedData see the new batch.
                            loadedDataSubject.onNext(Option.Just(loadedData))
                            this.loadedData = loadedData
                            if (!loadedData.data.hasMoreData) {
                                SLog.d("Hearing Tracker: next batch is empty; no more data to fetch")
                            }
                            SLog.d("Hearing Tracker: finished fetching batch %s", loadedData.data.dates)
                            // Cached data is shown at once, and a fresh load is queued for when
                            // the network returns.
                            if (loadedData is FetchedData.FromCache) {
                                loadWhenNetworkAvailable()
                            }
                            applyView {
                                showLoadedData(this)
                            }
                        }

                        is Fail -> {
                            val error = result.error
                            SLog.e(
                                "Hearing Tracker: error fetching metrics batch:\n%s",
                                error.toString()
                            )
                            // Each failure sets the reason shown by the view; FetchError is shown
                            // as needing internet, like a missing connection.
                            when (error) {
                                FetchFailed.DataSyncDisabled -> emptyResultReasonSubject.onNext(
                                    HearingTrackerEmptyResultReason.DATA_SYNC_REQUIRED
                                )

                                FetchFailed.NotAuthorised -> emptyResultReasonSubject.onNext(
                                    HearingTrackerEmptyResultReason.WAITING_FOR_AUTHORISATION
                                )

                                FetchFailed.ServiceDown -> emptyResultReasonSubject.onNext(
                                    HearingTrackerEmptyResultReason.SERVICE_DOWN
                                )

                                FetchFailed.InternetDisabled, is FetchFailed.FetchError -> emptyResultReasonSubject.onNext(
                                    HearingTrackerEmptyResultReason.INTERNET_REQUIRED
                                )
                            }
                            // Only connectivity-type failures wait for the network; consent,
                            // authorisation and service errors are not retried here.
                            if (error is FetchFailed.FetchError || error is FetchFailed.InternetDisabled) {
                                loadWhenNetworkAvailable()
                            }
                        }
                    }
                }
                // fetching is complete whether we are successful or unsuccessful
                .doFinally { applyView { onProgressiveLoading(false) } }
                .ignoreElement()
                .onErrorComplete { e: Throwable ->
                    SLog.e("Hearing Tracker: error getting next batch of hearing tracker data", e)
                    emptyResultReasonSubject.onNext(HearingTrackerEmptyResultReason.INTERNET_REQUIRED)
                    loadWhenNetworkAvailable()
                    true
                }

        /**
         * Sets currentSide from the locus that CurrentSideLocusSelector gives for the connected
         * service.
         */
        private fun loadCurrentSide(): Completable =
            service
                .map { service -> CurrentSideLocusSelector(service) }
                .doOnSuccess { locus: Locus -> currentSide = locus }
                .ignoreElement()

        /**
         * Shows data already in memory without fetching; otherwise runs one initial load unless
         * another load holds the token.
         */
        private fun loadInitialDataIfNeeded() {
            // if we've already loaded data from the cloud then just load things from memory and return
            if (loadedData != null) {
                SLog.d("Hearing Tracker: initial load from cache")
                applyView { showLoadedData(this) }
                observeCoilOffsAvailability()
                return
            }

            // we haven't loaded from the cloud yet so do that now.
            // ...but first we need to make sure that some other thread isn't already
            // in the process of loading and, if it isn't, sign out a token indicating that
            // we're now doing that instead
            synchronized(this) {
                if (fetchingItems) return
                fetchingItems = true
            }
            isLoadingSubject.onNext(true)

            // Runs in sequence: the side is set before the batch is shown, and the goal is loaded
            // before loadBatch calls showLoadedData, so the first drawing has both.
            disposables += Completable.concatArray(
                loadCurrentSide(),
                loadInitialHoursInSpeech(),
                loadBatch(null)
            )
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { SLog.d("Hearing Tracker: initial load from network") }
                .doFinally {
                    observeCoilOffsAvailability()
                    isLoadingSubject.onNext(false)
                    fetchingItems = false
                }
                .subscribeOn(Schedulers.io())
                .subscribe()
        }

        /**
         * A failed goal lookup is treated as no goal and shows 0 hours; a thrown error is logged
         * and completed, so the chain carries on.
         */
        private fun loadInitialHoursInSpeech(): Completable =
            fetchWithRootId { rootId ->
                // Retrieve the hours in speech goal
                when (val goal = hearingGoalsDao.getHearingGoal(rootId, HearingGoalType.timeInSpeech)) {
                    is Success -> Success(goal.value)
                    is Fail -> Fail(toFetchError(goal.error))
                }
            }
                .doOnSuccess { result ->
                    when (result) {
                        is Success -> {
                            SLog.d("Hearing Tracker: loaded hours in speech")
                            // The goal is a duration, truncated to whole hours; for example 2 h 45
                            // min shows as 2.
                            onHoursGoalUpdated(result.value.inWholeHours.toInt())
                        }

                        is Fail -> {
                            SLog.e(
                                "Hearing Tracker: error getting hours in speech goal. Continuing as if no goal has been set.",
                                result.error
                            )
                            onHoursGoalUpdated(0)
                        }
                    }
                }
                .ignoreElement()
                .onErrorComplete { t ->
                    SLog.e(
                        "Hearing Tracker: error getting hours in speech goal",
                        t
                    )

                    true
                }

        /**
         * Unauthorised becomes NotAuthorised, transport and server faults become ServiceDown, and
         * the rest are wrapped in FetchError with the original error.
         */
        private fun toFetchError(error: NsApiError) =
            when (error) {
                is NsApiError.Unauthorised -> FetchFailed.NotAuthorised
                is NsApiError.UnexpectedEmptyResponseBody,
                is NsApiError.CommunicationsFailure,
                is NsApiError.NotFound,
                is NsApiError.ServerError -> FetchFailed.ServiceDown

                is NsApiError.UnexpectedError,
                is NsApiError.UploadError.InvalidBatchSize,
                is NsApiError.UploadError.MultipleOwners -> FetchFailed.FetchError(error)
            }

        /**
         * Reads the laterality once from the connected service and both publishes it for data
         * issue checks and tells the view.
         */
        private fun loadInitialLaterality(): Completable =
            serviceConnector.service.doOnSuccess {
                val laterality = it.connectors.laterality.value as Laterality
                lateralitySubject.onNext(laterality)
                applyView { onLateralitySet(laterality) }
            }
                .ignoreElement()

        /**
         * Loads the batch older than the one held, unless the held batch says there is no more
         * data or another load holds the token.
         */
        private fun loadNextBatch() {
            if (loadedData?.data?.hasMoreData == false) {
                SLog.d("Hearing Tracker: no more data to fetch")
                return
            }

            // we haven't loaded more data yet so do that now.
            // ...but first we need to make sure that some other thread isn't already
            // in the process of loading and, if it isn't, sign out a token indicating that
            // we're now doing that instead
            synchronized(this) {
                if (fetchingItems) {
                    return
                }
                fetchingItems = true
            }
            // we've now signed out a token that belongs to us and only us...
            val previousBatch = loadedData?.data
            // With nothing loaded yet previousBatch is null, so the token is released without
            // fetching.
            if (previousBatch != null && previousBatch.hasMoreData) {
                disposables += loadBatch(previousBatch)
                    .doFinally { fetchingItems = false }
                    .subscribe()
            } else {
                SLog.d("Hearing Tracker: no more data to fetch")
                fetchingItems = false
            }
        }

        /**
         * Waits for a connection, then runs the initial load if nothing has loaded or the next
         * batch otherwise; the wait clears itself when done so a later failure can start a new
         * one.
         */
        private fun loadWhenNetworkAvailable() {
            val networkCheck = networkConnectivity.onConnection()
                .doOnSubscribe { SLog.d("Hearing Tracker: waiting for network connection") }
                .doOnSuccess {
                    SLog.d("Hearing Tracker: network re-connected")

                    if (loadedData == null) {
                        loadInitialDataIfNeeded()
                    } else {
                        loadNextBatch()
                    }
                }
                .doFinally {
                    SLog.d("Hearing Tracker: network reload finished")
                    networkCheckDisposable.clear()
                }

            // The check and the subscribe happen under the same lock, so two failures at once
            // still start only one wait.
            synchronized(this) {
                // If we are already subscribed to check for the network connection, we don't need to subscribe again
                if (networkCheckDisposable.size() > 0) {
                    SLog.d("Hearing Tracker: already waiting for network connection")
                } else {
                    networkCheckDisposable += networkCheck.subscribe()
                }
            }
        }

        /**
         * Follows the coil-offs compatibility reported for one side's connector, emitting only
         * when it changes.
         */
        private fun observeCoilOffsAvailability(locus: Locus): Observable<CoilOffsImplantCompatibility> {
            return service
                .map { serviceFrom -> CoilOffsConnectorForLocus(locus)(serviceFrom)!! }
                .flatMapObservable { connector -> CoilOffsConnectorToCompatibility(connector) }
                .distinctUntilChanged()
                .subscribeOn(Schedulers.io())
        }

        /**
         * For other tracker types both sides are marked compatible so dataIssues can emit and
         * checks both sides.
         */
        private fun observeCoilOffsAvailability() {
            if (type != TrackerType.COIL_OFFS) {
                coilOffsCompatibilitySubject.onNext(BiPair(true, true))
                return
            }

            // switchMap drops the subscriptions for the old side when the side changes and
            // observes the new side and its opposite.
            disposables += _currentSide
                .distinctUntilChanged()
                .switchMap { currentSide ->
                    Observable.combineLatest(
                        observeCoilOffsAvailability(currentSide),
                        observeCoilOffsAvailability(currentSide.opposite)
                    ) { current, other: CoilOffsImplantCompatibility ->
                        Pair(currentSide to current, currentSide.opposite to other)
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { (left, right) ->
                    val (current, currentImplant) = left
                    val (other, otherImplant) = right

                    coilOffsCompatibilitySubject.onNext(
                        BiPair(
                            current,
                            currentImplant != CoilOffsImplantCompatibility.INCOMPATIBLE,
                            otherImplant != CoilOffsImplantCompatibility.INCOMPATIBLE
                        )
                    )

                    // Any state other than INCOMPATIBLE counts as available for the view.
                    applyView {
                        onTrackerAvailable(
                            left.second != CoilOffsImplantCompatibility.INCOMPATIBLE,
                            right.second != CoilOffsImplantCompatibility.INCOMPATIBLE
                        )
                    }
                }
        }

        /**
         * Does nothing until a batch has loaded; otherwise redraws the whole screen for the
         * current side and ends the loading state.
         */
        internal fun showLoadedData(view: View) {
            val loadedData = loadedData ?: return

            val metrics = loadedData.data.metrics

            val side = currentSide
            val numberOfResultsForSide = metrics.dailyTotals.numberOfResultsForSide(side)
            val hasSufficientDataForPlot = numberOfResultsForSide > 0
            // A side with 5 logged days gets a plot but no 7-day summary; with 7 or more it gets
            // both.
            val hasSufficientDataFor7DaySummary = numberOfResultsForSide >= DAYS_PER_WEEK

            view.onShow7DayData(
                metrics.dayBuckets,
                get(metrics.dailyTotals, side).value,
                hasSufficientDataForPlot,
                hasSufficientDataFor7DaySummary
            )

            val weeklyTotalsForSide = metrics.weeklyTotals.side(side)

            view.onShowPreviousWeeks(
                metrics.weeks,
                weeklyTotalsForSide,
                metrics.maxWeeklyValuesForSide(side),
                loadedData.data.hasMoreData
            )
            view.onShowLastUpdated(HearingTrackerLastUpdated(loadedData.cacheReason, loadedData.lastUpdate))
            view.onShowGoal(latestHoursInSpeechGoal)
            view.onSideSelected(side)

            isLoadingSubject.onNext(false)
        }

        /**
         * Failure reasons from a fetch; loadBatch turns each into an empty-result reason for the
         * view.
         */
        sealed class FetchFailed {
            data object DataSyncDisabled : FetchFailed()
            data object NotAuthorised : FetchFailed()
            data object ServiceDown : FetchFailed()
            data object InternetDisabled : FetchFailed()
            data class FetchError(val error: NsApiError) : FetchFailed()
        }

        /**
         * Data issues per side that are reported to analytics.
         */
        enum class DataIssue {
            EMPTY,
            AMBIGUOUS,
        }

        private companion object {
            private val DEFAULT_SIDE = Locus.LEFT
            private const val DATE_RANGE_PER_BATCH_IN_DAYS = 90L
            private const val DAYS_PER_WEEK = 7
        }
    }
}
