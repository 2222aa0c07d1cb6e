/*
 * Holds eight nullable UInt counters and converts them to and from a JSON map. toJson writes each
 * counter under its Key name. fromJson reads the same names back through
 * CDMSoundProcessorUsageMetricsBLELinkDisconnectionsFromJsonStrict. For Java serialization,
 * writeReplace stands in a CDMSerialised that carries the raw JSON text and the class name, so the
 * JSON form is what gets written. equals and hashCode both cover all eight fields.
 */
package com.privario.cdm

import kotlin.UInt

/**
 * Each counter defaults to null, so callers pass only the counts they have, by name.
 */
open class CDMSoundProcessorUsageMetricsBLELinkDisconnections constructor(

    val localHostTermination: UInt?  = null,

    val remoteUserTermination: UInt?  = null,

    val pastInstantTermination: UInt?  = null,

    val supervisorTimeout: UInt?  = null,

    val lowPowerAcqTimeout: UInt?  = null,

    val decryptError: UInt?  = null,

    val lmpResponseTimeout: UInt?  = null,

    val unspecifiedError: UInt?  = null,
): CDMEntity() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass instead of using an is check keeps equals symmetric for this open
        // class. An instance of a subclass never equals a base instance that has the same field
        // values.
        if (javaClass != other?.javaClass) return false

        other as CDMSoundProcessorUsageMetricsBLELinkDisconnections

        if (localHostTermination != other.localHostTermination) return false
        if (remoteUserTermination != other.remoteUserTermination) return false
        if (pastInstantTermination != other.pastInstantTermination) return false
        if (supervisorTimeout != other.supervisorTimeout) return false
        if (lowPowerAcqTimeout != other.lowPowerAcqTimeout) return false
        if (decryptError != other.decryptError) return false
        if (lmpResponseTimeout != other.lmpResponseTimeout) return false
        if (unspecifiedError != other.unspecifiedError) return false

        return true
    }

    /**
     * Starts at 0 and folds in each field with the multiplier 31. A null field contributes 0
     * through Kotlin's nullable hashCode, so an all-null object hashes to 0. With only
     * decryptError = 1u, the result is 1 * 31 * 31 = 961, because two fields follow decryptError.
     */
    override fun hashCode(): Int {
        var result = 0
        result = 31 * result + localHostTermination.hashCode()
        result = 31 * result + remoteUserTermination.hashCode()
        result = 31 * result + pastInstantTermination.hashCode()
        result = 31 * result + supervisorTimeout.hashCode()
        result = 31 * result + lowPowerAcqTimeout.hashCode()
        result = 31 * result + decryptError.hashCode()
        result = 31 * result + lmpResponseTimeout.hashCode()
        result = 31 * result + unspecifiedError.hashCode()
        return result
    }

    /**
     * All eight keys are written even when their value is null, so the map always has eight
     * entries. toLong widens the unsigned value, so UInt.MAX_VALUE is written as 4294967295 rather
     * than as a negative number.
     */
    override fun toJson(): Map<String, Any?> {
        val json = mutableMapOf<String, Any?>()

        json["localHostTermination"] = localHostTermination?.toLong()
        json["remoteUserTermination"] = remoteUserTermination?.toLong()
        json["pastInstantTermination"] = pastInstantTermination?.toLong()
        json["supervisorTimeout"] = supervisorTimeout?.toLong()
        json["lowPowerAcqTimeout"] = lowPowerAcqTimeout?.toLong()
        json["decryptError"] = decryptError?.toLong()
        json["lmpResponseTimeout"] = lmpResponseTimeout?.toLong()
        json["unspecifiedError"] = unspecifiedError?.toLong()

        return json
    }

    /**
     * These strings repeat the literals used in toJson and in the parser, so renaming a key means
     * changing all three places.
     */
    object Key {

        const val LOCAL_HOST_TERMINATION: String = "localHostTermination"

        const val REMOTE_USER_TERMINATION: String = "remoteUserTermination"

        const val PAST_INSTANT_TERMINATION: String = "pastInstantTermination"

        const val SUPERVISOR_TIMEOUT: String = "supervisorTimeout"

        const val LOW_POWER_ACQ_TIMEOUT: String = "lowPowerAcqTimeout"

        const val DECRYPT_ERROR: String = "decryptError"

        const val LMP_RESPONSE_TIMEOUT: String = "lmpResponseTimeout"

        const val UNSPECIFIED_ERROR: String = "unspecifiedError"

    }

    /**
     * The class name is passed as a literal string, so it must be updated by hand if the class is
     * renamed.
     */
    override fun writeReplace(): Any {
        return CDMSerialised(toJson().toRawJson().toRawString(), "CDMSoundProcessorUsageMetricsBLELinkDisconnections")
    }

    companion object {
        /** Reads this object from its JSON map; absent fields stay null. */
        fun fromJson(json: Map<String, Any?>): CDMSoundProcessorUsageMetricsBLELinkDisconnections = fromJsonStrict(json)

        /**
         * Delegates to the singleton parser object.
         */
        internal fun fromJsonStrict(json: Map<String, Any?>): CDMSoundProcessorUsageMetricsBLELinkDisconnections = CDMSoundProcessorUsageMetricsBLELinkDisconnectionsFromJsonStrict(json)

        /**
         * A fixed version number for Java serialization of this class.
         */
        @Suppress("ConstPropertyName")
        private const val serialVersionUID: Long = 1L
    }
}
