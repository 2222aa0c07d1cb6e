package com.privario.nucleussmart.core.manager

import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.annotations.SerializedName

/**
 * Skips field serialization if they don't have [SerializedName] annotation within the object
 * graph.
 */
class NoSerializedNameExclusionStrategy : ExclusionStrategy {
    override fun shouldSkipClass(clazz: Class<*>?): Boolean = false

    /**
     * A null field is also skipped, so only fields annotated with SerializedName are serialized.
     */
    override fun shouldSkipField(f: FieldAttributes?) = f?.getAnnotation(SerializedName::class.java) == null
}
