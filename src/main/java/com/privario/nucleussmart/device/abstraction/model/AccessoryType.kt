/*
 * Fixed set of accessory and audio input kinds; UNKNOWN is listed first, so its ordinal is zero.
 */
package com.privario.nucleussmart.device.abstraction.model

public enum class AccessoryType {
    UNKNOWN,
    MICS_ONLY,
    TELECOIL,
    AUTO_TELECOIL,
    WIRED_ACCESSORY,
    TV_STREAMER2,
    MINI_MIC_1,
    MINI_MIC_2,
    MINI_MIC_PRO,
    PHONE_CLIP_2,
    MOBILE_STREAMING,
    AUTO_PHONE,
    TV_STREAMER_PLUS,
    MULTI_MIC,
}
