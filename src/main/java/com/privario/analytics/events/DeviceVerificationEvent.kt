/*
 * Tracks the physical presence test: the test itself plus its error, success and skipped outcomes,
 * each as a separately named event with the "Device Verification:" prefix.
 */
package com.privario.analytics.events

import com.privario.analytics.base.AnalyticsEvent

enum class DeviceVerificationEvent(override val eventName: String) : AnalyticsEvent {

    PHYSICAL_PRESENCE_TEST_ERROR("Device Verification: Physical Presence Test Error"),
    PHYSICAL_PRESENCE_TEST("Device Verification: Physical Presence Test"),
    PHYSICAL_PRESENCE_TEST_SUCCESS("Device Verification: Physical Presence Test Success"),
    PHYSICAL_PRESENCE_TEST_SKIPPED("Device Verification: Physical Presence Test Skipped")

}
