package com.privario.sabretooth.analytics

import com.privario.lego.haapi.HaBrand
import com.privario.sabretooth.model.Locus

/**
 * Analytics logging of the hearing aid configuration
 */
interface HaapiAnalyticsLogger {

    /**
     * Set the hearing aid configuration
     *
     * @param side The hearing aid locus
     * @param model The hearing aid model
     * @param firmwareVersion The hearing aid firmware version
     * @param brand The hearing aid brand
     */
    fun setHearingAidConfiguration(side: Locus, model: String, firmwareVersion: String, brand: HaBrand)

    /**
     * Clear the hearing aid configuration
     */
    fun clearHearingAidConfiguration()
}
