/*
 * Predicate that passes a combined security mask only once it contains the configured mask, the
 * opposite of ClearSessionMaskFilter.
 */
package com.privario.spapi.transport.ble

import com.privario.spapi.SpapiSecurityMask
import io.reactivex.functions.Predicate

internal class EnsureSessionMaskFilter(private val securityMask: SpapiSecurityMask) :
    Predicate<SpapiSecurityMask> {
    override fun test(it: SpapiSecurityMask): Boolean {
        return it.has(securityMask)
    }
}
