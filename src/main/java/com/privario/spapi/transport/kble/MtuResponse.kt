/*
 * Carries an MTU value together with the integer status reported alongside it.
 */
package com.privario.spapi.transport.kble

data class MtuResponse(
    val mtu: Int,
    val status: Int
)
