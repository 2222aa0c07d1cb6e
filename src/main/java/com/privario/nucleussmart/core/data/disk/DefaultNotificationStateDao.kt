/*
 * Keeps notification-related state for the app, mixing values persisted in a private
 * SharedPreferences file with in-memory RxJava subjects and a coroutine StateFlow.
 * Firmware-update, reboot and consent flags are passed straight through to the injected
 * WfuNotificationStateDao. The constructor starts a background task that restores the dismissed
 * remote-check alarm and the hearing-aid pairing alarm from disk. Callers observe the remote-check
 * alarm as the current alarm minus whichever alarm was last dismissed. clearAll wipes the
 * preferences file and resets every subject and the flow to its default.
 */
package com.privario.nucleussmart.core.data.disk

import com.privario.cdm.CDMRecipientCheckRequest
import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.privario.cdm.CDMRootIdentifier
import com.privario.cdm.JsonExtensions
import com.privario.common.util.SLog
import com.privario.nucleussmart.core.data.ClientRemoteNotificationStateDao
import com.privario.nucleussmart.core.model.SurveyTimestamp
import com.privario.sabretooth.model.ApplicationConfiguration
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.model.RemoteCheckAcknowledgeableAlarm
import com.privario.sabretooth.model.RemoteCheckMessage
import com.privario.sabretooth.rx.onNextIfChanged
import com.privario.sabretooth.util.Option
import com.privario.sabretooth.util.toNullable
import com.privario.sabretooth.util.toOption
import com.privario.wfu.data.WfuNotificationStateDao
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.Date
import java.util.UUID
import kotlin.Pair
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map

/**
 * The dispatcher is used only by the suspend permission-request methods; the other suspend methods
 * run on the caller's context.
 */
class DefaultNotificationStateDao(
    private val wfuNotificationStateDao: WfuNotificationStateDao,
    private val context: Context,
    private val applicationConfiguration: ApplicationConfiguration,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : ClientRemoteNotificationStateDao {
    private companion object {
        private const val SHARED_PREFERENCE_FILE_NAME = "NotificationState.preferences"
        private const val KEY_ACKNOWLEDGED_REMOTE_CHECK_ID = "acknowledged_remote_check_id"

        private const val KEY_DISMISSED_REMOTE_CHECK_ALARM = "dismissed_remote_check_alarm"
        private const val KEY_NOTIFICATIONS_PERMISSION_DISMISSED = "notifications_permission_dismissed"

        /**
         * A dismissed alarm is stored as this prefix, the delimiter, then the check request id
         * string; parseRemoteCheckAcknowledgeableAlarm reads that format back.
         */
        private const val PERSIST_KEY_REMOTE_CHECK_DUE = "RemoteCheckDue"
        private const val PERSIST_KEY_PAIR_HEARING_AID_ALARM = "PairHearingAidAlarm"
        private const val PERSIST_KEY_REMOTE_CHECK_DELIMITER_KEY = " "
        private const val SURVEY_DISMISSED = "SurveyDismissed"
        private const val SURVEY_TIMESTAMP = "SurveyTimestamp"
    }

    private val gson = Gson()

    /**
     * Message, attention and counselling values live only in memory, so they start at their
     * defaults after each process start and are never written to disk.
     */
    private val remoteCheckMessageSubject =
        BehaviorSubject.createDefault<Option<RemoteCheckMessage>>(Option.Empty)
    private val remoteCheckNeedsAttentionSubject = BehaviorSubject.createDefault(false)

    /**
     * This subject has no default, so it holds no value until the init task emits. Until then
     * remoteCheckAcknowledgeableAlarm emits nothing.
     */
    private val dismissedRemoteCheckAlarm =
        BehaviorSubject.create<Option<RemoteCheckAcknowledgeableAlarm>>()

    /**
     * Holds the current alarm as set by callers. Its Empty default means value is never null,
     * which dismissRemoteCheckAcknowledgeableAlarm relies on.
     */
    private val remoteCheckAlarm =
        BehaviorSubject.createDefault<Option<RemoteCheckAcknowledgeableAlarm>>(Option.Empty)

    /**
     * Holds null when the pairing alarm has never been dismissed, has been reset, or was dropped
     * after an app upgrade.
     */
    private val pairHearingAidAlarm = MutableStateFlow<PairHearingAidAlarmData?>(null)
    private val remoteCounsellingHasMessagesSubject = BehaviorSubject.createDefault(false)
    private val remoteCounsellingUnreadMessagesCountSubject = BehaviorSubject.createDefault(0)

    /**
     * The file is looked up on every access. Android returns the same SharedPreferences instance
     * for a given name within a process, which the synchronized block in
     * dismissPairHearingAidAlarm depends on.
     */
    private val preferences: SharedPreferences
        get() = context.getSharedPreferences(SHARED_PREFERENCE_FILE_NAME, Context.MODE_PRIVATE)

    init {
        // Disk reads run on the RxJava io scheduler, so construction does not block. Readers can
        // see the initial null or no-value state before this task finishes.
        Schedulers.io().scheduleDirect {
            preferences.let { prefs ->
                val dismissed = prefs.getString(KEY_DISMISSED_REMOTE_CHECK_ALARM, null)
                    ?.let { value -> parseRemoteCheckAcknowledgeableAlarm(value) }
                // An absent or unparseable entry emits Empty, which still releases
                // remoteCheckAcknowledgeableAlarm to start emitting.
                dismissedRemoteCheckAlarm.onNext(dismissed.toOption())
            }

            var value: PairHearingAidAlarmData? = null
            preferences.getString(PERSIST_KEY_PAIR_HEARING_AID_ALARM, null)?.let {
                value = parsePairHearingAidAlarm(it)

                // Clear data when the app is upgraded
                if (value?.versionName != applicationConfiguration.versionName) {
                    preferences.edit(commit = true) {
                        remove(PERSIST_KEY_PAIR_HEARING_AID_ALARM)
                    }
                    value = null
                }
            }

            pairHearingAidAlarm.value = value
        }
    }

    @Suppress("SwallowedException")
    private fun parseRemoteCheckAcknowledgeableAlarm(value: String): RemoteCheckAcknowledgeableAlarm? {
        // With limit 2 only the first space splits, so "RemoteCheckDue abc" gives the id "abc",
        // and any later spaces stay inside the id. A value with no space gives one part and
        // returns null.
        val parts = value.split(PERSIST_KEY_REMOTE_CHECK_DELIMITER_KEY, limit = 2)

        if (parts.size != 2) return null
        val rootIdentifier = CDMRootIdentifier<CDMRecipientCheckRequest>(parts[1])

        // Only the RemoteCheckDue prefix is recognised; a value with any other prefix returns null
        // even when it has an id part.
        return if (value.startsWith(PERSIST_KEY_REMOTE_CHECK_DUE)) {
            RemoteCheckAcknowledgeableAlarm.RemoteCheckDue(rootIdentifier)
        } else {
            null
        }
    }

    @Suppress("SwallowedException")
    private fun parsePairHearingAidAlarm(value: String): PairHearingAidAlarmData? {
        return try {
            // Malformed JSON is logged and yields null, so init treats it like a missing entry.
            gson.fromJson(value, PairHearingAidAlarmData::class.java)
        } catch (exception: Exception) {
            SLog.issue(
                "Invalid persisted data",
                "Acknowledgeable alarm data",
                "Failed to restore hearing aid acknowledgeable alarm data",
                exception
            )
            null
        }
    }

    private fun getSurveyNotificationsDismissed(): Set<String> {
        // The returned set is copied before any change, because a set returned by getStringSet
        // must not be modified in place.
        return preferences.getStringSet(SURVEY_DISMISSED, null) ?: emptySet()
    }

    override fun getSurveyNotificationDismissed(surveyId: UUID): Single<Boolean> {
        return Single.fromCallable {
            // The id is compared in the same serialised string form that
            // setSurveyNotificationDismissed stores.
            getSurveyNotificationsDismissed().contains(JsonExtensions.serialiseToString(surveyId))
        }
    }

    override fun setSurveyNotificationDismissed(surveyId: UUID): Completable {
        return Completable.fromCallable {
            // Adding an id that is already present leaves the set unchanged, so repeat dismissals
            // are harmless.
            val dismissedSurveys = getSurveyNotificationsDismissed().toMutableSet()
            dismissedSurveys.add(JsonExtensions.serialiseToString(surveyId))
            preferences.edit().putStringSet(SURVEY_DISMISSED, dismissedSurveys).commit()
        }
    }

    /**
     * Runs the interface's own clearAll first, then clears the whole preferences file. This
     * includes survey, permission and acknowledged-id keys, not only the alarm state.
     */
    override fun clearAll(): Completable =
        super.clearAll()
            .andThen(
                Completable.fromAction {
                    preferences.edit(commit = true) {
                        clear()
                    }
                    dismissedRemoteCheckAlarm.onNext(Option.Empty)
                    remoteCheckMessageSubject.onNext(Option.Empty)
                    remoteCheckNeedsAttentionSubject.onNext(false)
                    remoteCheckAlarm.onNext(Option.Empty)
                    remoteCounsellingHasMessagesSubject.onNext(false)
                    remoteCounsellingUnreadMessagesCountSubject.onNext(0)

                    pairHearingAidAlarm.value = null
                }
            )

    override fun setRemoteCheckAcknowledgeableAlarm(alarm: RemoteCheckAcknowledgeableAlarm?): Completable {
        // A null alarm becomes Empty, which clears the current alarm.
        val alarmOption = alarm.toOption()
        return Completable.fromAction {
            remoteCheckAlarm.onNextIfChanged(alarmOption)
        }
    }

    override fun dismissRemoteCheckAcknowledgeableAlarm(): Completable {
        return Completable.fromAction {
            // Dismisses whatever alarm is current at subscription time, not at the time the
            // Completable was created.
            val alarmOption = remoteCheckAlarm.value!!

            preferences.edit(commit = true) {
                // When there is no current alarm, the value written is null, which removes the
                // key, and Empty is emitted as the dismissed value.
                putString(KEY_DISMISSED_REMOTE_CHECK_ALARM, alarmOption.toNullable()?.toPersistValue())
                dismissedRemoteCheckAlarm.onNext(alarmOption)
            }
        }
    }

    override val remoteCheckAcknowledgeableAlarm: Observable<Option<RemoteCheckAcknowledgeableAlarm>>
        get() {
        // Each new dismissed value re-subscribes to the current alarm. For example, with dismissed
        // Some(RemoteCheckDue(X)) and current Some(RemoteCheckDue(X)), the result is Empty; a
        // later Some(RemoteCheckDue(Y)) passes through. The result depends on equals for Option
        // and the alarm types.
        return dismissedRemoteCheckAlarm.switchMap { dismissed ->
            remoteCheckAlarm.map {
                if (dismissed == it) Option.Empty else it
            }
        }.distinctUntilChanged()
    }

    override val remoteCheckMessage: Observable<Option<RemoteCheckMessage>>
        get() = remoteCheckMessageSubject

    /**
     * Firmware-update state is held entirely by the delegated DAO and is not touched by clearAll
     * here.
     */
    override fun getFirmwareUpdatedDismissed(locus: Locus): Observable<Boolean> {
        return wfuNotificationStateDao.getFirmwareUpdatedDismissed(locus)
    }

    override fun setFirmwareUpdatedDismissed(locus: Locus, isDismissed: Boolean): Completable {
        return wfuNotificationStateDao.setFirmwareUpdatedDismissed(locus, isDismissed)
    }

    override fun getWaitingForRebootDismissed(locus: Locus): Observable<Boolean> {
        return wfuNotificationStateDao.getWaitingForRebootDismissed(locus)
    }

    override fun setWaitingForRebootDismissed(locus: Locus, isDismissed: Boolean): Completable {
        return wfuNotificationStateDao.setWaitingForRebootDismissed(locus, isDismissed)
    }

    override fun getWaitingForRebootNotificationDismissed(locus: Locus): Observable<Boolean> {
        return wfuNotificationStateDao.getWaitingForRebootNotificationDismissed(locus)
    }

    override fun setWaitingForRebootNotificationDismissed(
        locus: Locus,
        isDismissed: Boolean
    ): Completable {
        return wfuNotificationStateDao.setWaitingForRebootNotificationDismissed(
            locus,
            isDismissed
        )
    }

    override fun setRemoteCheckMessage(message: Option<RemoteCheckMessage>): Completable {
        return Completable.fromAction {
            remoteCheckMessageSubject.onNextIfChanged(message)
        }
    }

    override val remoteCheckNeedsAttention: Observable<Boolean>
        get() = remoteCheckNeedsAttentionSubject

    override fun setRemoteCheckNeedsAttention(needsAttention: Boolean): Completable {
        return Completable.fromAction {
            remoteCheckNeedsAttentionSubject.onNextIfChanged(needsAttention)
        }
    }

    override fun getGiveConsentNotificationDismissed(locus: Locus): Observable<Boolean> {
        return wfuNotificationStateDao.getGiveConsentNotificationDismissed(locus)
    }

    override fun setGiveConsentNotificationDismissed(
        locus: Locus,
        isDismissed: Boolean
    ): Completable {
        return wfuNotificationStateDao.setGiveConsentNotificationDismissed(locus, isDismissed)
    }

    override suspend fun getNotificationsPermissionRequestDismissed(): Boolean {
        // Moves the disk read onto the dispatcher, which is IO by default.
        return withContext(dispatcher) {
            preferences.getBoolean(KEY_NOTIFICATIONS_PERMISSION_DISMISSED, false)
        }
    }

    override suspend fun setNotificationsPermissionRequestDismissed(dismissed: Boolean) {
        return withContext(dispatcher) {
            preferences.edit(commit = true) {
                putBoolean(KEY_NOTIFICATIONS_PERMISSION_DISMISSED, dismissed)
            }
        }
    }

    override suspend fun getPairHearingAidAlarmDismissedData(): Flow<Pair<Date, Int>?> {
        // Emits the dismiss date and count, or null while no data is held.
        return pairHearingAidAlarm.map { it?.let { it.dateDismissed to it.dismissedTimes } }
    }

    override suspend fun dismissPairHearingAidAlarm() {
        // Locks the shared preferences instance so the read-increment-write on the count cannot
        // interleave. For example, the first dismissal starts from a count of 0 and stores 1, and
        // the next stores 2.
        synchronized(preferences) {
            val data = pairHearingAidAlarm.value ?: PairHearingAidAlarmData(
                versionName = applicationConfiguration.versionName,
                dateDismissed = Date(),
                dismissedTimes = 0
            )

            val updatedData = data.copy(
                dateDismissed = Date(),
                dismissedTimes = data.dismissedTimes + 1
            )
            // The data is written before the flow is updated, so observers never see a count that
            // is not yet on disk.
            preferences.edit(commit = true) {
                putString(PERSIST_KEY_PAIR_HEARING_AID_ALARM, gson.toJson(updatedData))
            }
            pairHearingAidAlarm.value = updatedData
        }
    }

    override suspend fun resetPairHearingAidAlarm() {
        // Both the stored entry and the flow are cleared, so the next dismissal starts counting
        // from 1 again.
        preferences.edit(commit = true) {
            remove(PERSIST_KEY_PAIR_HEARING_AID_ALARM)
        }
        pairHearingAidAlarm.value = null
    }

    override fun setSurveyNotificationTimestamp(
        surveyId: UUID,
        timestamp: Long
    ): Completable {
        return Completable.fromCallable {
            val surveyTimestamp = SurveyTimestamp(id = surveyId, timestamp = timestamp)
            // Only one survey timestamp is kept; saving one for a new survey overwrites the
            // previous one.
            preferences.edit().putString(SURVEY_TIMESTAMP, gson.toJson(surveyTimestamp)).commit()
        }
    }

    override fun getSurveyNotificationTimestamp(surveyId: UUID): Maybe<Long> {
        return Maybe.fromCallable {
            // A missing entry, malformed JSON or a different survey id all lead to a null callable
            // result, which completes the Maybe empty.
            preferences.getString(SURVEY_TIMESTAMP, null)
                ?.let { timestampCache ->
                    try {
                        gson.fromJson(timestampCache, SurveyTimestamp::class.java)
                    } catch (exception: JsonSyntaxException) {
                        null
                    }
                }
                ?.takeIf { it.id == surveyId }
                ?.timestamp
        }
    }

    override fun clearSurveyNotificationRelatedData(): Completable {
        return Completable.fromCallable {
            SLog.i("Survey: clearing survey dismissed and survey timestamp")
            // Removes only the two survey keys and leaves the other notification state in place.
            preferences.edit(commit = true) {
                remove(SURVEY_DISMISSED)
                remove(SURVEY_TIMESTAMP)
            }
        }
    }

    override fun clearAcknowledgedRemoteCheckId(): Completable {
        return Completable.fromAction {
            // Writes with apply rather than commit, so the change is queued to disk
            // asynchronously, while in-memory reads see it at once.
            preferences.edit {
                remove(KEY_ACKNOWLEDGED_REMOTE_CHECK_ID)
            }
        }
    }

    override val acknowledgedRemoteCheckId: Maybe<String>
        get() {
        return Maybe.fromCallable {
            // A missing key returns null, which completes the Maybe without a value.
            preferences.getString(KEY_ACKNOWLEDGED_REMOTE_CHECK_ID, null)
        }
    }

    override fun setAcknowledgedRemoteCheckId(id: String): Completable {
        return Completable.fromAction {
            preferences.edit {
                putString(KEY_ACKNOWLEDGED_REMOTE_CHECK_ID, id)
            }
        }
    }

    override val remoteCounsellingHasMessages: Observable<Boolean>
        get() = remoteCounsellingHasMessagesSubject

    override fun setRemoteCounsellingHasMessages(hasMessages: Boolean): Completable {
        return Completable.fromAction {
            remoteCounsellingHasMessagesSubject.onNextIfChanged(hasMessages)
        }
    }

    override val remoteCounsellingUnreadMessagesCount: Observable<Int>
        get() = remoteCounsellingUnreadMessagesCountSubject

    override fun setRemoteCounsellingUnreadMessagesCount(count: Int): Completable {
        return Completable.fromAction {
            remoteCounsellingUnreadMessagesCountSubject.onNextIfChanged(count)
        }
    }

    /**
     * Produces the format that parseRemoteCheckAcknowledgeableAlarm reads, e.g. "RemoteCheckDue "
     * followed by the id.
     */
    private fun RemoteCheckAcknowledgeableAlarm.toPersistValue() = when (this) {
        is RemoteCheckAcknowledgeableAlarm.RemoteCheckDue -> PERSIST_KEY_REMOTE_CHECK_DUE + PERSIST_KEY_REMOTE_CHECK_DELIMITER_KEY + checkRequestId.idString
    }

    /**
     * Stored as Gson JSON under the pairing-alarm key; versionName is compared against the running
     * version in init.
     */
    private data class PairHearingAidAlarmData(
        val versionName: String,
        val dateDismissed: Date,
        val dismissedTimes: Int
    )
}
