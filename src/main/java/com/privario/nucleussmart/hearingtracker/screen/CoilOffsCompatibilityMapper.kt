/*
 * Turns a coil type into COMPATIBLE when isImplantCoilOffCompatible holds, else INCOMPATIBLE;
 * being a function object, it passes directly to Observable.map.
 */
package com.privario.nucleussmart.hearingtracker.screen

import com.privario.spapi.`val`.CoilType2Val
import com.privario.sabretooth.util.isImplantCoilOffCompatible

internal object CoilOffsCompatibilityMapper : (CoilType2Val.Enum) -> CoilOffsImplantCompatibility {
    override fun invoke(it: CoilType2Val.Enum) =
        if (it.isImplantCoilOffCompatible) {
            CoilOffsImplantCompatibility.COMPATIBLE
        } else {
            CoilOffsImplantCompatibility.INCOMPATIBLE
        }
}
