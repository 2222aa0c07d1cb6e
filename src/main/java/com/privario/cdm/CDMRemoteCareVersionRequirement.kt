/*
 * Records the minimum versions that remote care requires: an app semantic version wrapped in a
 * CDMValue, and a root identifier pointing at a firmware document. It extends CDMEntity with no
 * schema, so equality, hashing and JSON cover only these two fields. Decoding passes from fromJson
 * through fromJsonStrict to a separate top-level function.
 */
package com.privario.cdm

open class CDMRemoteCareVersionRequirement(
    /** The minimum required app version number. */
    val minAppVersion: CDMValue<CDMSemanticVersion>? = null,
    /** The unique ID of the minimum required Sound Processor firmware version document. */
    val refMinSoundProcessorFirmwareVersion: CDMRootIdentifier<CDMFirmware>? = null
    
): CDMEntity() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact runtime class must match, so a subclass with the same fields is not equal.
        if (javaClass != other?.javaClass) return false

        other as CDMRemoteCareVersionRequirement

        if (minAppVersion != other.minAppVersion) return false
        if (refMinSoundProcessorFirmwareVersion != other.refMinSoundProcessorFirmwareVersion) return false

        return true
    }

    override fun hashCode(): Int {
        var result = minAppVersion?.hashCode() ?: 0
        result = 31 * result + (refMinSoundProcessorFirmwareVersion?.hashCode() ?: 0)
        return result
    }

    /**
     * Both keys are always written, with null when a field is absent. The firmware key is spelled
     * "ref_MinSoundProcessorFirmwareVersion", not the property name.
     */
    override fun toJson(): Map<String, Any?> {
        val map = LinkedHashMap<String, Any?>()
        map[Key.MIN_APP_VERSION] = minAppVersion?.toJson()
        map[Key.REF_MIN_SOUND_PROCESSOR_FIRMWARE_VERSION] = refMinSoundProcessorFirmwareVersion?.toJson()
        return map
    }

    /**
     * Java serialisation stores the JSON text plus this type name in place of the object.
     */
    override fun writeReplace(): Any =
        CDMSerialised(
            toJson().toRawJson().toRawString(),
            "CDMRemoteCareVersionRequirement"
        )

    companion object {
        /** Reads this object from its JSON map; absent fields stay null. */
        fun fromJson(json: Map<String, Any?>): CDMRemoteCareVersionRequirement = fromJsonStrict(json)

        // Returns a plain object rather than a CDMValue, so unlike the setting's readers there is
        // no Unrecognised result here.
        internal fun fromJsonStrict(json: Map<String, Any?>): CDMRemoteCareVersionRequirement = CDMRemoteCareVersionRequirementFromJsonStrict(json)

        private const val serialVersionUID = 1L
    }

    object Key {
        const val MIN_APP_VERSION = "minAppVersion"
        const val REF_MIN_SOUND_PROCESSOR_FIRMWARE_VERSION = "ref_MinSoundProcessorFirmwareVersion"
    }
}
