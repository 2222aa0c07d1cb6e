/*
 * Holds a replaceable function that supplies the current time in milliseconds.
 */
package com.privario.nucleussmart.features.diagnostics.services

data class Clock(var currentTimeMillis: () -> Long)
