/*
 * Reads the coil type from a StatusCoil3Val, falling back to CoilType2Val.Enum.UNKNOWN when
 * coilType is null or its get() yields null.
 */
package com.privario.sabretooth.connection

import com.privario.spapi.`val`.CoilType2Val
import com.privario.spapi.`val`.StatusCoil3Val

private object CoilTypeSelector : (StatusCoil3Val) -> CoilType2Val.Enum {
    override fun invoke(it: StatusCoil3Val) = it.coilType?.get() ?: CoilType2Val.Enum.UNKNOWN
}
