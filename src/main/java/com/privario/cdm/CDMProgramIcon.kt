/*
 * Lists the program icon names together with their JSON strings. toJson writes an icon's string,
 * and parse maps a string back to an icon. Known strings are wrapped in RecognisedEnum, and any
 * other text is kept inside UnrecognisedEnum.
 */
package com.privario.cdm

@Suppress("EnumEntryName")
enum class CDMProgramIcon(val value: String) : CDMToJsonPrimitive {
    /**
     * UNKNOWN is a real recognised entry, so the unknown string that CDMProgram writes is read
     * back as RecognisedEnum(UNKNOWN).
     */
    UNKNOWN("unknown"),
    ICON1("icon1"),
    ICON2("icon2"),
    ICON3("icon3"),
    ICON4("icon4"),
    ONE_ON_ONE("oneOnOne"),
    CAFE("cafe"),
    CAR("car"),
    DISTANCE("distance"),
    GROUP("group"),
    HOME("home"),
    MUSIC("music"),
    OUTDOOR("outdoor"),
    SCHOOL("school"),
    TV("tv"),
    WORK("work"),
    SHOPPING("shopping"),
    /**
     * parse matches strings by hand, so a new entry also needs its own branch there or it will
     * read back as unrecognised.
     */
    AUTO("auto");


    override fun toJson(): String = value

    public override fun writeReplace(): Any = CDMSerialised(this.toJson(), "CDMProgramIcon")

    companion object {
        private const val serialVersionUID = 1L

        // The value is first read as a string and then matched by parse.
        fun fromJson(json: Any?): CDMEnumValue<CDMProgramIcon> = parse(json.tryGetAsString())

        // Adds no checks beyond fromJson.
        protected fun fromJsonStrict(json: Any?): CDMEnumValue<CDMProgramIcon> = fromJson(json)

        fun parse(s: String): CDMEnumValue<CDMProgramIcon> {
            // Matching is exact and case-sensitive: "Car" gives UnrecognisedEnum holding "Car",
            // while "car" gives RecognisedEnum(CAR).
            return when (s) {
                "unknown" -> RecognisedEnum(UNKNOWN)
                "icon1" -> RecognisedEnum(ICON1)
                "icon2" -> RecognisedEnum(ICON2)
                "icon3" -> RecognisedEnum(ICON3)
                "icon4" -> RecognisedEnum(ICON4)
                "oneOnOne" -> RecognisedEnum(ONE_ON_ONE)
                "cafe" -> RecognisedEnum(CAFE)
                "car" -> RecognisedEnum(CAR)
                "distance" -> RecognisedEnum(DISTANCE)
                "group" -> RecognisedEnum(GROUP)
                "home" -> RecognisedEnum(HOME)
                "music" -> RecognisedEnum(MUSIC)
                "outdoor" -> RecognisedEnum(OUTDOOR)
                "school" -> RecognisedEnum(SCHOOL)
                "tv" -> RecognisedEnum(TV)
                "work" -> RecognisedEnum(WORK)
                "shopping" -> RecognisedEnum(SHOPPING)
                "auto" -> RecognisedEnum(AUTO)
                else -> UnrecognisedEnum(CDMUnrecognisedEnum(s))
            }
        }
    }
}
