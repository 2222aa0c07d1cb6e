/*
 * Gson exclusion strategy that never asks Gson to skip a class or a field.
 */
package com.privario.nucleussmart.features.diagnostics.services

import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes

private class NoExclusionStrategy internal constructor() : ExclusionStrategy {
    override fun shouldSkipClass(clazz: Class<*>) = false
    override fun shouldSkipField(f: FieldAttributes) = false
}
