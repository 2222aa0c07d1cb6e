package com.privario.spapi.transport.simulated.model

import com.privario.spapi.`val`.SpapiValue
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * ReadWriteProperty that stores a [SpapiValue] which will notify a linked Attribute on change. If [notifyUnchangedValues]
 * is [true], the notification will be triggered even if the value has not changed.
 */
class NotifiableSpapiValue<R: SimulatedModel, T: SpapiValue<*>>(
    var value: T,
    val spapiId: Int,
    val notifyUnchangedValues: Boolean = true
): ReadWriteProperty<R, T> {

    override fun getValue(thisRef: R, property: KProperty<*>): T {
        return value
    }

    /**
     * The value is stored before notifying, so readers see the new value. Equality uses equals.
     * Notifications still pass through thisRef.notify and its enabled gate.
     */
    override fun setValue(thisRef: R, property: KProperty<*>, newValue: T) {
        val previousValue = this.value
        this.value = newValue
        if (notifyUnchangedValues || previousValue != newValue)
            thisRef.notify(NotifiedValue(spapiId, newValue))
    }
}
