package com.privario.cdm

/**
 * A single presentation in a speech reception threshold test
 */
class CDMSpeechReceptionThresholdPresentation(

    /**
     * The value that was presented for the test
     */
    val presentedValue: String,

    /**
     * The value that was returned from the presented value test, or null if there was none.
     */
    val responseValue: String? = null,

    /**
     * The date and time that the response was recorded.
     */
    val responseDateTime: CDMDateTime? = null,

    /**
     * The test percentage score of this response.
     */
    val percentScore: Int,

    /**
     * The signal to noise ratio in milliBel of this response.
     */
    val snr_mB: Int

) : CDMTypedEntity() {

    companion object {
        private const val serialVersionUID: Long = 1

        /** Full dataType schema for a CDMSpeechReceptionThresholdPresentation typed-entity */
        val SCHEMA = CDMSchemaFor<CDMSpeechReceptionThresholdPresentation>(
            "Privario",
            "Speech Reception Threshold Presentation",
            "1.0"
        )
    }

    /**
     * Every instance shares the one companion SCHEMA, and equals, hashCode and toJson all read it
     * through this property.
     */
    override val schema: CDMSchemaFor<CDMSpeechReceptionThresholdPresentation> = SCHEMA

    /**
     * Exact class match is required, so an instance of a subclass never equals one of this class
     * even with the same field values.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CDMSpeechReceptionThresholdPresentation

        if (presentedValue != other.presentedValue) return false
        if (responseValue != other.responseValue) return false
        if (responseDateTime != other.responseDateTime) return false
        if (percentScore != other.percentScore) return false
        if (snr_mB != other.snr_mB) return false
        if (schema != other.schema) return false

        return true
    }

    /**
     * Uses the same fields as equals, so equal presentations hash alike. A null responseValue or
     * responseDateTime adds 0.
     */
    override fun hashCode(): Int {
        var result = presentedValue.hashCode()
        result = 31 * result + (responseValue?.hashCode() ?: 0)
        result = 31 * result + (responseDateTime?.hashCode() ?: 0)
        result = 31 * result + percentScore.hashCode()
        result = 31 * result + snr_mB.hashCode()
        result = 31 * result + schema.hashCode()
        return result
    }

    /**
     * A null responseValue or responseDateTime is written as an explicit null entry rather than
     * being left out of the map.
     */
    override fun toJson(): Map<String, Any?> {
        val jsonMap = mutableMapOf<String, Any?>()

        jsonMap[Key.PRESENTED_VALUE] = presentedValue
        jsonMap[Key.RESPONSE_VALUE] = responseValue
        jsonMap[Key.RESPONSE_DATE_TIME] = responseDateTime?.toJson()
        jsonMap[Key.PERCENT_SCORE] = percentScore
        jsonMap[Key.SNR_M_B] = snr_mB
        jsonMap[Key.SCHEMA] = schema.toJson()

        return jsonMap
    }

    /** Serialises this entity as its raw JSON form. */
    override fun writeReplace(): Any =
        CDMSerialised(toRawString(toRawJson(toJson())), "CDMSpeechReceptionThresholdPresentation")

    object Key {
        /** The JSON-key for the property [CDMSpeechReceptionThresholdPresentation.presentedValue] */
        const val PRESENTED_VALUE = "presentedValue"
        /** The JSON-key for the property [CDMSpeechReceptionThresholdPresentation.responseValue] */
        const val RESPONSE_VALUE = "responseValue"
        /** The JSON-key for the property [CDMSpeechReceptionThresholdPresentation.responseDateTime] */
        const val RESPONSE_DATE_TIME = "responseDateTime"
        /** The JSON-key for the property [CDMSpeechReceptionThresholdPresentation.percentScore] */
        const val PERCENT_SCORE = "percentScore"
        /** The JSON-key for the property [CDMSpeechReceptionThresholdPresentation.snr_mB] */
        const val SNR_M_B = "snr_mB"
        // Holds the entity's schema rather than a property; toJson writes it next to the fields.
        const val SCHEMA = "schema"
    }
}
