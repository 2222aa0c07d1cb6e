/*
 * Predicate that is true only for the bimodal hearing system type and false for any other type.
 */
package com.privario.sabretooth.connection

import com.privario.spapi.SpapiClient

private object IsBimodalHearingSystem : (SpapiClient.HearingSystemType) -> Boolean {

    override fun invoke(type: SpapiClient.HearingSystemType) =
        type == SpapiClient.HearingSystemType.BIMODAL

}
