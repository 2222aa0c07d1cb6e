/*
 * Gives an analytics identifier string its own type, kept a plain String at runtime where
 * possible.
 */
package com.privario.nsapi

@JvmInline
value class AnalyticsId(val identifier: String)
