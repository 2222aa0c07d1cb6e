/*
 * Internal function object that unwraps a fast-charge toggle value into its enum through get();
 * being internal, it is visible across the module.
 */
package com.privario.sabretooth.connection

import com.privario.spapi.`val`.SmartImplantImplantFastChargeToggleVal

internal object FastChargeToggleValue : (SmartImplantImplantFastChargeToggleVal)
-> SmartImplantImplantFastChargeToggleVal.Enum {
    override fun invoke(
        value: SmartImplantImplantFastChargeToggleVal
    ) = value.get()
}
