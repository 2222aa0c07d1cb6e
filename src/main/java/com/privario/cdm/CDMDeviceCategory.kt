/*
 * Device kinds that map one-to-one to fixed JSON strings. Parsing never throws on an unknown
 * string and instead wraps it as UnrecognisedEnum. Java serialisation goes through the JSON string
 * form.
 */
package com.privario.cdm

enum class CDMDeviceCategory(val value: String) : CDMToJsonPrimitive {
    IMPLANT("implant"),
    SOUND_PROCESSOR("soundProcessor"),
    REMOTE_CONTROL("remoteControl"),
    BONE_CONDUCTION_IMPLANT("boneConductionImplant"),
    BONE_CONDUCTION_SOUND_PROCESSOR("boneConductionSoundProcessor");

    /**
     * Java serialisation writes the JSON string and the type name instead of the enum constant.
     */
    override fun writeReplace(): Any = CDMSerialised(toJson(), "CDMDeviceCategory")

    override fun toJson(): String = value

    companion object {
        fun fromJson(json: Any?): CDMEnumValue<CDMDeviceCategory> = json.tryGetAsString().let { parse(s = it) }

        /**
         * Strict parsing behaves exactly like fromJson.
         */
        protected fun fromJsonStrict(json: Any?): CDMEnumValue<CDMDeviceCategory> = fromJson(json)

        /**
         * Matching is exact and case-sensitive, so "Implant" ends up as UnrecognisedEnum.
         */
        fun parse(s: String): CDMEnumValue<CDMDeviceCategory> = when (s) {
            "implant" -> RecognisedEnum(IMPLANT)
            "soundProcessor" -> RecognisedEnum(SOUND_PROCESSOR)
            "remoteControl" -> RecognisedEnum(REMOTE_CONTROL)
            "boneConductionImplant" -> RecognisedEnum(BONE_CONDUCTION_IMPLANT)
            "boneConductionSoundProcessor" -> RecognisedEnum(BONE_CONDUCTION_SOUND_PROCESSOR)
            else -> UnrecognisedEnum(CDMUnrecognisedEnum(s))
        }

        private const val serialVersionUID: Long = 1
    }
}
