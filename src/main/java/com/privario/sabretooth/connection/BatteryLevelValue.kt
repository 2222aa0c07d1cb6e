/*
 * Function object that unwraps an ImplantBatteryLevel2Val into its enum value by calling get().
 */
package com.privario.sabretooth.connection

import com.privario.spapi.`val`.ImplantBatteryLevel2Val

private object BatteryLevelValue : (ImplantBatteryLevel2Val) -> ImplantBatteryLevel2Val.Enum {
    override fun invoke(value: ImplantBatteryLevel2Val) = value.get()
}
