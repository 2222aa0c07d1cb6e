/*
 * Named function object that wraps an ImplantVersion1ClazzVal as CombinedImplantVal(v1 = it),
 * usable wherever a Function1 is expected.
 */
package com.privario.spapi.`val`.combined

import com.privario.spapi.`val`.ImplantVersion1ClazzVal

internal object ImplantVersion1ClazzToCombined : Function1<ImplantVersion1ClazzVal, CombinedImplantVal> {
    override fun invoke(it: ImplantVersion1ClazzVal): CombinedImplantVal = CombinedImplantVal(v1 = it)
}
