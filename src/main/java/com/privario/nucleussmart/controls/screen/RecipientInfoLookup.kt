/*
 * Finds the recipient in the device configuration of a service's first usable connector, and
 * returns it as a one-item Maybe, or an empty Maybe if none is found.
 */
package com.privario.nucleussmart.controls.screen

import com.privario.spapi.`val`.RecipientVersion1ClazzVal
import com.privario.wfu.connection.WfuSpapiService
import io.reactivex.Maybe
import io.reactivex.MaybeSource

object RecipientInfoLookup : (WfuSpapiService) -> MaybeSource<out RecipientVersion1ClazzVal> {
    override fun invoke(service: WfuSpapiService): MaybeSource<out RecipientVersion1ClazzVal> {
        // Only the first usable connector is read, so if its configuration, value or recipient is
        // null, the result is empty and later connectors are not checked.
        return service.connectors.firstOrNull { it.isUsable }
            ?.deviceConfiguration
            ?.value
            ?.recipient
            ?.let { Maybe.just(it) }
            ?: Maybe.empty()
    }
}
