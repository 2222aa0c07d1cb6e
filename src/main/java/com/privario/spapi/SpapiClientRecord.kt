/*
 * Models an SPAPI client as a serializable record whose field names are fixed for Gson, and
 * derives capability flags and a logging tag from its fields and optional device information. The
 * bonding and ASHA flags combine a stored flag with checks on the firmware revision string. The
 * logging tag hashes identity fields into a short hex code. Same-device matching needs the same
 * service type plus either the same identifier or the same non-blank serial number, while equals
 * and hashCode compare all fifteen constructor fields.
 */
package com.privario.spapi

import com.privario.lego.compattooth.bluetooth.DeviceInformation
import com.privario.spapi.transport.ble.util.requiresBonding
import com.privario.spapi.transport.ble.util.supportsAsha
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

/**
 * Essential information about an SPAPI Client
 */
data class SpapiClientRecord(
    @SerializedName("serviceType") val serviceType: String,
    @SerializedName("identifier") val identifier: String,
    @SerializedName("name") val name: String = DEFAULT_NAME,
    val isNameTruncated: Boolean = false,
    @SerializedName("locus") val locus: Int = 0,
    @SerializedName("bilateral") val isBilateral: Boolean = false,
    @SerializedName("ownId") val ownId: Long = 0L,
    @SerializedName("otherId") val otherId: Long = 0L,
    @SerializedName("model") val model: Int = 0,
    @SerializedName("kind") val kind: Int = 0,
    @SerializedName("bondingOptional") private val bondingOptional: Boolean = false,
    @SerializedName("hiSyncId") val hiSyncId: Long? = null,
    val isBonded: Boolean = false,
    @SerializedName("supportsAsha") val supportsAsha: Boolean = false,
    @SerializedName("deviceInformation") val deviceInformation: DeviceInformation? = null
) : Serializable {

    // Kind 6 never allows optional bonding; otherwise the flag or the firmware decides
    val isBondingOptional =
        (kind != 6) &&
                (bondingOptional || deviceInformation?.firmwareRevision?.let { !it.requiresBonding() } == true)

    /**
     * The stored flag alone decides when deviceInformation or its firmware revision is null,
     * because the let chain then yields null and null == true is false.
     */
    val isSupportsAsha =
        supportsAsha || deviceInformation?.firmwareRevision?.let { it.supportsAsha() } == true

    /**
     * Only -1 and 1 name a side, so the default locus 0 and any other value read as "UNKNOWN".
     */
    val locusDescription: String = when(locus) {
        -1 -> "LEFT"
        1 -> "RIGHT"
        else -> "UNKNOWN"
    }

    // Last four bytes of an MD5 over service type, identifier and firmware revision
    val loggingIdentifier: String = try {
        // If MD5 is not available, getInstance throws NoSuchAlgorithmException and the tag falls
        // back to "?".
        val digest = MessageDigest.getInstance("MD5")
        digest.update(serviceType.toByteArray())
        digest.update(identifier.toByteArray())
        // The revision is hashed only when present, so the same service type and identifier give a
        // different tag once a firmware revision is known or changes.
        deviceInformation?.firmwareRevision?.let{ digest.update(it.toByteArray()) }
        val md5Bytes = digest.digest()

        // For example, if the last digest bytes are 0x0A, 0xFF, 0x01 and 0x3C, kind 2 gives
        // "V0AFF013C" and any other kind gives "0AFF013C".
        val format = if (kind == 2) {
            "V%02X%02X%02X%02X"
        } else {
            "%02X%02X%02X%02X"
        }

        // An MD5 digest is always 16 bytes, so takeLast(4) yields four values. %02X prints a
        // negative Byte as its unsigned value, so -1 becomes "FF" and each byte takes exactly two
        // digits.
        String.format(format, *md5Bytes.takeLast(4).toTypedArray())
    } catch (e: NoSuchAlgorithmException) {
        "?"
    }

    /**
     * Determine if the [other] is the same physical device as this.
     *
     * Reactivation (if [identifier] changes but serial number stays the same) can make this
     * subtle.
     *
     * @param other The device to compare with
     *
     * @return `true` when the two records apply to the same physical BLE device, otherwise `false`
     */
    fun isTheSameDevice(other: SpapiClientRecord) =
        if (this === other) true
        else serviceType == other.serviceType &&
                (identifier == other.identifier ||
                        deviceInformation?.serialNumber
                            ?.takeIf { it.isNotBlank() }
                            ?.let { it == other.deviceInformation?.serialNumber } == true)

    /**
     * This compares the raw private bondingOptional, not the derived isBondingOptional, so records
     * with different flags are unequal even when the firmware makes both optional.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SpapiClientRecord) return false

        if (serviceType != other.serviceType) return false
        if (identifier != other.identifier) return false
        if (name != other.name) return false
        if (isNameTruncated != other.isNameTruncated) return false
        if (locus != other.locus) return false
        if (isBilateral != other.isBilateral) return false
        if (ownId != other.ownId) return false
        if (otherId != other.otherId) return false
        if (model != other.model) return false
        if (kind != other.kind) return false
        if (bondingOptional != other.bondingOptional) return false
        if (hiSyncId != other.hiSyncId) return false
        if (isBonded != other.isBonded) return false
        if (supportsAsha != other.supportsAsha) return false
        if (deviceInformation != other.deviceInformation) return false

        return true
    }

    /**
     * This hashes the same fields as equals, and both must change together. kind is added directly
     * because an Int's hash is its own value.
     */
    override fun hashCode(): Int {
        var result = serviceType.hashCode()
        result = 31 * result + identifier.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + isNameTruncated.hashCode()
        result = 31 * result + locus.hashCode()
        result = 31 * result + isBilateral.hashCode()
        result = 31 * result + ownId.hashCode()
        result = 31 * result + otherId.hashCode()
        result = 31 * result + model.hashCode()
        result = 31 * result + kind
        result = 31 * result + bondingOptional.hashCode()
        result = 31 * result + (hiSyncId?.hashCode() ?: 0)
        result = 31 * result + isBonded.hashCode()
        result = 31 * result + supportsAsha.hashCode()
        result = 31 * result + (deviceInformation?.hashCode() ?: 0)
        return result
    }

    companion object {
        /**
         * Java serialization rejects stored instances whose UID differs from this value.
         */
        private const val serialVersionUID = 2L
        const val DEFAULT_NAME = "?"
    }

}
