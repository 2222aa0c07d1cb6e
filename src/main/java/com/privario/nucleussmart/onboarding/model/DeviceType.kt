package com.privario.nucleussmart.onboarding.model

/**
 * Marker interface with no members, implemented by HearingAidType.
 */
interface DeviceType
