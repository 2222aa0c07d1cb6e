/*
 * Adds an extension that returns a NonSpapiHearingAidService when the lookup of the companion's
 * service UUID is non-null, and null otherwise.
 */
@file:JvmName("NonSpapiHearingAidServiceKt")

package com.privario.spapi.transport.kble

val BluetoothConnection.nonSpapiHearingAidService: NonSpapiHearingAidService?
    get() {
        return if (service(com.privario.spapi.transport.kble.NonSpapiHearingAidService.Companion.uuid) != null) {
            com.privario.spapi.transport.kble.NonSpapiHearingAidService(this)
        } else {
            null
        }
    }
