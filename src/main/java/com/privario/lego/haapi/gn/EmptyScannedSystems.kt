/*
 * Supplies a new scanned-systems result that holds an empty list.
 */
package com.privario.lego.haapi.gn

import com.privario.lego.haapi.HaScannedSystems

private object EmptyScannedSystems : () -> HaScannedSystems {
    override fun invoke(): HaScannedSystems = HaScannedSystems(emptyList())
}
