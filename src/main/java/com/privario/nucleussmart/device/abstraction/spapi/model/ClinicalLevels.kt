package com.privario.nucleussmart.device.abstraction.spapi.model

import com.privario.spapi.`val`.MapAllowedAdjustments2Val

/**
 * The data class representing the clinical levels together with the allowed adjustments.
 */
data class ClinicalLevels(
    val volume: Int,
    val sensitivity: Int,
    val bass: Int,
    val treble: Int,
    val masterVolume: Int,
    val allowedAdjustments: MapAllowedAdjustments2Val
)
