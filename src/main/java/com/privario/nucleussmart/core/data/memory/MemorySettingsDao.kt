/*
 * Holds every setting of SettingsDao in process memory, so all values start at their defaults
 * whenever the object is created. Settings that callers watch over time live in BehaviorSubjects,
 * which replay their latest value to each new subscriber; the other settings are plain fields read
 * through Single.just, Maybe or suspend functions. Each Rx setter wraps its write in
 * Completable.fromAction, so nothing changes until the returned Completable is subscribed.
 * clearAll puts most settings back to their starting values by the same deferred path.
 */
package com.privario.nucleussmart.core.data.memory

import com.privario.nsapi.cloud.model.HearingGoalType
import com.privario.nsapi.datasyncconsent.DataSyncConsent
import com.privario.nucleussmart.core.data.SettingsDao
import com.privario.nucleussmart.core.model.SurveyConfiguration
import com.privario.nucleussmart.core.model.TrackerType
import com.privario.sabretooth.data.DataSyncSettingsDao
import com.privario.sabretooth.rx.onNextIfChanged
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import java.time.OffsetDateTime
import java.util.UUID
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx2.asFlow

class MemorySettingsDao : SettingsDao {

    @Volatile
    private var _notificationsEnabled: Boolean = true

    @Volatile
    private var _coilOffNotificationsEnabled: Boolean = false

    @Volatile
    private var _dataSyncConfirmed: Boolean = false

    /**
     * Exposed directly as the public property, so observers subscribe to this subject itself;
     * setSystemSoundsDismissed is the only method here that writes it.
     */
    override val systemSoundsDismissed =
        BehaviorSubject.createDefault(false)

    @Volatile
    private var systemSoundsPrompted: Boolean = false

    @Volatile
    private var audioStreamingPrompted: Boolean = false

    private val _bilateralSplit =
        BehaviorSubject.createDefault(false)

    @Volatile
    private var expandedControlId: Int? = null

    /**
     * Both tracker types start at tip index 0, and getShownTipsIndex also answers 0 for any type
     * not in the map.
     */
    private val shownTip =
        hashMapOf(
            TrackerType.COIL_OFFS to 0,
            TrackerType.TIME_IN_SPEECH to 0,
        )

    private val firstEnteringProximity =
        BehaviorSubject.createDefault(true)

    private val backgroundLocationPermissionsDenied =
        BehaviorSubject.createDefault(false)

    private val _dataSyncShown =
        BehaviorSubject.createDefault(false)

    private val _dataSyncConsentValue =
        BehaviorSubject.createDefault(DataSyncSettingsDao.DEFAULT_DATA_SYNC_CONSENT_VALUE)

    @Volatile
    private var _accountUpliftShown: Boolean = false

    private var _soundCheckIntroShown: Boolean = false

    private var accountDeletionRequestSubmitted: Boolean = false

    @Volatile
    private var onBoardingLocationPermissionShouldNotBeShown: Boolean = false

    /**
     * An id with no entry differs from one stored as false: getFeatureEnabled returns an empty
     * Maybe for the first and Maybe.just(false) for the second.
     */
    private var featuresEnabledStatus = mutableMapOf<String, Boolean>()

    @Volatile
    private var _softObsolescenceScreenShown: Boolean = false

    /**
     * Never holds a zero duration, because upsertHearingGoal turns a zero into a removal.
     */
    private val hearingGoals = mutableMapOf<HearingGoalType, Duration>()

    private val _surveys =
        BehaviorSubject.createDefault(SettingsDao.EMPTY_SURVEYS)

    private val _surveysCompleted =
        BehaviorSubject.createDefault(SettingsDao.EMPTY_SURVEY_COMPLETED)

    @Volatile
    private var _locationPermissionMissingNotificationTimestamp: OffsetDateTime =
        SettingsDao.DEFAULT_LOCATION_MISSING_NOTIFICATION_TIMESTAMP

    @Volatile
    private var onboardingCompleted: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    /**
     * Uses onNext rather than onNextIfChanged, so subscribers get the empty set again even when
     * nothing was completed.
     */
    override fun clearSurveysCompleted(): Completable = Completable.fromAction {
        _surveysCompleted.onNext(SettingsDao.EMPTY_SURVEY_COMPLETED)
    }

    override suspend fun clearHearingGoals() {
        hearingGoals.clear()
    }

    /**
     * Subjects are reset with plain onNext, so every observer receives the default even if the
     * value was already at it. accountUpliftShown, systemSoundsDismissed, the shown tip indexes
     * and the hearing goals are not touched here; hearing goals have their own clearHearingGoals.
     */
    override fun clearAll(): Completable = Completable.fromAction {
        _notificationsEnabled = true
        _coilOffNotificationsEnabled = false
        _dataSyncConfirmed = false
        systemSoundsPrompted = false
        audioStreamingPrompted = false
        _bilateralSplit.onNext(false)
        expandedControlId = null
        firstEnteringProximity.onNext(true)
        backgroundLocationPermissionsDenied.onNext(false)
        _dataSyncShown.onNext(false)
        _dataSyncConsentValue.onNext(DataSyncSettingsDao.DEFAULT_DATA_SYNC_CONSENT_VALUE)
        _soundCheckIntroShown = false
        accountDeletionRequestSubmitted = false
        onBoardingLocationPermissionShouldNotBeShown = false
        _softObsolescenceScreenShown = false
        _surveys.onNext(SettingsDao.EMPTY_SURVEYS)
        _surveysCompleted.onNext(SettingsDao.EMPTY_SURVEY_COMPLETED)
        _locationPermissionMissingNotificationTimestamp = SettingsDao.DEFAULT_LOCATION_MISSING_NOTIFICATION_TIMESTAMP
        featuresEnabledStatus.clear()
        onboardingCompleted.onNext(false)
    }

    override suspend fun getAccountDeletionRequestSubmission(): Boolean = accountDeletionRequestSubmitted

    /**
     * Single.just captures the field when this getter runs, not when the Single is subscribed. A
     * Single kept across a later setter call still emits the old value, so read the property again
     * after writing.
     */
    override val accountUpliftShown: Single<Boolean>
        get() = Single.just(_accountUpliftShown)

    override val bilateralSplit: Observable<Boolean>
        get() = _bilateralSplit

    override val coilOffNotificationsEnabled: Single<Boolean>
        get() = Single.just(_coilOffNotificationsEnabled)

    override val dataSyncConfirmed: Single<Boolean>
        get() = Single.just(_dataSyncConfirmed)

    override val dataSyncConsentValue: Observable<DataSyncConsent>
        get() = _dataSyncConsentValue

    override val dataSyncShown: Observable<Boolean>
        get() = _dataSyncShown

    /**
     * fromCallable reads the field at subscription, and a null id makes the Maybe complete empty
     * instead of emitting.
     */
    override fun getExpandedRootControl(): Maybe<Int?> = Maybe.fromCallable { expandedControlId }

    override fun getFeatureEnabled(id: String): Maybe<Boolean> {
        // Example: after setFeatureEnabled("x", true) has run, getFeatureEnabled("x") emits true,
        // and getFeatureEnabled("y") completes with no value.
        return featuresEnabledStatus[id]?.let { Maybe.just(it) } ?: Maybe.empty()
    }

    override suspend fun getHearingGoal(goalType: HearingGoalType): Duration? {
        return hearingGoals[goalType]
    }

    override val locationPermissionMissingNotificationTimestamp: Single<OffsetDateTime> get() = Single.just(
        _locationPermissionMissingNotificationTimestamp
    )

    override val notificationsEnabled: Single<Boolean>
        get() = Single.just(_notificationsEnabled)

    override val onboardingAudioStreamingPrompted: Single<Boolean>
        get() = Single.just(audioStreamingPrompted)

    override val onboardingLocationPermissionShouldNotBeShown: Single<Boolean> get() = Single.just(
        onBoardingLocationPermissionShouldNotBeShown
    )

    override val onboardingSystemSoundsPrompted: Single<Boolean>
        get() = Single.just(systemSoundsPrompted)

    /**
     * Example: after setShownTipsIndex(3, COIL_OFFS) runs, this returns 3 for COIL_OFFS and still
     * 0 for TIME_IN_SPEECH.
     */
    override fun getShownTipsIndex(type: TrackerType): Single<Int> = Single.just(shownTip[type] ?: 0)

    override val softObsolescenceScreenShown: Single<Boolean> get() = Single.just(_softObsolescenceScreenShown)

    override val soundCheckIntroShown: Single<Boolean>
        get() = Single.just(_soundCheckIntroShown)

    override val surveys: Observable<List<SurveyConfiguration>>
        get() = _surveys

    override val surveysCompleted: Observable<Set<UUID>>
        get() = _surveysCompleted

    /**
     * The Flow is backed by the subject, so each collector first gets the current value, true
     * until setFirstEnteringProximity(false) has run, and then later changes.
     */
    override fun isEnteringProximityForTheFirstTimeFlow(): Flow<Boolean> {
        return firstEnteringProximity.asFlow()
    }

    override fun observeBackgroundLocationPermissionsDenied(): Observable<Boolean> {
        return backgroundLocationPermissionsDenied
    }

    override fun observeOnboardingCompleted(): Observable<Boolean> = onboardingCompleted

    override suspend fun setAccountDeletionRequestSubmission(submitted: Boolean) {
        accountDeletionRequestSubmitted = submitted
    }

    override fun setAccountUpliftShown(shown: Boolean): Completable = Completable.fromAction {
        _accountUpliftShown = shown
    }

    /**
     * Writing through onNextIfChanged leaves the subject to decide whether observers see a repeat
     * of the current value; the same call backs the other subject setters.
     */
    override fun setBackgroundLocationPermissionsDenied(value: Boolean): Completable = Completable.fromAction {
        backgroundLocationPermissionsDenied.onNextIfChanged(value)
    }

    override fun setBilateralSplit(split: Boolean): Completable = Completable.fromAction {
        _bilateralSplit.onNextIfChanged(split)
    }

    override fun setCoilOffNotificationsEnabled(enabled: Boolean): Completable {
        return Completable.fromAction {
            _coilOffNotificationsEnabled = enabled
        }
    }

    override fun setDataSyncConfirmed(confirmed: Boolean): Completable {
        return Completable.fromAction {
            _dataSyncConfirmed = confirmed
        }
    }

    override fun setDataSyncConsentValue(dataSyncConsent: DataSyncConsent): Completable {
        return Completable.fromAction {
            _dataSyncConsentValue.onNextIfChanged(dataSyncConsent)
        }
    }

    override fun setDataSyncShown(shown: Boolean): Completable {
        return Completable.fromAction {
            _dataSyncShown.onNextIfChanged(shown)
        }
    }

    /**
     * Passing null clears the stored id, which getExpandedRootControl then reports as an empty
     * Maybe.
     */
    override fun setExpandedRootControl(id: Int?): Completable = Completable.fromAction {
        expandedControlId = id
    }

    override fun setFeatureEnabled(
        id: String,
        enabled: Boolean,
    ): Completable {
        return Completable.fromAction {
            // A later call with the same id overwrites the earlier value instead of adding a
            // second entry.
            featuresEnabledStatus[id] = enabled
        }
    }

    override fun setFirstEnteringProximity(firstTime: Boolean): Completable {
        return Completable.fromAction {
            firstEnteringProximity.onNextIfChanged(firstTime)
        }
    }

    override fun setLocationPermissionMissingNotificationTimestamp(timestamp: OffsetDateTime): Completable = Completable.fromAction {
        _locationPermissionMissingNotificationTimestamp = timestamp
    }

    override fun setNotificationsEnabled(enabled: Boolean): Completable {
        return Completable.fromAction {
            _notificationsEnabled = enabled
        }
    }

    override fun setOnboardingAudioStreamingPrompted(prompted: Boolean): Completable {
        return Completable.fromAction {
            audioStreamingPrompted = prompted
        }
    }

    /**
     * clearAll pushes false back into this subject, so observers of observeOnboardingCompleted see
     * onboarding as not completed after a reset.
     */
    override fun setOnboardingCompleted(completed: Boolean): Completable = Completable.fromAction {
        onboardingCompleted.onNextIfChanged(completed)
    }

    override fun setOnboardingLocationPermissionShouldNotBeShown(shouldNotBeShown: Boolean): Completable = Completable.fromAction {
        onBoardingLocationPermissionShouldNotBeShown = shouldNotBeShown
    }

    override fun setOnboardingSystemSoundsPrompted(prompted: Boolean): Completable {
        return Completable.fromAction {
            systemSoundsPrompted = prompted
        }
    }

    override fun setShownTipsIndex(index: Int, type: TrackerType): Completable {
        return Completable.fromAction {
            shownTip[type] = index
        }
    }

    override fun setSoftObsolescenceScreenShown(shown: Boolean): Completable = Completable.fromAction {
        _softObsolescenceScreenShown = shown
    }

    override fun setSoundCheckIntroShown(shown: Boolean): Completable {
        return Completable.fromAction {
            _soundCheckIntroShown = shown
        }
    }

    override fun setSurveyCompleted(id: UUID): Completable {
        // The new set is built when the Completable runs, so completions recorded in between are
        // kept. Example: completed {a}, call with b, yields {a, b}.
        return Completable.fromAction {
            // The null fallback only matters if the subject holds no value; it is created with a
            // default, so the first branch normally applies.
            val surveys: Set<UUID> = _surveysCompleted.value?.plus(id) ?: setOf(id)
            _surveysCompleted.onNextIfChanged(surveys)
        }
    }

    /**
     * The given list replaces the stored list as a whole; nothing is merged with the earlier
     * surveys.
     */
    override fun setSurveys(surveyList: List<SurveyConfiguration>): Completable {
        return Completable.fromAction {
            _surveys.onNextIfChanged(surveyList)
        }
    }

    override fun setSystemSoundsDismissed(dismissed: Boolean): Completable {
        return Completable.fromAction {
            systemSoundsDismissed.onNextIfChanged(dismissed)
        }
    }

    override suspend fun upsertHearingGoal(
        goalType: HearingGoalType,
        duration: Duration,
    ) {
        // A zero duration removes the goal instead of storing it.
        if (duration == 0.toDuration(DurationUnit.MINUTES)) {
            // Example: a goal stored as 45 minutes, then upserted with 0 minutes, is removed, and
            // getHearingGoal returns null for it. A nonzero value such as 30 seconds is stored as
            // given.
            deleteHearingGoal(goalType)
        } else {
            hearingGoals[goalType] = duration
        }
    }

    override suspend fun deleteHearingGoal(goalType: HearingGoalType) {
        // Removing a goal type that has no entry leaves the map unchanged.
        hearingGoals.remove(goalType)
    }
}
