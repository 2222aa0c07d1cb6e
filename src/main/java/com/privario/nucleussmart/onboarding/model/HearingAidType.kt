package com.privario.nucleussmart.onboarding.model

/**
 * Implements DeviceType so its values can go wherever a DeviceType is accepted.
 */
enum class HearingAidType : DeviceType {
    RECHARGEABLE_BTE,
    REPLACEABLE_BTE
}
