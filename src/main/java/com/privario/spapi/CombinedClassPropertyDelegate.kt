/*
 * Backs a property with the member of the same name inside a combined value: reads come from the
 * first filled slot (v1 to v4), writes go to every filled slot.
 */
package com.privario.spapi

import com.privario.spapi.`val`.ClassValue
import com.privario.spapi.`val`.SpapiValue
import kotlin.reflect.KProperty

class CombinedClassPropertyDelegate<T : SpapiValue<*>?>(
        val default: T? = null
) {
    operator fun getValue(ref: CombinedClassValue<*, *, *, *>, property: KProperty<*>): T {
        val backingVal = ref.v1Val ?: ref.v2Val ?: ref.v3Val ?: ref.v4Val
                ?: throw RuntimeException("Invalid combined value!")

        // A missing member falls back to default, and if that is also null, the null is returned
        // as T without a check.
        @Suppress("UNCHECKED_CAST")
        return (backingVal.getMemberValue(property.name) as T? ?: default) as T
    }

    operator fun setValue(ref: CombinedClassValue<*, *, *, *>, property: KProperty<*>, value: T) {
        ref.v1Val?.setMemberValue(property.name, value)
        ref.v2Val?.setMemberValue(property.name, value)
        ref.v3Val?.setMemberValue(property.name, value)
        ref.v4Val?.setMemberValue(property.name, value)
    }
}
