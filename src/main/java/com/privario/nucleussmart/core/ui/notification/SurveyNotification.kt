/*
 * Shows, and later cancels, one notification that invites the user to a survey, with a presenter
 * drawn from the dependency component. When onSurveyNotify receives a configuration, the survey id
 * is serialised into the notification's extra bundle. When the notification is opened or deleted,
 * onSurveyDismissed reads that id back from the extras, parses it as a UUID and reports the survey
 * to the presenter as dismissed. Clear and cancel requests both remove the same fixed notification
 * id.
 */
package com.privario.nucleussmart.core.ui.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import com.privario.cdm.serialiseToString
import com.privario.common.util.SLog
import com.privario.nucleussmart.core.di.getComponent
import com.privario.nucleussmart.core.getNavigation
import com.privario.nucleussmart.core.model.SurveyConfiguration
import com.privario.nucleussmart.core.screen.notification.Survey
import com.privario.nucleussmart.sharedresources.R
import com.privario.nucleussmart.sharedresources.util.buildNotification
import com.privario.sabretooth.ui.notification.MvpNotification
import com.privario.sabretooth.ui.notification.NotificationId
import com.privario.sabretooth.util.getNotificationManager
import java.util.UUID

/**
 * This is the notification that invites the user to complete the survey.
 */
public class SurveyNotification(context: Context,
                                override val channel: String,
                                private val isDemoMode: Boolean = false)
    : MvpNotification<Survey.View, Survey.Presenter>(context), Survey.View {
    /**
     * The isDemoMode flag decides which dependency component supplies the presenter.
     */
    override fun createPresenter(): Survey.Presenter =
            appContext.getComponent(isDemoMode).surveyNotificationPresenter()


    override fun onUpdateNotificationChannel() {
        // Creating a channel whose id already exists only updates its name, so this can run more
        // than once; without a NotificationManager nothing is created.
        appContext.getNotificationManager()?.createNotificationChannel(NotificationChannel(
                channel, appContext.getString(R.string.channel_name_survey), NotificationManager.IMPORTANCE_DEFAULT
        ))
    }

    override fun onSurveyNotify(surveyConfig: SurveyConfiguration) {
        SLog.i("Scheduling survey notification for id: %s", surveyConfig.id.serialiseToString())
        // getSurveyNotificationIntent is an extension defined in the navigation scope, so it can
        // only be called inside with.
        val target = with(appContext.getNavigation()) { appContext.getSurveyNotificationIntent(surveyConfig) }
        // onSurveyDismissed parses this string with UUID.fromString, so the serialised id must be
        // in standard UUID form, or a dismissal is only logged.
        notify(NOTIFICATION_ID_SURVEY, target, extra = Bundle().apply {
            putString(EXTRA_SURVEY_ID, surveyConfig.id.serialiseToString())
        }) {
            buildNotification(appContext, R.string.survey_notification_title)
            // If the notification is posted again under the same id, it updates without alerting
            // the user a second time.
            setOnlyAlertOnce(true)
        }
    }

    /**
     * Opening the notification counts as a dismissal, just as deleting it does; the base handling
     * runs first.
     */
    override fun onContentIntentResolved(notificationId: Int, extra: Bundle?) {
        super.onContentIntentResolved(notificationId, extra)
        onSurveyDismissed(extra)
    }

    override fun onDeleted(notificationId: Int, extra: Bundle?) {
        super.onDeleted(notificationId, extra)
        onSurveyDismissed(extra)
    }

    /**
     * Clearing and cancelling do the same thing here: they remove the single survey notification.
     */
    override fun onClearNotifications() {
        onCancelNotification()
    }

    override fun onCancelNotification() {
        cancel(NOTIFICATION_ID_SURVEY)
    }

    /**
     * A null bundle or a missing key only logs a warning, and a malformed id is caught and logged;
     * in neither case is the presenter called.
     */
    private fun onSurveyDismissed(extra: Bundle?) {
        extra?.getString(EXTRA_SURVEY_ID)?.let { id ->
            try {
                presenter.setSurveyDismissed(UUID.fromString(id))
            } catch (ex: IllegalArgumentException) {
                SLog.w("Survey notification: error parsing survey UUID from Extra: ", ex)
            }
        } ?: SLog.w("Survey notification: Extras bundle, or survey key within the bundle, " +
                "was null (unexpectedly)")

    }

    private companion object {
        /**
         * The key written in onSurveyNotify and read in onSurveyDismissed must stay the same.
         */
        private const val EXTRA_SURVEY_ID = "SURVEY_ID"
        /**
         * notify and cancel both use this one fixed id.
         */
        private val NOTIFICATION_ID_SURVEY = NotificationId(0x01)
    }
}
