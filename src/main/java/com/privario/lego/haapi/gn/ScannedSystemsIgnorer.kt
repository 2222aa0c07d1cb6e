/*
 * Consumer that accepts a nullable scanned-systems result and discards it.
 */
package com.privario.lego.haapi.gn

import com.privario.lego.haapi.HaScannedSystems

private object ScannedSystemsIgnorer : (HaScannedSystems?) -> Unit {
    override fun invoke(systems: HaScannedSystems?) {}
}
