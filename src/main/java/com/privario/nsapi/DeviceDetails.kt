package com.privario.nsapi

/**
 * Details about the particular device in question.
 */
data class DeviceDetails(val manufacturer: String,
                         val model: String,
                         val hardware: String)
