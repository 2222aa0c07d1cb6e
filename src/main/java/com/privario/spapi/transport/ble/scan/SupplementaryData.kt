/*
 * Holds the version, type and model fields decoded by asSupplementaryData.
 */
package com.privario.spapi.transport.ble.scan

internal data class SupplementaryData(val version: Int, val type: Int, val model: Int)
