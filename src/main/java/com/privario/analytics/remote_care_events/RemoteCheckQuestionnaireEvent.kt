/*
 * Defines four Remote Check Questionnaire events, each with a fixed eventName label prefixed
 * "Remote Check Questionnaire: ". They mark the introduction screen, submission, exit and the
 * section-completed screen.
 */
package com.privario.analytics.remote_care_events

import com.privario.analytics.base.AnalyticsEvent

enum class RemoteCheckQuestionnaireEvent(
    override val eventName: String
): AnalyticsEvent {
    INTRODUCTION_SCREEN("Remote Check Questionnaire: Introduction Screen"),
    QUESTIONNAIRE_SUBMITTED("Remote Check Questionnaire: Questionnaire Submitted"),
    SECTION_COMPLETED_SCREEN("Remote Check Questionnaire: Section Completed Screen"),
    QUESTIONNAIRE_EXITED("Remote Check Questionnaire: Questionnaire Exited")
}
