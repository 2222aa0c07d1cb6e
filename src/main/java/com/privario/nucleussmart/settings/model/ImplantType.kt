/*
 * Collapses each ImplantModelVal.Enum model into one of seven series constants through the
 * companion's valueOf, which returns null only for UNSUPPORTED_VALUE.
 */
package com.privario.nucleussmart.settings.model

import com.privario.spapi.`val`.ImplantModelVal

/**
 * The [ImplantModelVal.Enum] values grouped by implant series
 */
enum class ImplantType {
    CI22M_SERIES_IMPLANT,
    CI24R_CI24M_SERIES_IMPLANT,
    CI24RE_SERIES_IMPLANT,
    CI500_SERIES_IMPLANT,
    CI600_SERIES_IMPLANT,
    CI1000_SERIES_IMPLANT,
    TI1100_SERIES_IMPLANT;

    companion object {
        /**
         * Overloads the enum's built-in valueOf(String) by parameter type, so passing an
         * ImplantModelVal.Enum runs this mapping rather than a name lookup. The when has no else
         * branch, so it must name every ImplantModelVal.Enum constant; a constant added to that
         * enum stops compilation here until it is given a series.
         */
        @Suppress("ComplexMethod")
        fun valueOf(implantModel: ImplantModelVal.Enum): ImplantType? = when (implantModel) {
            ImplantModelVal.Enum.NUCLEUS_22_M -> CI22M_SERIES_IMPLANT
            // Seven NUCLEUS_24 variants, ABI and double-array included, share one series; e.g.
            // NUCLEUS_24_CONTOUR yields CI24R_CI24M_SERIES_IMPLANT.
            ImplantModelVal.Enum.NUCLEUS_24,
            ImplantModelVal.Enum.NUCLEUS_24K,
            ImplantModelVal.Enum.NUCLEUS_24_CONTOUR,
            ImplantModelVal.Enum.NUCLEUS_24_CONTOUR_ADVANCE,
            ImplantModelVal.Enum.NUCLEUS_24_M_HYBRID,
            ImplantModelVal.Enum.NUCLEUS_24_ABI,
            ImplantModelVal.Enum.NUCLEUS_24_DOUBLE_ARRAY -> CI24R_CI24M_SERIES_IMPLANT
            // CI422 is grouped with the FREEDOM models rather than getting its own series.
            ImplantModelVal.Enum.FREEDOM_STRAIGHT,
            ImplantModelVal.Enum.FREEDOM_CONTOUR,
            ImplantModelVal.Enum.FREEDOM_CONTOUR_ADVANCE,
            ImplantModelVal.Enum.FREEDOM_HYBRID_S8,
            ImplantModelVal.Enum.FREEDOM_HYBRID_S12,
            ImplantModelVal.Enum.FREEDOM_HYBRID_L24,
            ImplantModelVal.Enum.CI422 -> CI24RE_SERIES_IMPLANT
            // ABI541 sits in this series with the CI5 models; ABI641 and ABI1041 below follow the
            // same pattern.
            ImplantModelVal.Enum.CI512,
            ImplantModelVal.Enum.CI513,
            ImplantModelVal.Enum.CI522,
            ImplantModelVal.Enum.CI532,
            ImplantModelVal.Enum.ABI541,
            ImplantModelVal.Enum.CI551 -> CI500_SERIES_IMPLANT
            ImplantModelVal.Enum.CI612,
            ImplantModelVal.Enum.CI622,
            ImplantModelVal.Enum.CI622D,
            ImplantModelVal.Enum.CI624,
            ImplantModelVal.Enum.CI624D,
            ImplantModelVal.Enum.CI632,
            ImplantModelVal.Enum.CI632D,
            ImplantModelVal.Enum.ABI641 -> CI600_SERIES_IMPLANT
            ImplantModelVal.Enum.CI1012,
            ImplantModelVal.Enum.CI1022,
            ImplantModelVal.Enum.CI1022D,
            ImplantModelVal.Enum.CI1024,
            ImplantModelVal.Enum.CI1024D,
            ImplantModelVal.Enum.CI1032,
            ImplantModelVal.Enum.CI1032D,
            ImplantModelVal.Enum.CI1032P,
            ImplantModelVal.Enum.ABI1041 -> CI1000_SERIES_IMPLANT
            // Branch order has no effect, since each constant appears in exactly one branch.
            ImplantModelVal.Enum.TI1112,
            ImplantModelVal.Enum.TI1122,
            ImplantModelVal.Enum.TI1132,
            ImplantModelVal.Enum.TI1124,
            ImplantModelVal.Enum.TI1124D,
            ImplantModelVal.Enum.TI1122D,
            ImplantModelVal.Enum.TI1132D -> TI1100_SERIES_IMPLANT
            // The only model with no series, so callers must handle the null result.
            ImplantModelVal.Enum.UNSUPPORTED_VALUE -> null
        }
    }
}
