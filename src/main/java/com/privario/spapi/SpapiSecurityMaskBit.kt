package com.privario.spapi

/**
 * An Enum describing the access capabilities held in a security mask.
 */
enum class SpapiSecurityMaskBit(val bitIndex: Int, val description: String) {
    /**
     * bitIndex is the bit position in the Long. It must stay below 31, because setIn shifts an Int
     * before widening it.
     */
    BASIC(0, "Basic"),
    MEASUREMENT(1, "Measurement"),
    FIRMWARE_UPDATE(2, "Firmware Update"),
    STIMCON(3, "Stimcon"),
    WIRELESS_FITTING(4, "Wireless Fitting"),
    CLINICAL_SETTING(5, "Clinical Setting"),
}
