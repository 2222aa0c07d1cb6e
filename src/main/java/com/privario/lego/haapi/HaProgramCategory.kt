/*
 * Enumerates program categories, each carrying a fixed integer id.
 */
package com.privario.lego.haapi

enum class HaProgramCategory(@Suppress("ConstructorParameterNaming") val id: Int) {
    NoDevice(0x01),
    UnknownDeviceMixIn(0x65),

    Auracast(0x6F),
    GNLEAudioTVStreamer(0x78),
    GNLEAudioSpouseMic(0x79),

    ProximityBTB(0xBE),
    SASSlotA(0xBF),
    SASSlotB(0xC0),
    SASSlotC(0xC1),

    DeviceTelecoil(0xC8),
    DeviceStreamer(0xC9),

    DeviceDigitalAudioInput(0xFF),

    /**
     * Unknown uses -1, outside the 0x01 to 0xFF span of every other id.
     */
    Unknown(-1),
}
