package com.privario.lego.haapi.simulated.util

import com.privario.lego.haapi.simulated.SimulatedUnilateralCore
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Property delegate of a simulated hearing aid core: a write that changes the value makes the core
 * trigger an API event, so the manager publishes the new state to its observers. Writing the value
 * the property already holds sends nothing.
 */
internal class ApiEventTriggeringProperty<T>(initialValue: T) : ReadWriteProperty<SimulatedUnilateralCore, T> {

    @Volatile
    private var value: T = initialValue

    override fun getValue(thisRef: SimulatedUnilateralCore, property: KProperty<*>): T = value

    override fun setValue(thisRef: SimulatedUnilateralCore, property: KProperty<*>, value: T) {
        val changed = this.value != value
        this.value = value
        if (changed) {
            thisRef.triggerEvent()
        }
    }
}
