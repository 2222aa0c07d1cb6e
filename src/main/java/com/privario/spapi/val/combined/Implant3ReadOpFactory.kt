/*
 * Binds capability id 52261 to ImplantVersion3ReadOp and wraps each result in the v3 slot of
 * CombinedImplantVal, so version 3 reads share one result type with version 2.
 */
package com.privario.spapi.`val`.combined

import com.privario.spapi.CombinedSpapiReadOpFactory
import com.privario.spapi.op.ImplantVersion3ReadOp
import com.privario.spapi.`val`.ImplantUuidVal
import com.privario.spapi.`val`.ImplantVersion3ClazzVal

/**
 * As in the version 2 factory, the lambda defers reading toCombined until it is called, after the
 * object is fully initialised.
 */
internal object Implant3ReadOpFactory : CombinedSpapiReadOpFactory<ImplantUuidVal, ImplantVersion3ClazzVal, CombinedImplantVal>(
    52261,
    ::ImplantVersion3ReadOp,
    { Implant3ReadOpFactory.toCombined(it) }
) {
    /** Wraps a version 3 implant class value into a combined implant value. */
    val toCombined: (ImplantVersion3ClazzVal) -> CombinedImplantVal =
        { CombinedImplantVal(v3 = it) }
}
