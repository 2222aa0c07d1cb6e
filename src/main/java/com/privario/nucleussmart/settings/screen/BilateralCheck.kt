/*
 * Returns true only when the service's connector laterality currently holds a Laterality.Bilateral
 * value, and false for any other laterality.
 */
package com.privario.nucleussmart.settings.screen

import com.privario.sabretooth.model.Laterality
import com.privario.wfu.connection.WfuSpapiService

internal class BilateralCheck : (WfuSpapiService) -> Boolean {
    override fun invoke(it: WfuSpapiService): Boolean {
        return it.connectors.laterality.value is Laterality.Bilateral
    }
}
