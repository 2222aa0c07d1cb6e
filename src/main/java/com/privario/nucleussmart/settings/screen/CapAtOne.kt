/*
 * Limits a count to at most one. For example, 2 becomes 1 and 0 stays 0.
 */
package com.privario.nucleussmart.settings.screen

import kotlin.math.min

class CapAtOne : (Int) -> Int {
    override fun invoke(it: Int): Int {
        return min(1, it)
    }
}
