package com.privario.spapi.`val`.combined

import com.privario.spapi.`val`.ImplantVersion2ClazzVal

/**
 * Only the version 2 field is set; other constructor parameters keep their defaults.
 */
internal object Implant2ReadOpFactory {
    /** Wraps a version 2 implant class value into a combined implant value. */
    val toCombined: (ImplantVersion2ClazzVal) -> CombinedImplantVal =
        { CombinedImplantVal(implantVersion2Clazz = it) }
}
