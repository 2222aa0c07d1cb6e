package com.privario.spapi.attr

/**
 * Base of every SPAPI attribute: an entity identified by its SPAPI id that is read, written or
 * notified through [ReadableAttribute], [WritableAttribute] and [NotifiableAttribute].
 */
abstract class SpapiAttribute {

    /** The SPAPI entity id of this attribute. */
    abstract val entityId: Int

    override fun toString(): String = javaClass.simpleName + "(entityId = " + String.format("0x%04X", entityId) + ")"
}
