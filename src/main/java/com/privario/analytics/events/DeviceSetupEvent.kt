/*
 * Enumerates the device setup flow's tracked events: mostly screen views, plus choices such as
 * processor form factor or hearing aid type, the skip action and the bonding attempt. Every name
 * starts with "Device Setup:", so a new constant should keep that prefix to group with the rest.
 */
package com.privario.analytics.events

import com.privario.analytics.base.AnalyticsEvent

enum class DeviceSetupEvent(override val eventName: String) : AnalyticsEvent {

    /**
     * Constant order here does not follow the screens of the flow; ordinal values follow this
     * declaration list, so reordering entries changes them.
     */
    TURN_ON_PROCESSORS_SCREEN("Device Setup: Turn On Processors Screen"),
    TURN_ON_HEARING_AID_SCREEN("Device Setup: Turn On Hearing Aid Screen"),
    TURN_OFF_PROCESSORS_SCREEN("Device Setup: Turn Off Processors Screen"),
    TURN_OFF_HEARING_AID_SCREEN("Device Setup: Turn Off Hearing Aid Screen"),
    PROCESSORS_DETECTED_SCREEN("Device Setup: Processors Detected Screen"),
    PROCESSOR_FORM_FACTOR_SELECTION("Device Setup: Processor Form Factor Selection"),
    PAIRED_HEARING_AID_SCREEN("Device Setup: Paired Hearing Aid Screen"),
    HEARING_AID_TYPE_SELECTION("Device Setup: Hearing Aid Type Selection"),
    HEARING_AID_DETECTED_SCREEN("Device Setup: Hearing Aid Detected Screen"),
    DEVICE_SETUP_SKIPPED("Device Setup: Device Setup Skipped"),
    DETECT_YOUR_HEARING_AID_SCREEN("Device Setup: Detect Your Hearing Aid Screen"),
    CONNECTING_TO_THE_HEARING_AID_SCREEN("Device Setup: Connecting To The Hearing Aid Screen"),
    BONDING_CONSENT_SCREEN("Device Setup: Bonding Consent Screen"),
    /**
     * Unlike the surrounding screen entries, this names an action rather than a screen view.
     */
    BONDING_ATTEMPT("Device Setup: Bonding Attempt"),
    SETUP_COMPLETED_SCREEN("Device Setup: Setup Completed Screen"),
    SET_UP_YOUR_PROCESSORS_SCREEN("Device Setup: Set Up Your Processors Screen"),
    PAIRED_PROCESSORS_SCREEN("Device Setup: Paired Processors Screen"),
    CONNECTING_TO_PROCESSORS_SCREEN("Device Setup: Connecting To Processors Screen"),
    DETECT_YOUR_PROCESSORS_SCREEN("Device Setup: Detect Your Processors Screen")

}
