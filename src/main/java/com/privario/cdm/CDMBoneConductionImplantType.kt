/*
 * Lists the known bone conduction implant types, each written to JSON as its lowercase string.
 * fromJson reads the value as a string and hands it to parse, which matches exact strings only. A
 * string with no match is kept as UnrecognisedEnum, so it is preserved rather than lost.
 * writeReplace makes Java serialization store the JSON string and the type name.
 */
package com.privario.cdm

public enum class CDMBoneConductionImplantType(
    public val `value`: String,
) : CDMToJsonPrimitive {
    /**
     * A real member, reached only by the literal "unrecognised". Unknown strings do not map here;
     * they become UnrecognisedEnum.
     */
    UNRECOGNISED("unrecognised"),
    OSI100("osi100"),
    OSI200("osi200"),
    ;

    /**
     * During serialization, stores the string value and the type name in place of the enum
     * constant.
     */
    public override fun writeReplace(): Any = CDMSerialised(toJson(), "CDMBoneConductionImplantType")

    public override fun toJson(): String = value

    public companion object {
        private const val serialVersionUID: Long = 1L

        /**
         * Parses [json] for late parsing
         */
        public fun fromJson(json: Any?): CDMEnumValue<CDMBoneConductionImplantType> =
            parse(tryGetAsString(json))

        /**
         * Parses [json]; same as [fromJson].
         */
        protected fun fromJsonStrict(json: Any?): CDMEnumValue<CDMBoneConductionImplantType> {
            return CDMBoneConductionImplantType.fromJson(json)
        }

        /**
         * Parses [s] for late parsing
         */
        public fun parse(s: String): CDMEnumValue<CDMBoneConductionImplantType> = when (s) {
            "unrecognised" -> RecognisedEnum(CDMBoneConductionImplantType.UNRECOGNISED)
            "osi100" -> RecognisedEnum(CDMBoneConductionImplantType.OSI100)
            "osi200" -> RecognisedEnum(CDMBoneConductionImplantType.OSI200)
            else -> UnrecognisedEnum(CDMUnrecognisedEnum(s))
        }
    }
}
