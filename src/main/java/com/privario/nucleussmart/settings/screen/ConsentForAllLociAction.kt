/*
 * Function object taking a WfuSpapiService and giving update consent for every locus in
 * Locus.values.
 */
package com.privario.nucleussmart.settings.screen

import com.privario.sabretooth.model.Locus
import com.privario.wfu.connection.WfuSpapiService

internal object ConsentForAllLociAction : (WfuSpapiService) -> Unit {
    override fun invoke(service: WfuSpapiService) {
        // One giveConsent call per locus, in the order Locus.values yields them.
        Locus.values.forEach { locus -> service.firmwareUpdateManager.giveConsent(locus) }
    }
}
