/*
 * Sealed base for device-token errors; subclasses pass their message to Exception.
 */
package com.privario.spapi

sealed class SpapiDeviceTokenException(ourMessage: String) : Exception(ourMessage)
