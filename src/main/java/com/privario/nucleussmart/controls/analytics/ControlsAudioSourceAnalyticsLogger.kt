package com.privario.nucleussmart.controls.analytics

/**
 * Waiting window in milliseconds. It is private, so only this file can use it.
 */
private const val UNIFIED_CONTROLS_WAITING_WINDOW_MILLIS: Long = 100L
