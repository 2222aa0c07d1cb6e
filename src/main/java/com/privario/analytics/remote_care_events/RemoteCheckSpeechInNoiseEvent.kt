/*
 * Defines the Remote Check Speech In Noise analytics events, each with a fixed eventName label
 * prefixed "Remote Check Speech In Noise: ". Practice and real-test runs each have their own start
 * and end constants.
 */
package com.privario.analytics.remote_care_events

import com.privario.analytics.base.AnalyticsEvent

enum class RemoteCheckSpeechInNoiseEvent(
    override val eventName: String
) : AnalyticsEvent {
    INTRODUCTION_SCREEN("Remote Check Speech In Noise: Introduction Screen"),
    PRACTICE_STARTED("Remote Check Speech In Noise: Practice Started"),
    PRACTICE_EXITED_WITHOUT_COMPLETING("Remote Check Speech In Noise: Practice Exited Without Completing"),
    PRACTICE_COMPLETED("Remote Check Speech In Noise: Practice Completed"),
    REAL_TEST_STARTED("Remote Check Speech In Noise: Real Test Started"),
    /**
     * Completing with an outcome and completing with a failure are separate constants, so each
     * yields its own eventName label.
     */
    REAL_TEST_COMPLETED_WITH_OUTCOME("Remote Check Speech In Noise: Real Test Completed With Outcome"),
    REAL_TEST_COMPLETED_WITH_FAILURE("Remote Check Speech In Noise: Real Test Completed With Failure"),
    RETURN_HEARING_DEVICE_TO_EAR_SCREEN("Remote Check Speech In Noise: Return Hearing Device To Ear Screen"),
    SECTION_COMPLETED_SCREEN("Remote Check Speech In Noise: Section Completed Screen")
}
