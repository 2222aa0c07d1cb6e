/*
 * Adds an extension that builds an MfiService only when the connection's service lookup by that
 * UUID returns non-null.
 */
@file:JvmName("MfiServiceKt")

package com.privario.spapi.transport.kble

val BluetoothConnection.mfiService: MfiService?
    get() {
        return if (service(com.privario.spapi.transport.kble.MfiService.Companion.uuid) != null) {
            com.privario.spapi.transport.kble.MfiService(this)
        } else {
            null
        }
    }
