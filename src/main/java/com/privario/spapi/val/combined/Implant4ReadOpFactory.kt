/*
 * Singleton read-op factory giving CombinedSpapiReadOpFactory the id 52265, the
 * ImplantVersion4ReadOp constructor and a lambda that wraps each ImplantVersion4ClazzVal as
 * CombinedImplantVal(v4 = it).
 */
package com.privario.spapi.`val`.combined

import com.privario.spapi.CombinedSpapiReadOpFactory
import com.privario.spapi.op.ImplantVersion4ReadOp
import com.privario.spapi.`val`.ImplantUuidVal
import com.privario.spapi.`val`.ImplantVersion4ClazzVal

internal object Implant4ReadOpFactory : CombinedSpapiReadOpFactory<ImplantUuidVal, ImplantVersion4ClazzVal, CombinedImplantVal>(
    52265,
    ::ImplantVersion4ReadOp,
    { CombinedImplantVal(v4 = it) }
)
