/*
 * Labels a device by its side name for logs, or writes the literal text null.
 */
package com.privario.nucleussmart.device.abstraction.spapi.collection

import com.privario.nucleussmart.device.abstraction.spapi.device.SpapiDevice

internal object DeviceSideLabel : (SpapiDevice) -> CharSequence {

    override fun invoke(device: SpapiDevice): CharSequence {
        return device.side?.name ?: "null"
    }
}
