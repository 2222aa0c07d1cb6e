/*
 * Stores app settings in a private SharedPreferences file, and every key name comes from a string
 * resource. Most settings are plain reads and writes wrapped in Rx Single, Maybe or Completable,
 * or in suspend functions, and these touch the file only when subscribed or called. A smaller set
 * lives in BehaviorSubjects. Their setters emit into the subject, and a subscription attached when
 * each subject is built writes every emitted value to the file on the io scheduler. The init block
 * fills those subjects from disk, and clearAll wipes the file and fills them again with defaults.
 */
package com.privario.nucleussmart.core.data.disk

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import com.privario.cdm.serialiseToString
import com.privario.common.util.SLog
import com.privario.nsapi.cloud.model.HearingGoalType
import com.privario.nsapi.datasyncconsent.DataSyncConsent
import com.privario.nucleussmart.core.R
import com.privario.nucleussmart.core.data.SettingsDao
import com.privario.nucleussmart.core.model.DataSyncConsentSerialisation
import com.privario.nucleussmart.core.model.SurveyConfiguration
import com.privario.nucleussmart.core.model.SurveyConfigurationSerialisation
import com.privario.nucleussmart.core.model.TrackerType
import com.privario.sabretooth.data.DataSyncSettingsDao
import com.privario.sabretooth.rx.onNextIfChanged
import com.privario.sabretooth.rx.runOnIo
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.time.OffsetDateTime
import java.util.HashSet
import java.util.UUID
import javax.inject.Inject
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.withContext

/**
 * [SettingsDao] implementation using SharedPreferences for long term disk storage
 */
@SuppressLint("CommitPrefEdits", "ApplySharedPref")
class SharedPreferencesSettingsDao @Inject constructor(
    context: Context
) : SharedPreferencesBasedDao(), SettingsDao {

    /**
     * Each key name is resolved once from the injected context. keyFeatureEnabledPrefix and
     * keyHearingGoals are prefixes that get an id or goal type appended, so they are not full keys
     * on their own.
     */
    private val keyAppNotifications = context.getString(R.string.pref_dao_key_notifications)

    private val keyAppCoilOffNotifications =
        context.getString(R.string.pref_dao_key_notifications_coil_off)

    private val keyDataSync = context.getString(R.string.pref_dao_key_data_sync)

    private val keyAccountUlift =
        context.getString(R.string.pref_dao_key_onboarding_account_uplift)

    private val keyOnboardingAudioStreaming =
        context.getString(R.string.pref_dao_key_onboarding_audio_streaming)

    private val keyOnboardingSystemSounds =
        context.getString(R.string.pref_dao_key_onboarding_touch_sounds)

    private val keyHomeSystemSounds =
        context.getString(R.string.pref_dao_key_home_touch_sounds)

    private val keyBilateralSeparate =
        context.getString(R.string.pref_dao_key_bilateral_separate)

    private val keyExpandedRootControl =
        context.getString(R.string.pref_dao_key_expanded_root_control)

    private val keyTimeInSpeechTipIndex =
        context.getString(R.string.pref_dao_key_time_in_speech_tip_index)

    private val keyCoilOffTipIndex =
        context.getString(R.string.pref_dao_key_coil_off_tip_index)

    private val keyFirstEnteringProximity =
        context.getString(R.string.pref_dao_key_first_entering_proximity)

    private val keyBackgroundLocationPermissionsDenied =
        context.getString(R.string.pref_dao_key_fmp_background_location_permissions_denied)

    private val keyDataSyncShown =
        context.getString(R.string.pref_dao_key_data_sync_shown)

    private val keyDataSyncValue =
        context.getString(R.string.pref_dao_key_data_sync_value)

    private val keySoundCheckIntroShown =
        context.getString(R.string.pref_dao_key_sound_check_intro_shown)

    private val keyAccountDeletionRequestSubmission =
        context.getString(R.string.pref_dao_key_account_deletion_request_submission)

    private val keyOnboardingLocationPermissionShown =
        context.getString(R.string.pref_dao_key_onboarding_fmp_consent_shown)

    private val keySoftObsolescenceScreenShown =
        context.getString(R.string.pref_dao_key_soft_obsolescence_screen_shown)

    private val keyHearingAidOnboardingReminded =
        context.getString(R.string.pref_dao_key_hearing_aid_onboarding_reminded)

    private val keyFeatureEnabledPrefix =
        context.getString(R.string.pref_dao_key_feature_enabled_prefix)

    private val keySurveys =
        context.getString(R.string.pref_dao_key_surveys)

    private val keySurveysCompleted =
        context.getString(R.string.pref_dao_key_surveys_completed)

    private val keyHearingGoals =
        context.getString(R.string.pref_dao_key_hearing_goals_prefix)

    private val keyLocationPermissionMissingNotificationTimestamp =
        context.getString(R.string.pref_dao_key_location_missing_notification_timestamp)

    private val keyOnboardingCompleted =
        context.getString(R.string.pref_dao_key_onboarding_completed)

    /**
     * The file is opened on first access, which is the first read in the init block, a getter, or
     * a write-back emission. The synchronized lazy lets those threads race safely to create it.
     */
    override val prefs: SharedPreferences by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        context.getPreferences()
    }

    /**
     * Each subject-backed field is created and given its write-back subscription here, before the
     * init block runs. Kotlin runs initializers in declaration order, so moving init above these
     * fields would make it emit into subjects that do not exist yet.
     */
    override val bilateralSplit: BehaviorSubject<Boolean> =
        BehaviorSubject.create<Boolean>().subscribeToFlowableLatestEdits(
            keyBilateralSeparate
        )

    private val homeSystemSounds =
        BehaviorSubject.create<Boolean>().subscribeToFlowableLatestEdits(
            keyHomeSystemSounds
        )

    override val dataSyncShown =
        BehaviorSubject.create<Boolean>().subscribeToFlowableLatestEdits(
            keyDataSyncShown
        )

    /**
     * The consent is persisted as a JSON string through DataSyncConsentSerialisation. The init
     * block and clearAll fall back to DataSyncSettingsDao.DEFAULT_DATA_SYNC_CONSENT_VALUE.
     */
    override val dataSyncConsentValue =
        BehaviorSubject.create<DataSyncConsent>().dataSyncConsentLatestEditSubject(
            keyDataSyncValue
        )

    override val surveys =
        BehaviorSubject.create<List<SurveyConfiguration>>().subscribeToFlowableOptionLatestEdits(
            keySurveys
        )

    /**
     * Completed survey ids are persisted as a string set, with one entry per UUID.
     */
    override val surveysCompleted =
        BehaviorSubject.create<Set<UUID>>().subscribeToFlowableSetLatestEdits(
            keySurveysCompleted
        )

    private val firstEnteringProximity =
        BehaviorSubject.create<Boolean>().subscribeToFlowableLatestEdits(
            keyFirstEnteringProximity
        )

    private val backgroundLocationPermissionsDenied =
        BehaviorSubject.create<Boolean>().subscribeToFlowableLatestEdits(
            keyBackgroundLocationPermissionsDenied
        )

    private val onboardingCompleted =
        BehaviorSubject.create<Boolean>().subscribeToFlowableLatestEdits(
            keyOnboardingCompleted
        )

    /**
     * The subjects hold no value until this block has emitted, so new subscribers receive nothing
     * before then. Each onNext here also reaches that subject's write-back subscription, so the
     * loaded value, or its default when the key is missing, is written back to the file.
     */
    init {
        runOnIo {
            bilateralSplit.onNext(prefs.getBoolean(keyBilateralSeparate, false))
            homeSystemSounds.onNext(prefs.getBoolean(keyHomeSystemSounds, false))
            dataSyncShown.onNext(prefs.getBoolean(keyDataSyncShown, false))
            surveys.onNext(
                try {
                    prefs.getString(keySurveys, null)?.let {
                        SurveyConfigurationSerialisation.stringToSurveys(it)
                    } ?: emptyList()
                } catch (e: Exception) {
                    // A stored string that cannot be parsed becomes an empty list. The write-back
                    // subscription then replaces the unreadable string with the serialised empty
                    // list.
                    SLog.e("Error reading surveys list from preferences", e)
                    emptyList()
                }

            )
            surveysCompleted.onNext(
                try {
                    // A single malformed entry makes UUID.fromString throw. The whole set then
                    // falls back to SettingsDao.EMPTY_SURVEY_COMPLETED, and that empty set is
                    // written back over the stored one.
                    prefs.getStringSet(keySurveysCompleted, null)?.mapTo(HashSet()) {
                        UUID.fromString(it)
                    } ?: SettingsDao.EMPTY_SURVEY_COMPLETED
                } catch (e: Exception) {
                    SLog.e("Error reading surveysCompleted set from preferences", e)
                    SettingsDao.EMPTY_SURVEY_COMPLETED
                }
            )
            dataSyncConsentValue.onNext(
                try {
                    prefs.getString(keyDataSyncValue, null)?.let {
                        DataSyncConsentSerialisation.jsonStringToDataSyncConsent(it)
                    } ?: DataSyncSettingsDao.DEFAULT_DATA_SYNC_CONSENT_VALUE
                } catch (e: Exception) {
                    SLog.issue(
                        "SharedPreferences",
                        "Error reading data sync value from shared preferences",
                        "Error parsing JSON string to DataSyncConsent, " +
                                "clearing cached value",
                        e
                    )
                    prefs.edit().remove(keyDataSyncValue)
                    // The default emitted here is persisted under keyDataSyncValue by the
                    // subject's write-back subscription.
                    DataSyncSettingsDao.DEFAULT_DATA_SYNC_CONSENT_VALUE
                }
            )
            // This flag alone defaults to true. clearAll re-seeds it with true as well, so the two
            // defaults must be changed together.
            firstEnteringProximity.onNext(prefs.getBoolean(keyFirstEnteringProximity, true))
            backgroundLocationPermissionsDenied.onNext(
                prefs.getBoolean(keyBackgroundLocationPermissionsDenied, false)
            )
            onboardingCompleted.onNext(prefs.getBoolean(keyOnboardingCompleted, false))
        }
    }

    /**
     * Plain setters like this one build the edit inside fromCallable. Nothing is written until the
     * Completable is subscribed, and commit blocks whichever thread subscribes.
     */
    override fun setAccountUpliftShown(shown: Boolean): Completable {
        return Completable.fromCallable {
            prefs.edit().putBoolean(keyAccountUlift, shown).commit()
        }
    }

    /**
     * Getters like this one read the file again on every subscription and cache nothing.
     */
    override val accountUpliftShown: Single<Boolean>
        get() = Single.fromCallable {
            prefs.getBoolean(keyAccountUlift, false)
        }

    override val onboardingAudioStreamingPrompted: Single<Boolean>
        get() = Single.fromCallable {
            prefs.getBoolean(keyOnboardingAudioStreaming, false)
        }

    override fun setOnboardingAudioStreamingPrompted(prompted: Boolean): Completable {
        return Completable.fromCallable {
            prefs.edit().putBoolean(keyOnboardingAudioStreaming, prompted).commit()
        }
    }

    override val onboardingSystemSoundsPrompted: Single<Boolean>
        get() = Single.fromCallable {
            prefs.getBoolean(keyOnboardingSystemSounds, false)
        }

    override fun setOnboardingSystemSoundsPrompted(prompted: Boolean): Completable {
        return Completable.fromCallable {
            prefs.edit().putBoolean(keyOnboardingSystemSounds, prompted).commit()
        }
    }

    /**
     * Shares the subject behind keyHomeSystemSounds, so it reads what the init block loaded from
     * that key.
     */
    override val systemSoundsDismissed: BehaviorSubject<Boolean>
        get() = homeSystemSounds

    /**
     * Subject-backed setters complete once the value is handed to the subject. The disk write
     * happens later on the io scheduler, so completion does not mean the file is updated yet.
     */
    override fun setSystemSoundsDismissed(dismissed: Boolean): Completable {
        return Completable.fromAction {
            homeSystemSounds.onNextIfChanged(dismissed)
        }
    }

    override fun setBilateralSplit(split: Boolean): Completable {
        return Completable.fromAction {
            bilateralSplit.onNextIfChanged(split)
        }
    }

    override fun setExpandedRootControl(id: Int?): Completable {
        return Completable.fromCallable {
            prefs.edit().apply {
                // A null id removes the key rather than storing a marker, so a later read finds
                // nothing.
                if (id != null) {
                    putInt(keyExpandedRootControl, id)
                } else {
                    remove(keyExpandedRootControl)
                }
            }.commit()
        }
    }

    override fun getExpandedRootControl(): Maybe<Int?> =
        Maybe.fromCallable {
            // The value -1 stands for "no key". A stored 5 yields 5, while a missing key yields
            // -1, which becomes null, and Maybe.fromCallable then completes empty. A stored id of
            // -1 therefore also reads as empty.
            prefs.getInt(keyExpandedRootControl, -1).takeIf { it != -1 }
        }

    override fun setDataSyncShown(shown: Boolean): Completable {
        return Completable.fromAction {
            dataSyncShown.onNextIfChanged(shown)
        }
    }

    override fun setShownTipsIndex(index: Int, type: TrackerType): Completable {
        return Completable.fromCallable {
            // Each TrackerType has its own key, so the indexes for TIME_IN_SPEECH and COIL_OFFS
            // are tracked separately.
            prefs.edit().putInt(type.getTipIndexKey(), index).commit()
        }
    }

    override fun getShownTipsIndex(type: TrackerType): Single<Int> {
        return Single.fromCallable {
            prefs.getInt(type.getTipIndexKey(), type.getDefaultTipIndex())
        }
    }

    override fun setDataSyncConsentValue(dataSyncConsent: DataSyncConsent): Completable {
        // This log runs when the method is called, even if the returned Completable is never
        // subscribed.
        SLog.i("SharedPreferences: Setting the cached data sync consent value: %s", dataSyncConsent)
        return Completable.fromAction {
            dataSyncConsentValue.onNextIfChanged(dataSyncConsent)
        }
    }

    override fun setSurveys(surveyList: List<SurveyConfiguration>): Completable {
        return Completable.fromAction {
            surveys.onNextIfChanged(surveyList)
        }
    }

    override fun setSurveyCompleted(id: UUID): Completable {
        // The current set is read when the Completable is subscribed, after the startup load has
        // given the subject a value.
        return surveysCompleted.firstOrError().ignoreElement().andThen(Completable.fromAction {
            // The lock makes the read of the current set and the emission of the new one a single
            // step. Without it, two concurrent calls could both read the same old set and one id
            // would be lost.
            synchronized(surveysCompleted) {
                val oldCompleteSet = surveysCompleted.value
                val newCompleteSet = if (oldCompleteSet == null) {
                    setOf(id)
                } else {
                    // Adding an id to {a} gives {a, id}. Adding an id that is already present
                    // gives an equal set.
                    oldCompleteSet + id
                }
                surveysCompleted.onNextIfChanged(newCompleteSet)
            }
        })
    }

    override fun clearSurveysCompleted(): Completable {
        return Completable.fromAction {
            surveysCompleted.onNextIfChanged(SettingsDao.EMPTY_SURVEY_COMPLETED)
        }
    }

    override fun isEnteringProximityForTheFirstTimeFlow(): Flow<Boolean> {
        // The flow replays the subject's current value, if it has one, and then follows later
        // changes.
        return firstEnteringProximity.asFlow()
    }

    override fun observeBackgroundLocationPermissionsDenied(): Observable<Boolean> {
        return backgroundLocationPermissionsDenied
    }

    override fun observeOnboardingCompleted(): Observable<Boolean> {
        return onboardingCompleted
    }

    override fun setFirstEnteringProximity(value: Boolean): Completable {
        return Completable.fromAction {
            firstEnteringProximity.onNextIfChanged(value)
        }
    }

    override fun setBackgroundLocationPermissionsDenied(value: Boolean): Completable {
        return Completable.fromAction {
            backgroundLocationPermissionsDenied.onNextIfChanged(value)
        }
    }

    override val locationPermissionMissingNotificationTimestamp: Single<OffsetDateTime>
        get() {
            return Single.fromCallable {
                // The timestamp is stored as text in SettingsDao.OFFSET_DATE_TIME_FORMATTER, the
                // same formatter the setter uses. A missing key yields the default constant, and
                // text that fails to parse makes the Single error.
                prefs.getString(
                    keyLocationPermissionMissingNotificationTimestamp,
                    null
                )?.let { timestampString ->
                    OffsetDateTime.parse(
                        timestampString,
                        SettingsDao.OFFSET_DATE_TIME_FORMATTER
                    )
                } ?: SettingsDao.DEFAULT_LOCATION_MISSING_NOTIFICATION_TIMESTAMP
            }
        }

    override fun setLocationPermissionMissingNotificationTimestamp(
        timestamp: OffsetDateTime
    ): Completable {
        return Completable.fromAction {
            prefs.edit().putString(
                keyLocationPermissionMissingNotificationTimestamp,
                timestamp.format(SettingsDao.OFFSET_DATE_TIME_FORMATTER)
            ).commit()
        }
    }

    override val notificationsEnabled: Single<Boolean>
        get() {
            return Single.fromCallable {
                // Notifications default to enabled when the key has never been written.
                prefs.getBoolean(keyAppNotifications, true)
            }
        }

    override fun setNotificationsEnabled(enabled: Boolean): Completable =
        Completable.fromCallable {
            prefs.edit().putBoolean(keyAppNotifications, enabled).commit()
        }

    override fun setDataSyncConfirmed(confirmed: Boolean): Completable {
        return Completable.fromCallable {
            prefs.edit().putBoolean(keyDataSync, confirmed).commit()
        }
    }

    override fun setCoilOffNotificationsEnabled(enabled: Boolean): Completable =
        Completable.fromCallable {
            prefs.edit().putBoolean(keyAppCoilOffNotifications, enabled).commit()
        }

    override val coilOffNotificationsEnabled: Single<Boolean>
        get() {
            return Single.fromCallable {
                prefs.getBoolean(keyAppCoilOffNotifications, false)
            }
        }

    override val dataSyncConfirmed: Single<Boolean>
        get() {
            return Single.fromCallable {
                prefs.getBoolean(keyDataSync, false)
            }
        }

    override val soundCheckIntroShown: Single<Boolean>
        get() = Single.fromCallable {
            prefs.getBoolean(keySoundCheckIntroShown, false)
        }

    override fun setSoundCheckIntroShown(shown: Boolean): Completable {
        return Completable.fromCallable {
            prefs.edit().putBoolean(keySoundCheckIntroShown, shown).commit()
        }
    }

    override suspend fun getAccountDeletionRequestSubmission(): Boolean {
        // Unlike the Rx accessors, the suspend variants switch to Dispatchers.IO themselves, so
        // callers may invoke them from any coroutine context.
        return withContext(Dispatchers.IO) {
            prefs.getBoolean(keyAccountDeletionRequestSubmission, false)
        }
    }

    override suspend fun setAccountDeletionRequestSubmission(submitted: Boolean) {
        withContext(Dispatchers.IO) {
            prefs.edit().putBoolean(keyAccountDeletionRequestSubmission, submitted).commit()
        }
    }

    override fun getFeatureEnabled(id: String): Maybe<Boolean> {
        // defer postpones the key check to subscription time. The Maybe is empty when the feature
        // was never set, which callers can tell apart from an explicit false.
        return Maybe.defer {
            val key = keyFeatureEnabledPrefix + id
            if (key in prefs) {
                Maybe.just(prefs.getBoolean(key, false))
            } else {
                Maybe.empty()
            }
        }
    }

    override fun setFeatureEnabled(id: String, enabled: Boolean): Completable {
        return Completable.fromCallable {
            prefs.edit().putBoolean(keyFeatureEnabledPrefix + id, enabled).commit()
        }
    }

    override val onboardingLocationPermissionShouldNotBeShown: Single<Boolean>
        get() {
            return Single.fromCallable {
                prefs.getBoolean(keyOnboardingLocationPermissionShown, false)
            }
        }

    override fun setOnboardingLocationPermissionShouldNotBeShown(
        shouldNotBeShown: Boolean
    ): Completable {
        return Completable.fromCallable {
            prefs.edit().putBoolean(keyOnboardingLocationPermissionShown, shouldNotBeShown).commit()
        }
    }

    override val softObsolescenceScreenShown: Single<Boolean>
        get() = Single.fromCallable {
            prefs.getBoolean(keySoftObsolescenceScreenShown, false)
        }

    override fun setSoftObsolescenceScreenShown(shown: Boolean): Completable {
        return Completable.fromCallable {
            prefs.edit().putBoolean(keySoftObsolescenceScreenShown, shown).commit()
        }
    }

    override fun setOnboardingCompleted(completed: Boolean): Completable {
        return Completable.fromAction {
            onboardingCompleted.onNextIfChanged(completed)
        }
    }

    /**
     * Utility method to turn a [BehaviorSubject] into a latest edit subject
     */
    @SuppressLint("CheckResult")
    private fun BehaviorSubject<Boolean>.subscribeToFlowableLatestEdits(
        key: String
    ): BehaviorSubject<Boolean> {
        // The subscription is never disposed, so it lives as long as the subject. If the io writer
        // falls behind, LATEST keeps only the newest pending value: rapid toggles may skip
        // intermediate writes, but the final value is still written. The subject is returned so
        // the call can be chained in a field initializer.
        toFlowable(BackpressureStrategy.LATEST).observeOn(Schedulers.io())
            .subscribe { prefs.edit().putBoolean(key, it).commit() }
        return this
    }

    @SuppressLint("CheckResult")
    private fun BehaviorSubject<List<SurveyConfiguration>>.subscribeToFlowableOptionLatestEdits(
        key: String
    ): BehaviorSubject<List<SurveyConfiguration>> {
        // Same write-back pattern, with the list serialised to a single string.
        toFlowable(BackpressureStrategy.LATEST).observeOn(Schedulers.io())
            .subscribe {
                prefs.edit()
                    .putString(key, SurveyConfigurationSerialisation.surveysToString(it))
                    .commit()
            }
        return this
    }

    @SuppressLint("CheckResult")
    private fun BehaviorSubject<Set<UUID>>.subscribeToFlowableSetLatestEdits(
        key: String
    ): BehaviorSubject<Set<UUID>> {
        // Same write-back pattern. Each UUID becomes one string entry of a fresh HashSet.
        toFlowable(BackpressureStrategy.LATEST).observeOn(Schedulers.io())
            .subscribe { set ->
                prefs.edit().putStringSet(key, set.mapTo(HashSet()) {
                    it.serialiseToString()
                }).commit()
            }
        return this
    }

    @SuppressLint("CheckResult")
    private fun BehaviorSubject<DataSyncConsent>.dataSyncConsentLatestEditSubject(
        key: String
    ): BehaviorSubject<DataSyncConsent> {
        // Same write-back pattern, with the consent written as JSON.
        toFlowable(BackpressureStrategy.LATEST).observeOn(Schedulers.io())
            .subscribe {
                prefs.edit()
                    .putString(key, DataSyncConsentSerialisation.dataSyncConsentToJsonString(it))
                    .commit()
            }
        return this
    }

    /**
     * Both trackers start at index 0. The when expression must cover every TrackerType, so adding
     * an entry requires a branch here and in getTipIndexKey.
     */
    private fun TrackerType.getDefaultTipIndex(): Int {
        return when (this) {
            TrackerType.TIME_IN_SPEECH -> 0
            TrackerType.COIL_OFFS -> 0
        }
    }

    private fun TrackerType.getTipIndexKey(): String {
        return when (this) {
            TrackerType.TIME_IN_SPEECH -> keyTimeInSpeechTipIndex
            TrackerType.COIL_OFFS -> keyCoilOffTipIndex
        }
    }

    override suspend fun getHearingGoal(goalType: HearingGoalType): Duration? {
        // The key is the prefix followed by the enum's toString. Renaming a HearingGoalType entry
        // would therefore orphan its stored goal.
        val key = keyHearingGoals + goalType.toString()
        // Goals are stored as whole minutes, so a stored 45 reads back as a 45-minute Duration. A
        // missing key yields null. This read runs on the caller's thread.
        return if (key in prefs) {
            prefs.getInt(key, 0).toDuration(DurationUnit.MINUTES)
        } else {
            null
        }
    }

    override suspend fun upsertHearingGoal(
        goalType: HearingGoalType,
        duration: Duration
    ) {
        // A zero duration removes the goal instead of storing 0. Any other duration is truncated
        // to whole minutes: 90 seconds is stored as 1, and 30 seconds is stored as 0.
        if (duration == 0.toDuration(DurationUnit.MINUTES)) {
            deleteHearingGoal(goalType)
        } else {
            // The hearing-goal functions write with apply, which returns before the disk write
            // finishes, unlike the commit calls used elsewhere.
            prefs.edit()
                .putInt(keyHearingGoals + goalType.toString(), duration.inWholeMinutes.toInt())
                .apply()
        }
    }

    override suspend fun deleteHearingGoal(goalType: HearingGoalType) {
        prefs.edit()
            .remove(keyHearingGoals + goalType.toString())
            .apply()
    }

    override suspend fun clearHearingGoals() {
        // Removes each goal type's key in turn, so only keys built from current entries are
        // cleared.
        HearingGoalType.entries.forEach {
            deleteHearingGoal(it)
        }
    }

    override fun clearAll(): Completable {
        return Completable.fromCallable {
            // The file is wiped first. The onNext calls below then re-seed every subject-backed
            // setting, and each emission goes through its write-back subscription. Those keys
            // therefore reappear in the file holding their defaults.
            prefs.edit().clear().commit()

            // These defaults mirror the fallbacks in the init block and must stay in step with
            // them. onNext is used here instead of onNextIfChanged, so every default is emitted
            // and written even when it equals the current value.
            bilateralSplit.onNext(false)
            homeSystemSounds.onNext(false)
            dataSyncShown.onNext(false)
            dataSyncConsentValue.onNext(DataSyncSettingsDao.DEFAULT_DATA_SYNC_CONSENT_VALUE)
            surveys.onNext(SettingsDao.EMPTY_SURVEYS)
            surveysCompleted.onNext(SettingsDao.EMPTY_SURVEY_COMPLETED)
            firstEnteringProximity.onNext(true)
            backgroundLocationPermissionsDenied.onNext(false)
            onboardingCompleted.onNext(false)
        }
    }
}

/**
 * The app's default preferences file.
 */
private fun Context.getPreferences(): SharedPreferences =
    getSharedPreferences("${packageName}_preferences", Context.MODE_PRIVATE)
