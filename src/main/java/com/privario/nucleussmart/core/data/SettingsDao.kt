/*
 * Defines the contract for persisted app settings: onboarding flags, notification toggles, feature
 * switches, surveys, tip positions and permission state. Writes return Completable, and one-shot
 * reads return Single. Values that can change while observed are exposed as Observable, and
 * lookups that may find nothing return Maybe. Account-deletion state uses suspend functions
 * instead, so those two calls need a coroutine. The companion object holds the default values and
 * the timestamp format shared by implementations and callers.
 */
package com.privario.nucleussmart.core.data

import com.privario.nucleussmart.core.model.SurveyConfiguration
import com.privario.nucleussmart.core.model.TrackerType
import com.privario.nucleussmart.features.findmyprocessor.domain.ports.FindMyProcessorSettingsPort
import com.privario.sabretooth.data.ClearableDao
import com.privario.sabretooth.data.DataSyncSettingsDao
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.model.SplitStateListener

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single

import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.util.UUID

interface SettingsDao :
    DataSyncSettingsDao,
    ClearableDao,
    SplitStateListener,
    HearingGoalsCache,
    FindMyProcessorSettingsPort {

    override val bilateralSplit: Observable<Boolean>

    /**
     * The throw happens when clearAll is called, before any Completable exists, so callers get an
     * exception rather than an errored stream unless an implementation overrides this.
     */
    override fun clearAll(locus: Locus): Completable {
        throw UnsupportedOperationException("Settings does not support locus related data wiping.")
    }

    fun setOnboardingCompleted(completed: Boolean): Completable
    fun observeOnboardingCompleted(): Observable<Boolean>
    fun setOnboardingLocationPermissionShouldNotBeShown(shouldNotBeShown: Boolean): Completable
    val onboardingLocationPermissionShouldNotBeShown: Single<Boolean>
    fun setOnboardingAudioStreamingPrompted(prompted: Boolean): Completable
    val onboardingAudioStreamingPrompted: Single<Boolean>
    fun setOnboardingSystemSoundsPrompted(prompted: Boolean): Completable
    val onboardingSystemSoundsPrompted: Single<Boolean>
    fun setSoundCheckIntroShown(shown: Boolean): Completable
    val soundCheckIntroShown: Single<Boolean>
    fun setBilateralSplit(split: Boolean): Completable
    fun setNotificationsEnabled(enabled: Boolean): Completable
    val notificationsEnabled: Single<Boolean>
    fun setLocationPermissionMissingNotificationTimestamp(timestamp: OffsetDateTime): Completable
    val locationPermissionMissingNotificationTimestamp: Single<OffsetDateTime>
    fun setSoftObsolescenceScreenShown(shown: Boolean): Completable
    val softObsolescenceScreenShown: Single<Boolean>
    /**
     * A Maybe can complete without a value, so callers must treat an unknown feature id as a
     * separate case from a stored false.
     */
    fun getFeatureEnabled(id: String): Maybe<Boolean>
    fun setFeatureEnabled(id: String, enabled: Boolean): Completable

    /**
     * Unlike the Rx members, these block the calling coroutine until done and return the plain
     * value.
     */
    suspend fun setAccountDeletionRequestSubmission(submitted: Boolean)
    suspend fun getAccountDeletionRequestSubmission(): Boolean

    fun getExpandedRootControl(): Maybe<Int?>
    fun setExpandedRootControl(id: Int?): Completable

    fun setSystemSoundsDismissed(dismissed: Boolean): Completable
    val systemSoundsDismissed: Observable<Boolean>

    /**
     * Completed surveys are held as a Set, so marking the same UUID twice leaves one entry.
     */
    fun setSurveyCompleted(id: UUID): Completable
    val surveysCompleted: Observable<Set<UUID>>
    fun clearSurveysCompleted(): Completable
    fun setSurveys(surveyList: List<SurveyConfiguration>): Completable
    val surveys: Observable<List<SurveyConfiguration>>

    fun setCoilOffNotificationsEnabled(enabled: Boolean): Completable
    val coilOffNotificationsEnabled: Single<Boolean>

    /**
     * Tip positions are kept per TrackerType, so advancing the index for one tracker leaves the
     * others unchanged.
     */
    fun getShownTipsIndex(type: TrackerType): Single<Int>
    fun setShownTipsIndex(index: Int, type: TrackerType): Completable

    fun setAccountUpliftShown(shown: Boolean): Completable
    val accountUpliftShown: Single<Boolean>

    fun setBackgroundLocationPermissionsDenied(value: Boolean): Completable
    override fun observeBackgroundLocationPermissionsDenied(): Observable<Boolean>

    companion object {
        // Only this flag and FIRST_ENTERING_PROXIMITY_DEFAULT default to true; every other boolean
        // default here is false.
        const val NOTIFICATIONS_ENABLED_DEFAULT = true
        const val ONBOARDING_COMPLETED_DEFAULT = false
        const val ONBOARDING_LOCATION_PERMISSION_SHOULD_NOT_BE_SHOWN_DEFAULT = false
        const val ONBOARDING_AUDIO_STREAMING_PROMPTED_DEFAULT = false
        const val ONBOARDING_ACCOUNT_UPLIFT_SHOWN_DEFAULT = false
        const val ONBOARDING_SYSTEM_SOUNDS_PROMPTED_DEFAULT = false
        const val SOUND_CHECK_INTRO_SHOWN_DEFAULT = false
        const val BILATERAL_SPLIT_DEFAULT = false
        const val HOME_SYSTEM_SOUNDS_DISMISSED_DEFAULT = false
        const val FIRST_ENTERING_PROXIMITY_DEFAULT = true

        // OffsetDateTime.MIN is the earliest representable instant, so any real notification time
        // compares as later than this default.
        val DEFAULT_LOCATION_MISSING_NOTIFICATION_TIMESTAMP: OffsetDateTime = OffsetDateTime.MIN
        // ISO_OFFSET_DATE_TIME keeps the zone offset in the text, so a stored timestamp can be
        // parsed back with its offset intact.
        val OFFSET_DATE_TIME_FORMATTER: DateTimeFormatter = DateTimeFormatter.ISO_OFFSET_DATE_TIME

        const val NOTIFICATIONS_COIL_OFF_ENABLED_DEFAULT = false
        const val SOFT_OBSOLESCENCE_SCREEN_SHOWN = false
        const val TIP_INDEX_COIL_OFF_DEFAULT = 0
        const val TIP_INDEX_TIME_IN_SPEECH_DEFAULT = 0
        const val BACKGROUND_LOCATION_PERMISSIONS_DENIED_DEFAULT = false

        // Shared empty defaults let reads return an empty set or list instead of null when nothing
        // has been stored.
        val EMPTY_SURVEY_COMPLETED: Set<UUID> = emptySet()
        val EMPTY_SURVEYS: List<SurveyConfiguration> = emptyList<SurveyConfiguration>()
        const val ACCOUNT_DELETION_REQUEST_SUBMISSION_DEFAULT = false
    }
}
