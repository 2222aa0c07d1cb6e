/*
 * Function object that pulls out the enum carried by a SmartImplantImplantBatteryStateVal and
 * returns whatever its get() yields.
 */
package com.privario.sabretooth.connection

import com.privario.spapi.`val`.SmartImplantImplantBatteryStateVal

private object BatteryStateValue : (SmartImplantImplantBatteryStateVal) -> SmartImplantImplantBatteryStateVal.Enum {
    override fun invoke(value: SmartImplantImplantBatteryStateVal) = value.get()
}
