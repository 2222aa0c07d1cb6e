/*
 * Predicate that accepts a client only when its deviceNumber equals the number given at
 * construction.
 */
package com.privario.spapi.transport.ble

import com.privario.spapi.SpapiClient
import com.privario.spapi.SpapiDeviceNumber

internal class DeviceNumberMatcher(
    private val spapiDeviceNumber: SpapiDeviceNumber
) : (SpapiClient) -> Boolean {
    override fun invoke(it: SpapiClient) = it.deviceNumber == spapiDeviceNumber
}
