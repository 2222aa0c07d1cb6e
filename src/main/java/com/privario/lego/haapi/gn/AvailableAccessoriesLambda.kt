/*
 * Supplies the accessory program list: while aid.isStreamingWithAshaPhoneOrPhoneClip() holds it
 * returns the cached list, otherwise it filters the aid's fitted programs.
 */
package com.privario.lego.haapi.gn

import com.privario.lego.haapi.HaCachedState
import com.privario.lego.haapi.HaProgram

internal class AvailableAccessoriesLambda(
    private val aid: GnHaHearingAid,
    private val cachedState: HaCachedState?
) : () -> List<HaProgram>? {
    override fun invoke() =
        if (aid.isStreamingWithAshaPhoneOrPhoneClip()) {
            // A null cache or null list gives an empty list, never null.
            cachedState?.availableAccessories.orEmpty()
        } else {
            aid.fittedPrograms.filter { it.isAccessory && aid.shouldIncludeAccessory(it) }
        }
}
