/*
 * Sealed battery-state root; subclasses must share this package and module.
 */
package com.privario.nucleussmart.core.screen.notification

sealed class HearingDeviceBatteryState
