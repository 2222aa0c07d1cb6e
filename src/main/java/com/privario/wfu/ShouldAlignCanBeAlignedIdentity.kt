/*
 * Passes only a true Boolean; false values are filtered out.
 */
package com.privario.wfu

internal object ShouldAlignCanBeAlignedIdentity : (Boolean) -> Boolean {
    override fun invoke(canBeAligned: Boolean): Boolean {
        return canBeAligned == true
    }
}
