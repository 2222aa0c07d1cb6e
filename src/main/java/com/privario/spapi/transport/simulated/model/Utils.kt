/*
 * Helpers for the simulated device model. They turn SpapiValues into bytes, either the wire form
 * or the persist form, by having each value write itself into a fresh in-memory stream. They
 * deep-copy values by feeding those bytes back into a parser, map plain Kotlin values onto SPAPI
 * enum values, and build sample recipient, device-number and firmware values. Map lookups return
 * encoded bytes. When the data is missing, one lookup returns an error payload and the versioned
 * lookup throws SpapiStatusException.
 */
package com.privario.spapi.transport.simulated.model

import com.privario.spapi.CombinedClassValue
import com.privario.spapi.SpapiException
import com.privario.spapi.err.SpapiErr
import com.privario.spapi.err.SpapiStatusException
import com.privario.spapi.`val`.AutomaticClassifierModeVal
import com.privario.spapi.`val`.PrivarioIdVal
import com.privario.spapi.`val`.ControlActiveProgramVal
import com.privario.spapi.`val`.DeviceNumberBuildStandardIdentifierVal
import com.privario.spapi.`val`.DeviceNumberChecksumDigitVal
import com.privario.spapi.`val`.DeviceNumberCompanyIdentifierVal
import com.privario.spapi.`val`.DeviceNumberProductModelVal
import com.privario.spapi.`val`.DeviceNumberProductTypeVal
import com.privario.spapi.`val`.DeviceNumberSerialNumberVal
import com.privario.spapi.`val`.DeviceNumberVal
import com.privario.spapi.`val`.FirmwareVersionBuildTypeVal
import com.privario.spapi.`val`.FirmwareVersionHardwarePlatformVal
import com.privario.spapi.`val`.FirmwareVersionMajorRevisionVal
import com.privario.spapi.`val`.FirmwareVersionMinorRevisionVal
import com.privario.spapi.`val`.FirmwareVersionProductPlatformVal
import com.privario.spapi.`val`.FirmwareVersionRevisionVal
import com.privario.spapi.`val`.FirmwareVersionVal
import com.privario.spapi.`val`.IntValue
import com.privario.spapi.`val`.RecipientDateOfBirthDayVal
import com.privario.spapi.`val`.RecipientDateOfBirthMonthVal
import com.privario.spapi.`val`.RecipientDateOfBirthVal
import com.privario.spapi.`val`.RecipientDateOfBirthYearVal
import com.privario.spapi.`val`.RecipientFirstNameVal
import com.privario.spapi.`val`.RecipientLastNameVal
import com.privario.spapi.`val`.RecipientUuidVal
import com.privario.spapi.`val`.RecipientVersion1ClazzVal
import com.privario.spapi.`val`.SpapiValue
import com.privario.spapi.`val`.UuidValue
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.util.UUID

/**
 * Each call gets its own ByteArrayOutputStream, and the bytes returned are that stream's contents
 * after the value has written its wire encoding into it.
 */
internal fun SpapiValue<*>.asByteArray() = toByteArray(ByteArrayOutputStream()).toByteArray()

/**
 * Works the same way as asByteArray but uses the persist encoding, so the two results can differ
 * for the same value.
 */
internal fun SpapiValue<*>.asPersistByteArray() = toPersistByteArray(ByteArrayOutputStream()).toByteArray()

/**
 * Values are encoded, and byte arrays pass through unchanged. Any other type, a String for
 * example, throws IllegalArgumentException with no message.
 */
internal fun asSpapiResponse(value: Any): ByteArray = when (value) {
    is SpapiValue<*> -> value.asByteArray()
    is ByteArray -> value
    else -> throw IllegalArgumentException()
}

private val hexArray = "0123456789abcdef".toCharArray()

/**
 * Each byte becomes two lowercase hex characters, so n bytes give 2n characters, and an empty
 * array gives an empty string.
 */
internal fun ByteArray.bytesToHex(): String {
    val hexChars = CharArray(size * 2)
    for (j in indices) {
        // Masking with 0xFF maps the signed byte into 0..255. For example, byte -1 becomes 255 and
        // prints as "ff".
        val v = (get(j)).toInt() and 0xFF
        // The high nibble comes first. For 0x3C, v is 60, 60 ushr 4 is 3 and 60 and 15 is 12,
        // which gives "3c".
        hexChars[j * 2] = hexArray[v ushr 4]
        hexChars[j * 2 + 1] = hexArray[v and 0x0F]
    }
    return String(hexChars)
}

/**
 * Deep copy made through the wire encoding. The creator must parse exactly the format that
 * asByteArray writes, and anything that format does not carry is not copied.
 */
internal fun <T : SpapiValue<*>> T.copy(creator: (ByteArrayInputStream) -> T): T {
    val inputStream = ByteArrayInputStream(asByteArray())
    return creator(inputStream)
}

/**
 * Same as copy, but through the persist encoding, so the creator must read that format instead.
 */
internal fun <T : SpapiValue<*>> T.persistCopy(creator: (ByteArrayInputStream) -> T): T {
    val inputStream = ByteArrayInputStream(asPersistByteArray())
    return creator(inputStream)
}

/**
 * Maps a zero-based index onto the programs, so 2 gives PROG_3. A negative value or 4 and above
 * throws.
 */
internal fun Int.toProgramVal(): ControlActiveProgramVal.Enum = when (this) {
    0 -> ControlActiveProgramVal.Enum.PROG_1
    1 -> ControlActiveProgramVal.Enum.PROG_2
    2 -> ControlActiveProgramVal.Enum.PROG_3
    3 -> ControlActiveProgramVal.Enum.PROG_4
    else -> throw IllegalArgumentException()
}

internal fun Boolean.toAutomaticClassifierModeVal(): AutomaticClassifierModeVal = if (this) {
    AutomaticClassifierModeVal(AutomaticClassifierModeVal.Enum.ENABLED)
} else {
    AutomaticClassifierModeVal(AutomaticClassifierModeVal.Enum.DISABLED)
}

internal fun createRecipientVal(
    privarioId: UUID,
    firstName: String,
    lastName: String,
    dayDOB: UInt,
    monthDOB: UInt,
    yearDOB: UInt,
): RecipientVersion1ClazzVal {
    val version1Val = RecipientVersion1ClazzVal()
    // A fresh random UUID is made on every call, so two calls with the same arguments give
    // recipients that differ in this field.
    version1Val.uniqueIdentifier = RecipientUuidVal(UUID.randomUUID())
    // The privario id is stored as the UUID's string form, not as a UUID value.
    version1Val.privarioId = PrivarioIdVal(privarioId.toString())
    version1Val.firstName = RecipientFirstNameVal(firstName)
    version1Val.lastName = RecipientLastNameVal(lastName)
    val dateOfBirth = RecipientDateOfBirthVal()
    // The date parts are widened from UInt to Long with no range check here, so day 40 or month 13
    // is accepted as given.
    dateOfBirth.day = RecipientDateOfBirthDayVal(dayDOB.toLong())
    dateOfBirth.month = RecipientDateOfBirthMonthVal(monthDOB.toLong())
    dateOfBirth.year = RecipientDateOfBirthYearVal(yearDOB.toLong())
    version1Val.dateOfBirth = dateOfBirth
    return version1Val
}

internal fun createDeviceNumberVal(
    companyIdentifier: Long = 1L,
    productType: Long = 1L,
    model: Long = 14L,
    serialNumber: Long = 1000L,
    buildStandardIdentifier: DeviceNumberBuildStandardIdentifierVal.Enum = DeviceNumberBuildStandardIdentifierVal.Enum.STANDARD_E,
): DeviceNumberVal {
    val deviceNumberVal = DeviceNumberVal()
    deviceNumberVal.companyIdentifier = DeviceNumberCompanyIdentifierVal(companyIdentifier)
    deviceNumberVal.productType = DeviceNumberProductTypeVal(productType)
    deviceNumberVal.productModel = DeviceNumberProductModelVal(model)
    deviceNumberVal.serialNumber = DeviceNumberSerialNumberVal(serialNumber)
    deviceNumberVal.buildStandardIdentifier = DeviceNumberBuildStandardIdentifierVal(buildStandardIdentifier)
    // The checksum digit is always 7, whatever the other arguments are.
    deviceNumberVal.checksumDigit = DeviceNumberChecksumDigitVal(7L)
    return deviceNumberVal
}

/**
 * A missing key does not throw. Instead it returns two 16-bit values, the PARAMETER_VALUE_INVALID
 * code followed by 0. The function is inline, so the body is expanded at each call site.
 */
internal inline fun <K : UuidValue, V : SpapiValue<*>> Map<K, V>.fetchAsByteArray(uuidValue: K): ByteArray = this[uuidValue]?.asByteArray() ?: run {
    ByteArrayOutputStream().apply {
        IntValue.UInt16(SpapiErr.PARAMETER_VALUE_INVALID.value, true).toByteArray(this)
        IntValue.UInt16(0, true).toByteArray(this)
    }
}.toByteArray()

internal inline fun <
        K : UuidValue,
        V1 : SpapiValue<*>,
        V2 : SpapiValue<*>,
        V3 : SpapiValue<*>,
        V4 : SpapiValue<*>,
        V : CombinedClassValue<V1, V2, V3, V4>
        > Map<K, V>.fetchAsByteArray(version: Int, uuidValue: K): ByteArray {
    // A null here, meaning the key is missing, falls through every Elvis branch below and throws.
    // This differs from the single-argument overload, which returns an error payload.
    val value = get(uuidValue)
    // The version picks one of four slots. The stored vN value is preferred, and otherwise the
    // conversion toVN() is tried. For example, version 3 with v3Val null and toV3() non-null
    // returns the bytes of the converted value. Any version outside 1..4 throws.
    return when (version) {
        1 -> {
            value?.v1Val?.asByteArray()
                ?: run { value?.toV1()?.asByteArray() }
                ?: throw SpapiStatusException(SpapiErr.PARAMETER_VALUE_INVALID.value)
        }

        2 -> {
            value?.v2Val?.asByteArray()
                ?: run { value?.toV2()?.asByteArray() }
                ?: throw SpapiStatusException(SpapiErr.PARAMETER_VALUE_INVALID.value)
        }

        3 -> {
            value?.v3Val?.asByteArray()
                ?: run { value?.toV3()?.asByteArray() }
                ?: throw SpapiStatusException(SpapiErr.PARAMETER_VALUE_INVALID.value)
        }

        4 -> {
            value?.v4Val?.asByteArray()
                ?: run { value?.toV4()?.asByteArray() }
                ?: throw SpapiStatusException(SpapiErr.PARAMETER_VALUE_INVALID.value)
        }

        else -> throw SpapiStatusException(SpapiErr.PARAMETER_VALUE_INVALID.value)
    }
}

/**
 * Validation for the simulated device: returns true when [condition] holds, and otherwise throws
 * the SPAPI error the device would answer with.
 */
internal fun spapiErrIfFalse(condition: Boolean, spapiErr: SpapiErr): Boolean {
    if (!condition) {
        throw SpapiException(spapiErr)
    }
    return true
}

/**
 * Validation for the simulated device: returns true when [condition] holds, and otherwise throws
 * [exception].
 */
internal fun throwIfFalse(condition: Boolean, exception: Exception): Boolean {
    if (!condition) {
        throw exception
    }
    return true
}

/**
 * A firmware version of the simulated processor: a standard clinical release, 1.1.1 on product
 * platform 1 and hardware platform A unless told otherwise.
 */
internal fun createFirmwareVersionVal(
    productPlatform: Long = 1L,
    revision: Long = 1L,
    hardwarePlatform: Long = 'A'.code.toLong(),
    majorRevision: Long = 1L,
    minorRevision: Long = 1L,
    buildType: FirmwareVersionBuildTypeVal.Enum = FirmwareVersionBuildTypeVal.Enum.STANDARD_CLINICAL_RELEASE,
): FirmwareVersionVal = FirmwareVersionVal().apply {
    this.productPlatform = FirmwareVersionProductPlatformVal(productPlatform)
    this.revision = FirmwareVersionRevisionVal(revision)
    // The hardware platform is held as a character code, so the default 'A' is stored as 65.
    this.hardwarePlatform = FirmwareVersionHardwarePlatformVal(hardwarePlatform)
    this.majorRevision = FirmwareVersionMajorRevisionVal(majorRevision)
    this.buildType = FirmwareVersionBuildTypeVal(buildType)
    this.minorRevision = FirmwareVersionMinorRevisionVal(minorRevision)
}
