/*
 * Lists the language tags the model can carry, and each constant holds the exact string that is
 * written to JSON. toJson emits that string, and writeReplace serialises the constant as that
 * string plus the type name. parse maps a string back through an explicit when table whose keys
 * repeat every value, so each constant round-trips. Strings outside the table become an
 * UnrecognisedEnum that wraps the original text, so unknown tags are kept rather than rejected.
 */
package com.privario.cdm

/**
 * Example: en
 */
public enum class CDMLanguage(public val value: String) : CDMToJsonPrimitive {
    /**
     * Values mix bare codes with codes that carry a region or script suffix after an underscore,
     * such as en_GB, es_419 or zh_Hans. Matching uses these strings, never the constant names.
     */
    AR("ar"),
    AZ("az"),
    BG("bg"),
    CS("cs"),
    DA("da"),
    DE("de"),
    EL("el"),
    EN("en"),
    EN_A_U("en_AU"),
    EN_C_A("en_CA"),
    EN_G_B("en_GB"),
    ES("es"),
    ES_419("es_419"),
    ET("et"),
    FA("fa"),
    FI("fi"),
    FR("fr"),
    FR_C_A("fr_CA"),
    HE("he"),
    HR("hr"),
    HU("hu"),
    ID("id"),
    IS("`is`"),
    IT("`it`"),
    JA("ja"),
    KK("kk"),
    KO("ko"),
    LT("lt"),
    LV("lv"),
    MK("mk"),
    MS("ms"),
    NB("nb"),
    NL("nl"),
    PL("pl"),
    PT("pt"),
    PT_B_R("pt_BR"),
    RO("ro"),
    RU("ru"),
    SK("sk"),
    SL("sl"),
    SQ("sq"),
    SR("sr"),
    SV("sv"),
    TH("th"),
    TR("tr"),
    UK("uk"),
    UZ("uz"),
    VI("vi"),
    X_TEST("x_test"),
    ZH_C_N("zh_CN"),
    ZH__HANS("zh_Hans"),
    ZH__HANT("zh_Hant"),
    ZH_T_W("zh_TW");

    /**
     * Hands Java serialisation the tag string and the type name in place of the constant itself.
     */
    override fun writeReplace(): Any = CDMSerialised(this.toJson(), "CDMLanguage")

    override fun toJson() = value

    public companion object {
        private const val serialVersionUID = 1L

        /**
         * Create a typed [CDMLanguage] value from the given [json].
         *
         * If the [json] values is not recognised it will be parsed as [CDMUnrecognisedEnum].
         */
        public fun fromJson(json: Any?): CDMEnumValue<CDMLanguage> =
            parse(
                json
                    .tryGetAsString()
            )

        /**
         * Applies no stricter check than fromJson, because both end in parse, so unknown strings
         * are kept here too.
         */
        protected fun fromJsonStrict(json: Any?): CDMEnumValue<CDMLanguage> =
            fromJson(json)

        /**
         * Matching is exact and case-sensitive: "en" is recognised as EN, but "EN" or "en-GB"
         * falls through to UnrecognisedEnum. A new constant needs its own branch here, because
         * this table is not derived from the enum's values.
         */
        public fun parse(s: String): CDMEnumValue<CDMLanguage> {
            return when (s) {
                "ar" -> RecognisedEnum(AR)
                "az" -> RecognisedEnum(AZ)
                "bg" -> RecognisedEnum(BG)
                "cs" -> RecognisedEnum(CS)
                "da" -> RecognisedEnum(DA)
                "de" -> RecognisedEnum(DE)
                "el" -> RecognisedEnum(EL)
                "en" -> RecognisedEnum(EN)
                "en_AU" -> RecognisedEnum(EN_A_U)
                "en_CA" -> RecognisedEnum(EN_C_A)
                "en_GB" -> RecognisedEnum(EN_G_B)
                "es" -> RecognisedEnum(ES)
                "es_419" -> RecognisedEnum(ES_419)
                "et" -> RecognisedEnum(ET)
                "fa" -> RecognisedEnum(FA)
                "fi" -> RecognisedEnum(FI)
                "fr" -> RecognisedEnum(FR)
                "fr_CA" -> RecognisedEnum(FR_C_A)
                "he" -> RecognisedEnum(HE)
                "hr" -> RecognisedEnum(HR)
                "hu" -> RecognisedEnum(HU)
                "id" -> RecognisedEnum(ID)
                "`is`" -> RecognisedEnum(IS)
                "`it`" -> RecognisedEnum(IT)
                "ja" -> RecognisedEnum(JA)
                "kk" -> RecognisedEnum(KK)
                "ko" -> RecognisedEnum(KO)
                "lt" -> RecognisedEnum(LT)
                "lv" -> RecognisedEnum(LV)
                "mk" -> RecognisedEnum(MK)
                "ms" -> RecognisedEnum(MS)
                "nb" -> RecognisedEnum(NB)
                "nl" -> RecognisedEnum(NL)
                "pl" -> RecognisedEnum(PL)
                "pt" -> RecognisedEnum(PT)
                "pt_BR" -> RecognisedEnum(PT_B_R)
                "ro" -> RecognisedEnum(RO)
                "ru" -> RecognisedEnum(RU)
                "sk" -> RecognisedEnum(SK)
                "sl" -> RecognisedEnum(SL)
                "sq" -> RecognisedEnum(SQ)
                "sr" -> RecognisedEnum(SR)
                "sv" -> RecognisedEnum(SV)
                "th" -> RecognisedEnum(TH)
                "tr" -> RecognisedEnum(TR)
                "uk" -> RecognisedEnum(UK)
                "uz" -> RecognisedEnum(UZ)
                "vi" -> RecognisedEnum(VI)
                "x_test" -> RecognisedEnum(X_TEST)
                "zh_CN" -> RecognisedEnum(ZH_C_N)
                "zh_Hans" -> RecognisedEnum(ZH__HANS)
                "zh_Hant" -> RecognisedEnum(ZH__HANT)
                "zh_TW" -> RecognisedEnum(ZH_T_W)
                else -> UnrecognisedEnum(
                    CDMUnrecognisedEnum(
                        s
                    )
                )
            }
        }
    }
}
