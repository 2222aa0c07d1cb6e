/*
 * Extracts the enum value held by a processor beeps value through get().
 */
package com.privario.sabretooth.connection

import com.privario.spapi.`val`.ProcessorBeepsVal

private object BeepsValueReader : (ProcessorBeepsVal) -> ProcessorBeepsVal.Enum {

    override fun invoke(value: ProcessorBeepsVal) = value.get()

}
