package com.privario.spapi.transport.simulated.model

import com.privario.spapi.`val`.SpapiValue
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * [ReadWriteProperty] that's guarded by a [check] function.  If this [checksEnabled] on the associated [SimulatedModel]
 * instance, then the underlying [setter] will only be called if the [check] passes.
 */
internal class CheckedValue<R: SimulatedModel, T: SpapiValue<*>>(
    val check: () -> Boolean,
    val getter: () -> T,
    val setter: (T) -> Unit
): ReadWriteProperty<R, T> {

    override fun getValue(thisRef: R, property: KProperty<*>): T = getter.invoke()

    /**
     * With checks enabled, a failing check silently discards the write, and the getter keeps
     * returning the old value. The check runs on every set, never on get.
     */
    override fun setValue(thisRef: R, property: KProperty<*>, value: T) {
        if (thisRef.checksEnabled) {
            if (check.invoke()) {
                setter.invoke(value)
            }
        } else {
            setter.invoke(value)
        }
    }

}
