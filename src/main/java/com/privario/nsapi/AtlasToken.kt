/*
 * Typed wrapper for a token string, inlined to a bare String on the JVM where possible.
 */
package com.privario.nsapi

@JvmInline
value class AtlasToken(val value: String)
