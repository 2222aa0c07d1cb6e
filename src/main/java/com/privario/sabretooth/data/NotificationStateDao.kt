package com.privario.sabretooth.data

import com.privario.sabretooth.model.RemoteCheckAcknowledgeableAlarm
import com.privario.sabretooth.model.RemoteCheckMessage
import com.privario.sabretooth.util.Option
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import java.util.UUID

/**
 * Provides access to the data required to calculate the state of the sidebar icons.
 */
interface NotificationStateDao : HearingAidStateDao, ClearableDao {

    /**
     * The result of an actual remote check that ran, but could have been acknowledged
     * or dismissed in the meantime.
     */
    val remoteCheckAcknowledgeableAlarm: Observable<Option<RemoteCheckAcknowledgeableAlarm>>

    /**
     * The latest id of a remote check that was acknowledged
     */
    val acknowledgedRemoteCheckId: Maybe<String>

    /**
     * The number of unread remote counselling messages.
     */
    val remoteCounsellingUnreadMessagesCount: Observable<@JvmSuppressWildcards Int>

    /**
     * Whether the counselling inbox has remote counselling messages in it.
     */
    val remoteCounsellingHasMessages: Observable<@JvmSuppressWildcards Boolean>

    /**
     * This will provide a global remote check message, like the ones that get
     * shown on the home card.
     */
    val remoteCheckMessage: Observable<Option<RemoteCheckMessage>>

    /**
     * This will provide a global remote check acceptable alarm's needs attention status.
     */
    val remoteCheckNeedsAttention: Observable<@JvmSuppressWildcards Boolean>

    /**
     * Whether the notifications permission request was dismissed.
     */
    suspend fun getNotificationsPermissionRequestDismissed(): Boolean

    /**
     * Stores whether the notifications permission request was dismissed.
     */
    suspend fun setNotificationsPermissionRequestDismissed(dismissed: Boolean)

    /**
     * Set the result of an actual remote check if it wasn't prematurely
     * dismissed or acknowledged.
     */
    fun setRemoteCheckAcknowledgeableAlarm(
        alarm: RemoteCheckAcknowledgeableAlarm?
    ): Completable

    /**
     * Clear the remote check data that is used to drive sidebar navigation alarms.
     */
    fun dismissRemoteCheckAcknowledgeableAlarm(): Completable

    /**
     * Sets the latest id of a remote check that was acknowledged
     */
    fun setAcknowledgedRemoteCheckId(id: String): Completable

    /**
     * Store the current count of unread remote counselling messages.
     */
    fun setRemoteCounsellingUnreadMessagesCount(count: Int): Completable

    /**
     * Store whether the Counselling inbox has remote counselling messages or not.
     */
    fun setRemoteCounsellingHasMessages(hasMessages: Boolean): Completable

    /**
     * This will clear the acknowledged id of a remote check
     */
    fun clearAcknowledgedRemoteCheckId(): Completable

    /**
     * This will set the global remote check message, like the one that gets
     * shown on the home card.
     */
    fun setRemoteCheckMessage(message: Option<out RemoteCheckMessage>): Completable

    /**
     * This will set the global remote check acceptable alarm's needs attention status.
     */
    fun setRemoteCheckNeedsAttention(needsAttention: Boolean): Completable

    /**
     * Stores the notification timestamp for the given surveyId.
     */
    fun setSurveyNotificationTimestamp(
        surveyId: UUID,
        timestamp: Long
    ): Completable

    /**
     * Get the notification timestamp for the given surveyId.
     */
    fun getSurveyNotificationTimestamp(surveyId: UUID): Maybe<Long>

    /**
     * Keeps track of the dismissed state of a survey notification.
     */
    fun setSurveyNotificationDismissed(surveyId: UUID): Completable

    /**
     * Get the dismissed state of the survey notification for the given surveyId.
     */
    fun getSurveyNotificationDismissed(surveyId: UUID): Single<Boolean>

    /**
     * Will remove the stored data for all survey notifications.
     */
    fun clearSurveyNotificationRelatedData(): Completable
}
