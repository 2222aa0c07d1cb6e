package com.privario.cds.account

import androidx.annotation.VisibleForTesting
import com.privario.atlas.model.AtlasPersonDomain_1_1
import com.privario.atlas.model.AtlasPersonWithAliases_1_0
import com.privario.atlas.model.DeviceAndRelationshipRole
import com.privario.atlas.model.DeviceCapturedData
import com.privario.atlas.model.UserCapturedData
import com.privario.atlas.model.UserDomainRequest_1_0
import com.privario.cds.parseWithCdmDateFormat
import com.privario.cdm.CDMCICandidate
import com.privario.cdm.CDMCIRecipient
import com.privario.cdm.CDMChildRelationshipRole
import com.privario.cdm.CDMPrivarioImplant
import com.privario.cdm.CDMDate
import com.privario.cdm.CDMDependentRelationshipRole
import com.privario.cdm.CDMHealthCareProvider
import com.privario.cdm.CDMImplantID
import com.privario.cdm.CDMPerson
import com.privario.cdm.CDMRelationshipRole
import com.privario.cdm.CDMRelativeRelationshipRole
import com.privario.cdm.CDMRootIdentifier
import com.privario.cdm.CDMSerialNumber
import com.privario.cdm.CDMSoundProcessor
import com.privario.cdm.CDMSpouseRelationshipRole
import com.privario.cdm.CDMUIDString
import com.privario.cdm.JsonExtensions
import com.privario.cdm.copy
import com.privario.cdm.map
import com.privario.cdm.value
import com.privario.common.util.SLog
import com.privario.nucleussmart.device.abstraction.spapi.model.DateOfBirth
import com.privario.sabretooth.util.FormatUtils
import com.privario.spapi.`val`.ImplantResistorId3TypeVal
import com.privario.spapi.`val`.ImplantResistorId3Val
import java.util.Calendar
import java.util.Locale
import java.util.UUID

/**
 * Extensions to check people types.
 */
internal fun CDMPerson.isRecipient(): Boolean = personRoles?.any { it.value is CDMCIRecipient || it.value is CDMCICandidate } ?: false

/**
 * Creates a CDM Date given a year, month (1-12), and day (1-31).
 */
internal fun createCdmDateFormattedValue(year: Int, month: Int, day: Int) =
    year.toString().padStart(4, '0') +
    "-" + month.toString().padStart(2, '0') +
    "-" + day.toString().padStart(2, '0')

/**
 * Converts a [DateOfBirth] to a CDM Date for use in the [CDMPerson.dateBirth] field.
 * @return A CDMDate or `null` if the data was invalid.
 */
@VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
internal fun DateOfBirth.toCdmDate(): CDMDate? {
    val formattedValue = createCdmDateFormattedValue(year, month, day)
    // The string is built before validation so an invalid value can still appear in the warning.
    // Only the ranges are checked: day 31 passes for any month, and year 5, month 3, day 7 gives
    // "0005-03-07".
    return if (year > 0 && month in 1..12 && day in 1..31) {
        CDMDate(formattedValue)
    } else {
        SLog.w("Invalid CDM date: %s", formattedValue)
        null
    }
}

/**
 * The people in this domain's 'related' list that have a CDMRelationship with a CDMRelationshipRole
 * that would categorise them as a 'carer'.
 */
internal val AtlasPersonDomain_1_1.caresFor: List<AtlasPersonWithAliases_1_0>
    get() = related
        .filter { related ->
            related.relationship.relationshipRoles.any { relationshipRole ->
                relationshipRole.value?.isCarerRelationshipRole() ?: false
            }
        }
        .map { it.person }

internal fun CDMPerson.isClinician(): Boolean = personRoles?.any { it.value is CDMHealthCareProvider } ?: false

/**
 * Checks for the relationship roles that count as a carer role.
 */
internal fun CDMRelationshipRole.isCarerRelationshipRole() = when (this) {
    is CDMChildRelationshipRole -> true
    is CDMDependentRelationshipRole -> true
    is CDMSpouseRelationshipRole -> true
    is CDMRelativeRelationshipRole -> true
    else -> false
}

/**
 * Returns a copy of this serial number with any non-ASCII digits replaced with ASCII digits.
 */
internal fun CDMSerialNumber.ensureAsciiDigitsUsed() =
    CDMSerialNumber(rawString.changeToAsciiDigits())

/**
 * digitToIntOrNull maps any Unicode decimal digit to its value, so "A٣B" becomes "A3B". Characters
 * that are not digits are kept unchanged.
 */
@VisibleForTesting
internal fun String.changeToAsciiDigits():String =
    asSequence().joinToString(separator = "") { theChar ->
        theChar.digitToIntOrNull()?.toString() ?: theChar.toString()
    }

/**
 * Returns whether this CDM Date contains non-ASCII digits.
 */
internal fun CDMDate.containsNonAsciiDigits(): Boolean = with(FormatUtils) { rawString.containsNonAsciiDigits() }

/**
 * Returns a copy of this CDM Implant ID with any non-ASCII digits replaced with equivalent ASCII digits.
 * @return A new instance.
 */
internal fun CDMImplantID.ensureAsciiDigitsUsed(): CDMImplantID =
    CDMImplantID(rawString.changeToAsciiDigits())

/**
 * Creates a valid empty UUID from a truncated 8-digit UUID.
 * @return The same instance if it is already a valid UUID, is already a valid empty UUID or, if it cannot be converted to a valid empty UUID.
 */
@VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
internal fun CDMRootIdentifier<out CDMPerson>.toValidEmptyUuidIfRequired(): CDMRootIdentifier<CDMPerson> {
    // The truncated "0000-0000" value is replaced with a valid serialised empty UUID.
    return if (value.rawString == "0000-0000") {
        SLog.issue("CDMRootIdentifier rawString",
                "CDMRootIdentifier truncated empty UUID conversion",
                "Converted truncated empty UUID to be a valid empty UUID.")
        // Only the exact truncated string is replaced. Every other identifier is returned as
        // given.
        CDMRootIdentifier(CDMUIDString(JsonExtensions.serialiseToString(UUID(0, 0)))) // valid empty uuid
    } else if (!value.isValid) {
        // Invalid identifiers are logged with letters masked, then passed through unchanged rather
        // than rejected.
        SLog.issue("CDMRootIdentifier rawString",
                "CDMRootIdentifier string is invalid but not a truncated zero UUID.",
                "Anonymised rawString: %s",
                value.anonymise())
        this
    } else {
        this
    }
}

/**
 * Returns a copy of this CDM Date reformatted as yyyy-MM-dd.
 * @return The same instance, if the date cannot be parsed, or a new instance with the converted date.
 */
@VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
internal fun CDMDate.toUsLocaleFormattedOrUnchangedIfFails(source: String): CDMDate {
    return try {
        val calendar = Calendar.getInstance()
        val date = rawString.parseWithCdmDateFormat()
        calendar.time = date
        // Calendar.MONTH is zero-based, so 1 is added. A parsed date of 7 March 2005 reads MONTH 2
        // and is written as "2005-03-07". Parsing and field reads both use the default time zone
        // of Calendar.getInstance.
        CDMDate(createCdmDateFormattedValue(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)))
    } catch (e: Exception) {
        // Any exception keeps the original value, so the upload still goes ahead. The source names
        // the field for the log.
        SLog.issue("CDMDate rawString",
                "Domain upload data can not be fixed. Setting to null.", "Data source: %s", e, source)
        this
    }
}

/**
 * Given data to be uploaded to an aspect domain, checks/converts for:
 * - [CDMPerson] ID (false positive check).
 * - [CDMDate] date of birth to `yyyy-MM-dd`.
 * - [CDMDate] date of death to`yyyy-MM-dd`.
 * - [CDMSerialNumber] and [CDMImplantID] values to ASCII digits.
 *
 * @return A copy with invalid date of birth, death and person ID values corrected.
 */
internal fun DomainUploadData.fixInvalidData(): DomainUploadData {
    val deviceCapturedData = userDomainRequest.deviceCapturedData
    val recipientRef = deviceCapturedData.recipientRef
    val recipient = userDomainRequest.userCapturedData.recipient
    val userCapturedData = userDomainRequest.userCapturedData

    // A new request is built, but every other field of each device and recipient is kept through
    // copy. Null serial numbers, dates and refPerson values stay null.
    return copy(
            userDomainRequest = UserDomainRequest_1_0(
                    DeviceCapturedData(
                            deviceCapturedData.devices.map { deviceAndRoles ->
                                DeviceAndRelationshipRole(
                                        deviceAndRoles.device.copy(
                                                serialNumber = deviceAndRoles.device.serialNumber?.ensureAsciiDigitsUsed(),
                                                deviceRoles = deviceAndRoles.device.deviceRoles?.map { deviceRole ->
                                                    deviceRole.map { role ->
                                                        if (role is CDMPrivarioImplant && role.implantID != null) {
                                                            // Only implant roles that carry an ID are rebuilt.
                                                            // All other roles pass through as the same object.
                                                            role.copy(implantID = role.implantID?.ensureAsciiDigitsUsed())
                                                        } else {
                                                            role
                                                        }
                                                    }
                                                }),
                                        deviceAndRoles.relationshipRole)
                            },
                            recipientRef.copy(
                                    // Check for a valid unique identifier.
                                    refPerson = recipientRef.refPerson?.toValidEmptyUuidIfRequired(),
                                    dateBirth = recipientRef.dateBirth?.toUsLocaleFormattedOrUnchangedIfFails("userDomainRequest.deviceCapturedData.recipientRef.dateBirth"),
                                    dateDeath = recipientRef.dateDeath?.toUsLocaleFormattedOrUnchangedIfFails("userDomainRequest.deviceCapturedData.recipientRef.dateDeath"))),
                    UserCapturedData(
                            userCapturedData.recipient.copy(
                                    // Check for a valid unique identifier.
                                    id = recipient.id.toValidEmptyUuidIfRequired(),
                                    dateBirth = recipient.dateBirth?.toUsLocaleFormattedOrUnchangedIfFails("userDomainRequest.userCapturedData.recipient.dateBirth"),
                                    dateDeath = recipient.dateDeath?.toUsLocaleFormattedOrUnchangedIfFails("userDomainRequest.userCapturedData.recipient.dateDeath")),
                            userCapturedData.relationshipRole))
    )
}

/**
 * Replaces any non-Latin digits in the [CDMImplantID] string with Latin digits.
 */
private fun CDMImplantID.convertNonAsciiDigits(): CDMImplantID =
        CDMImplantID(with(FormatUtils) { rawString.convertNonAsciiDigits() })

/**
 * Replaces non-ASCII digits in the implant IDs of the devices in place.
 */
internal fun DomainUploadData.convertNonAsciiDigits(): DomainUploadData {
    // Unlike fixInvalidData, this changes the existing request. The device list is walked but not
    // copied, and each entry's device is replaced.
    userDomainRequest.deviceCapturedData.devices.forEach { deviceAndRoles ->
        val newDevice = deviceAndRoles.device.copy(
                deviceRoles = deviceAndRoles.device.deviceRoles?.map { deviceRole ->
                    deviceRole.map { role ->
                        if (role is CDMPrivarioImplant && role.implantID != null) {
                            role.copy(implantID = role.implantID?.convertNonAsciiDigits())
                        } else {
                            role
                        }
                    }
                })
        // The assignment goes into the existing DeviceAndRelationshipRole, so any holder of this
        // request sees the new device.
        deviceAndRoles.device = newDevice
    }

    // The same instance is returned, already changed.
    return this
}

/**
 * Returns the serial numbers of the devices that have a [CDMSoundProcessor] role.
 */
internal fun DeviceCapturedData.getSoundProcessorSerialNumbers(): List<CDMSerialNumber> =
    devices.flatMap { deviceAndRoles ->
        deviceAndRoles.device.deviceRoles
            ?.mapNotNull { it.value as? CDMSoundProcessor }
            ?.map { deviceAndRoles.device.serialNumber }
            ?: emptyList()
    }.filterNotNull()

@VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
internal fun ImplantResistorId3Val.toCdmString(): String? {
    // A null or unrecognised type returns null. NO_ID returns an empty string, which keeps "no ID"
    // apart from "unknown type".
    return when (type?.get()) {
        ImplantResistorId3TypeVal.Enum.NO_ID -> ""
        // A missing id is written as zeros. Locale.US keeps the digits ASCII: id 42 gives "0042".
        // Width is a minimum only, so 12345 gives "12345".
        ImplantResistorId3TypeVal.Enum.FOUR_DIGIT_ID -> "%04d".format(Locale.US, id?.get() ?: 0L)
        ImplantResistorId3TypeVal.Enum.SIX_DIGIT_ID -> "%06d".format(Locale.US, id?.get() ?: 0L)
        ImplantResistorId3TypeVal.Enum.SEVEN_DIGIT_ID -> "%07d".format(Locale.US, id?.get() ?: 0L)
        else -> null
    }
}

/**
 * Returns a copy of this identifier with every letter replaced by 'x'.
 */
@VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
internal fun CDMUIDString.anonymise(): CDMUIDString = CDMUIDString(rawString.replace(Regex("[a-zA-Z]"), "x"))
