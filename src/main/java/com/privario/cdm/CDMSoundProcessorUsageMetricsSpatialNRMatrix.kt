/*
 * Holds four optional unsigned counts, one for each strength band, and converts them to and from a
 * JSON map. Parsing runs fromJson, then fromJsonStrict, then the builder lambda, which reads each
 * Key name and leaves missing ones null. toJson writes the same names back. Java serialisation
 * replaces the object with a CDMSerialised that carries its JSON text and type name.
 */
package com.privario.cdm

open class CDMSoundProcessorUsageMetricsSpatialNRMatrix(
    val strength1to5: UInt? = null,
    val strength6to10: UInt? = null,
    val strength11to20: UInt? = null,
    val strength21to30: UInt? = null,
) : CDMEntity() {

    companion object {
        /** Reads this object from its JSON map; absent fields stay null. */
        fun fromJson(json: Map<String, Any?>): CDMSoundProcessorUsageMetricsSpatialNRMatrix = fromJsonStrict(json)

        /**
         * Delegates to the builder lambda, which converts each present value with UInt.fromJson.
         */
        internal fun fromJsonStrict(json: Map<String, Any?>): CDMSoundProcessorUsageMetricsSpatialNRMatrix = CDMSoundProcessorUsageMetricsSpatialNRMatrixFromJson(json)

        private const val serialVersionUID = 1L
    }
    
    /**
     * These key names are shared by toJson and the builder, so a map written here parses back to
     * an equal object.
     */
    object Key {
        const val STRENGTH1TO5 = "strength1to5"
        const val STRENGTH6TO10 = "strength6to10"
        const val STRENGTH11TO20 = "strength11to20"
        const val STRENGTH21TO30 = "strength21to30"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Compares exact runtime classes, so a subclass instance never equals a base instance with
        // the same counts.
        if (javaClass != other?.javaClass) return false
        other as CDMSoundProcessorUsageMetricsSpatialNRMatrix
        if (strength1to5 != other.strength1to5) return false
        if (strength6to10 != other.strength6to10) return false
        if (strength11to20 != other.strength11to20) return false
        if (strength21to30 != other.strength21to30) return false
        return true
    }

    override fun hashCode(): Int
    {
        var result = 0
        // With all fields null the hash is 0. With strength1to5 = 1 and the rest null, the hash is
        // 1·31³ = 29791.
        result = 31 * result + (strength1to5?.hashCode() ?: 0)
        result = 31 * result + (strength6to10?.hashCode() ?: 0)
        result = 31 * result + (strength11to20?.hashCode() ?: 0)
        result = 31 * result + (strength21to30?.hashCode() ?: 0)
        return result
    }

    override fun toJson(): Map<String, Any?> {
        // Every key is written, even when its value is null. Each UInt widens to Long, so
        // 3000000000 stays positive instead of wrapping negative as an Int.
        return mutableMapOf(
            Key.STRENGTH1TO5 to strength1to5?.toLong(),
            Key.STRENGTH6TO10 to strength6to10?.toLong(),
            Key.STRENGTH11TO20 to strength11to20?.toLong(),
            Key.STRENGTH21TO30 to strength21to30?.toLong()
        )
    }

    /**
     * Java serialisation writes the returned CDMSerialised in place of this object.
     */
    override fun writeReplace(): Any {
        return CDMSerialised(toJson().toRawJson().toRawString(), "CDMSoundProcessorUsageMetricsSpatialNRMatrix")
    }
}
