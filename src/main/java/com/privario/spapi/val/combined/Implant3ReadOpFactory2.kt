package com.privario.spapi.`val`.combined

import com.privario.spapi.`val`.ImplantVersion3ClazzVal

/**
 * Only the version 3 field is set; other constructor parameters keep their defaults.
 */
internal object Implant3ReadOpFactory {
    /** Wraps a version 3 implant class value into a combined implant value. */
    val toCombined: (ImplantVersion3ClazzVal) -> CombinedImplantVal =
        { CombinedImplantVal(implantVersion3Clazz = it) }
}
