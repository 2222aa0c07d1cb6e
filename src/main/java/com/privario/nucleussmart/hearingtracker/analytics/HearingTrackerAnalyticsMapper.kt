/*
 * Converts hearing tracker model values into the analytics events and properties used by the
 * default logger. Each function is a plain when over its arguments, so its output depends only on
 * them. The issue-based mapToDataIssueProperty falls back to the reason-based overload for EMPTY
 * issues. Most of these whens have no else branch and are used as values, so a new input value
 * will not compile until it gets a branch here.
 */
package com.privario.nucleussmart.hearingtracker.analytics

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.events.HearingTrackerEvent
import com.privario.analytics.properties.HearingTrackerDataIssueProperty
import com.privario.analytics.properties.HearingTrackerTipProperty
import com.privario.analytics.properties.NewValueIntProperty
import com.privario.analytics.properties.NewValueTimeInSpeechGoalProperty
import com.privario.analytics.properties.OldValueIntProperty
import com.privario.analytics.properties.OldValueTimeInSpeechGoalProperty
import com.privario.nucleussmart.core.model.TrackerType
import com.privario.nucleussmart.hearingtracker.model.HearingTrackerEmptyResultReason
import com.privario.nucleussmart.hearingtracker.model.Tip
import com.privario.nucleussmart.hearingtracker.screen.HearingTrackerDetail
import com.privario.nucleussmart.hearingtracker.screen.HearingTrackerHome

internal object HearingTrackerAnalyticsMapper {

    fun mapToNewValueProperty(
        value: Int?,
    ): AnalyticsProperty<out Any> {
        // Both null and 0 mean no goal. Any other number, even a negative one, is sent unchanged,
        // so 60 becomes NewValueIntProperty(60).
        return when (value) {
            null, TIME_IN_SPEECH_NO_GOAL -> NewValueTimeInSpeechGoalProperty.NO_GOAL
            else -> NewValueIntProperty(value)
        }
    }

    fun mapToOldValueProperty(
        value: Int?,
    ): AnalyticsProperty<out Any> {
        // Mirrors mapToNewValueProperty for the previous value, so the old and new properties
        // agree on what counts as no goal.
        return when (value) {
            null, TIME_IN_SPEECH_NO_GOAL -> OldValueTimeInSpeechGoalProperty.NO_GOAL
            else -> OldValueIntProperty(value)
        }
    }

    fun mapToTipSelectedProperty(tip: Tip): HearingTrackerTipProperty {
        // Each tip has exactly one property and there is no else branch, so every tip must be
        // listed here.
        return when (tip) {
            Tip.TIME_IN_SPEECH_CONVERSATION -> HearingTrackerTipProperty.DO_AN_ACTIVITY_THAT_ENCOURAGES_CONVERSATION
            Tip.TIME_IN_SPEECH_LISTENING -> HearingTrackerTipProperty.DO_AN_ACTIVITY_THAT_INVOLVES_LISTENING
            Tip.TIME_IN_SPEECH_WIRELESS -> HearingTrackerTipProperty.USE_A_WIRELESS_DEVICE
            Tip.COIL_OFF_ENCOURAGE -> HearingTrackerTipProperty.ENCOURAGE_YOUR_CHILD_TO_KEEP_THEIR_COIL_ON
            Tip.COIL_OFF_PREVENT -> HearingTrackerTipProperty.PREVENT_THE_COIL_FROM_FALLING_OFF
            Tip.COIL_OFF_REPLACE -> HearingTrackerTipProperty.SHOW_YOUR_CHILD_HOW_TO_PUT_THEIR_COIL_BACK_ON
        }
    }

    fun mapToHomeScreenEvent(
        accountAccess: HearingTrackerHome.AccountAccess,
    ): HearingTrackerEvent {
        // Only recipient or carer accounts get the tracker screen event. Temporary and
        // professional accounts are logged as their matching unavailable screens.
        return when (accountAccess) {
            HearingTrackerHome.AccountAccess.RECIPIENT_OR_CARER_ACCOUNT -> HearingTrackerEvent.HEARING_TRACKER_SCREEN
            HearingTrackerHome.AccountAccess.TEMPORARY_ACCOUNT -> HearingTrackerEvent.UNAVAILABLE_FOR_PROCESSORS_SCREEN
            HearingTrackerHome.AccountAccess.PROFESSIONAL_ACCOUNT -> HearingTrackerEvent.UNAVAILABLE_FOR_PROFESSIONAL_ACCOUNTS_SCREEN
        }
    }

    fun mapToDetailScreenEvent(
        type: TrackerType,
    ): HearingTrackerEvent {
        return when (type) {
            TrackerType.TIME_IN_SPEECH -> HearingTrackerEvent.TIME_IN_SPEECH_SCREEN
            TrackerType.COIL_OFFS -> HearingTrackerEvent.COIL_OFFS_SCREEN
        }
    }

    fun mapToDataIssueScreenEvent(type: TrackerType): HearingTrackerEvent {
        // Works like mapToDetailScreenEvent, but the tracker type picks its data issue event
        // instead of its screen event.
        return when (type) {
            TrackerType.TIME_IN_SPEECH -> HearingTrackerEvent.TIME_IN_SPEECH_DATA_ISSUE
            TrackerType.COIL_OFFS -> HearingTrackerEvent.COIL_OFFS_DATA_ISSUE
        }
    }

    fun mapToDataIssueProperty(
        reason: HearingTrackerEmptyResultReason,
    ): HearingTrackerDataIssueProperty {
        // Most reasons map to the property of the same name. Authorisation changes spelling to
        // WAITING_FOR_AUTHORIZATION.
        return when (reason) {
            HearingTrackerEmptyResultReason.INSUFFICIENT_DATA -> HearingTrackerDataIssueProperty.INSUFFICIENT_DATA
            HearingTrackerEmptyResultReason.AMBIGUOUS_DATA -> HearingTrackerDataIssueProperty.AMBIGUOUS_DATA
            HearingTrackerEmptyResultReason.DATA_SYNC_REQUIRED -> HearingTrackerDataIssueProperty.DATA_SYNC_REQUIRED
            HearingTrackerEmptyResultReason.INTERNET_REQUIRED -> HearingTrackerDataIssueProperty.INTERNET_REQUIRED
            HearingTrackerEmptyResultReason.SERVICE_DOWN -> HearingTrackerDataIssueProperty.SERVICE_DOWN
            HearingTrackerEmptyResultReason.WAITING_FOR_AUTHORISATION -> HearingTrackerDataIssueProperty.WAITING_FOR_AUTHORIZATION
            // A tapped day is one with ambiguous data.
            HearingTrackerEmptyResultReason.DAY_SELECTED -> HearingTrackerDataIssueProperty.AMBIGUOUS_DATA
        }
    }

    fun mapToDataIssueProperty(
        issue: HearingTrackerDetail.Presenter.DataIssue,
        emptyReason: HearingTrackerEmptyResultReason,
    ): HearingTrackerDataIssueProperty {
        // The issue is checked first. An AMBIGUOUS issue always gives AMBIGUOUS_DATA, whatever
        // emptyReason says. An EMPTY issue with reason SERVICE_DOWN gives SERVICE_DOWN.
        return when (issue) {
            HearingTrackerDetail.Presenter.DataIssue.EMPTY -> mapToDataIssueProperty(emptyReason)
            HearingTrackerDetail.Presenter.DataIssue.AMBIGUOUS -> HearingTrackerDataIssueProperty.AMBIGUOUS_DATA
        }
    }

    /**
     * Both value mappers treat this goal value the same as null.
     */
    private const val TIME_IN_SPEECH_NO_GOAL = 0
}
