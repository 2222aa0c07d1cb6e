/*
 * Holds a Long bit field of access capabilities and exposes each capability as a Boolean property.
 * The properties, setBitmask and hasBitmask all go through isSetIn and setIn with the bit index
 * from SpapiSecurityMaskBit, so every view reads and writes the one value field. Equality, hashing
 * and has compare only that Long.
 */
package com.privario.spapi

import com.google.gson.annotations.SerializedName
import kotlin.reflect.KProperty

/**
 * An SPAPI specific security mask which holds the individual capability values as a bit field.
 */
class SpapiSecurityMask() {

    /**
     * Keeps the raw bits as given, including bits with no matching SpapiSecurityMaskBit; those
     * bits still count in equals, has and asLong.
     */
    constructor(value: Long) : this() {
        this.value = value
    }


    /**
     * Each flag is written through its delegated property, so measurement = true and stimcon =
     * true give value 0b1010 (10).
     */
    constructor(
            basic: Boolean = false,
            measurement: Boolean = false,
            firmwareUpdate: Boolean = false,
            stimcon: Boolean = false,
            wirelessFitting: Boolean = false,
            clinicalSetting: Boolean = false) : this() {

        this.basic = basic
        this.measurement = measurement
        this.firmwareUpdate = firmwareUpdate
        this.stimcon = stimcon
        this.wirelessFitting = wirelessFitting
        this.clinicalSetting = clinicalSetting
    }

    /**
     * Each delegate maps one property to one bit of value, and setting it leaves the other bits
     * unchanged.
     */
    var basic: Boolean by BitfieldPropertyDelegate(SpapiSecurityMaskBit.BASIC)
    var measurement: Boolean by BitfieldPropertyDelegate(SpapiSecurityMaskBit.MEASUREMENT)
    var firmwareUpdate: Boolean by BitfieldPropertyDelegate(SpapiSecurityMaskBit.FIRMWARE_UPDATE)
    var stimcon: Boolean by BitfieldPropertyDelegate(SpapiSecurityMaskBit.STIMCON)
    var wirelessFitting: Boolean by BitfieldPropertyDelegate(SpapiSecurityMaskBit.WIRELESS_FITTING)
    var clinicalSetting: Boolean by BitfieldPropertyDelegate(SpapiSecurityMaskBit.CLINICAL_SETTING)

    @SerializedName("value") private var value: Long = 0

    override fun equals(other: Any?): Boolean = when {
        other is SpapiSecurityMask -> other.value == value
        else -> false
    }

    /**
     * True when every bit set in securityMask is also set here: 0b0111 has 0b0101, but 0b0101 does
     * not have 0b0110. A mask with no bits set always matches.
     */
    fun has(securityMask: SpapiSecurityMask) = value and securityMask.value == securityMask.value

    fun hasBitmask(bit: SpapiSecurityMaskBit) = bit.isSetIn(value)

    override fun hashCode() = value.hashCode()

    fun setBitmask(bit: SpapiSecurityMaskBit, value: Boolean) {
        this.value = bit.setIn(this.value, value)
    }

    override fun toString(): String = "SecurityMask { " +
            "basic=${this.basic}" +
            ", measurement=${this.measurement}" +
            ", firmwareUpdate=${this.firmwareUpdate}" +
            ", stimcon=${this.stimcon}" +
            "}"

    fun asLong() = value

    internal class BitfieldPropertyDelegate(private val bit: SpapiSecurityMaskBit) {
        operator fun getValue(ref: SpapiSecurityMask, property: KProperty<*>): Boolean = bit.isSetIn(ref.value)

        operator fun setValue(ref: SpapiSecurityMask, property: KProperty<*>, value: Boolean) {
            ref.value = bit.setIn(ref.value, value)
        }
    }
}
