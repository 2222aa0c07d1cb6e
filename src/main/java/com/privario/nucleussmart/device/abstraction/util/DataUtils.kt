/*
 * True only when both 64-bit halves of the UUID are zero.
 */
package com.privario.nucleussmart.device.abstraction.util

import java.util.UUID

fun UUID.isEmpty(): Boolean {
    return this.mostSignificantBits == 0L && this.leastSignificantBits == 0L
}
