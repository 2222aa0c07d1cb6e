/*
 * Helpers for BLE scanning: the ASHA service UUID as a ParcelUuid, a test for ASHA service data in
 * a scan result, and a set copy made under a lock.
 */
@file:JvmName("BleSpapiManagerKt")

package com.privario.spapi.transport.ble

import android.os.ParcelUuid

import com.privario.spapi.transport.kble.AshaService

import no.nordicsemi.android.kotlin.ble.core.scanner.BleScanResult

val ashaServiceParcelUuid = ParcelUuid(AshaService.uuid)

val BleScanResult.hasAshaServiceData: Boolean
    get() {
        data?.scanRecord?.serviceData?.get(ashaServiceParcelUuid)?.let {
            return true
        }
        return false
    }

/**
 * Locks on the iterable itself, so writers must synchronize on that same object for the copy to be
 * consistent.
 */
fun <T> Iterable<T>.toSetSynchronized(): Set<T> = synchronized(this) { toSet() }
