/*
 * Binds capability id 52259 to ImplantVersion2ReadOp and wraps each result in the v2 slot of
 * CombinedImplantVal, so version 2 reads share one result type with version 3.
 */
package com.privario.spapi.`val`.combined

import com.privario.spapi.CombinedSpapiReadOpFactory
import com.privario.spapi.op.ImplantVersion2ReadOp
import com.privario.spapi.`val`.ImplantUuidVal
import com.privario.spapi.`val`.ImplantVersion2ClazzVal

/**
 * The converter lambda reads toCombined only when it is called, because the property is
 * initialised after the superclass constructor has run.
 */
internal object Implant2ReadOpFactory : CombinedSpapiReadOpFactory<ImplantUuidVal, ImplantVersion2ClazzVal, CombinedImplantVal>(
    52259,
    ::ImplantVersion2ReadOp,
    { Implant2ReadOpFactory.toCombined(it) }
) {
    /** Wraps a version 2 implant class value into a combined implant value. */
    val toCombined: (ImplantVersion2ClazzVal) -> CombinedImplantVal =
        { CombinedImplantVal(v2 = it) }
}
