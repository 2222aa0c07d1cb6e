/*
 * Turns a byte stream into a CombinedProgramVal for whichever version method CombinedClassFactory
 * calls. Version 1 uses the version 1 program parser, while versions 2 to 4 all share the version
 * 2 parser and end up in the v2 slot.
 */
package com.privario.spapi.`val`.combined

import com.privario.spapi.CombinedClassFactory
import com.privario.spapi.`val`.ProgramVersion1ClazzVal
import com.privario.spapi.`val`.ProgramVersion2ClazzVal

import java.io.ByteArrayInputStream

internal class CombinedProgramFactory: CombinedClassFactory<CombinedProgramVal>() {
    /**
     * The positional argument fills the v1 slot; the v2 override below uses a named argument to
     * fill v2 instead.
     */
    override fun v1FromByteArray(inputStream: ByteArrayInputStream): CombinedProgramVal {
        return CombinedProgramVal(ProgramVersion1ClazzVal.fromByteArray( inputStream))
    }

    override fun v2FromByteArray(inputStream: ByteArrayInputStream): CombinedProgramVal {
        return CombinedProgramVal(v2 = ProgramVersion2ClazzVal.fromByteArray( inputStream))
    }

    override fun v3FromByteArray(inputStream: ByteArrayInputStream): CombinedProgramVal {
        return v2FromByteArray(inputStream)
    }

    override fun v4FromByteArray(inputStream: ByteArrayInputStream): CombinedProgramVal {
        return v2FromByteArray(inputStream)
    }

}
