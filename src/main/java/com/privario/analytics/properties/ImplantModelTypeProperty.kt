/*
 * Maps implant model constants to display strings, with spaces, parentheses and plus signs kept in
 * the strings. Unlike its sibling properties, it has no key and no keyValue, so it cannot be
 * passed on as an AnalyticsProperty by itself.
 */
package com.privario.analytics.properties

enum class ImplantModelTypeProperty(val value: String) {
    CI22M("CI22M"),
    CI24M("CI24M"),
    CI24R_ST("CI24R (ST)"),
    CI24R_CS("CI24R (CS)"),
    CI24R_CA("CI24R (CA)"),
    CI24MH_HYBRID_L24("CI24MH (Hybrid L24)"),
    ABI24M("ABI24M"),
    CI11_PLUS_11_PLUS_2M("CI11 + 11 + 2M"),
    CI24RE_ST("CI24RE (ST)"),
    CI24RE_CS("CI24RE (CS)"),
    CI24RE_CA("CI24RE (CA)"),
    CI8REH_HYBRID_S8("CI8REH (Hybrid S8)"),
    CI12REH_HYBRID_S12("CI12REH (Hybrid S12)"),
    CI24REH_HYBRID_L24("CI24REH (Hybrid L24)"),
    CI422("CI422"),
    CI512("CI512"),
    CI513("CI513"),
    CI522("CI522"),
    CI532("CI532"),
    ABI541("ABI541"),
    CI551("CI551"),
    CI612("CI612"),
    CI622("CI622"),
    /**
     * Suffixed models such as "(D)" are separate constants, each with its own string, rather than
     * variants of the base model.
     */
    CI622_D("CI622 (D)"),
    CI624("CI624"),
    CI624_D("CI624 (D)"),
    CI632("CI632"),
    CI632_D("CI632 (D)"),
    ABI641("ABI641"),
    CI1012("CI1012"),
    CI1022("CI1022"),
    CI1022_D("CI1022 (D)"),
    CI1024("CI1024"),
    CI1024_D("CI1024 (D)"),
    CI1032("CI1032"),
    CI1032_D("CI1032 (D)"),
    CI1032_P("CI1032 (P)"),
    ABI1041("ABI1041"),
    TI1112("TI1112"),
    TI1122("TI1122"),
    TI1132("TI1132"),
    TI1124("TI1124"),
    TI1124_D("TI1124 (D)"),
    TI1122_D("TI1122 (D)"),
    TI1132_D("TI1132 (D)"),
    /**
     * CI24RE without a suffix is distinct from the ST, CS and CA constants above. It sits after
     * the TI models, so ordinal order does not group model families.
     */
    CI24RE("CI24RE"),
    UNKNOWN("Unknown")
}
