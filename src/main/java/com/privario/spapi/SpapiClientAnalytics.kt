/*
 * Joins four firmware version parts into a dotted string, throwing if any part is null.
 */
package com.privario.spapi

import com.privario.spapi.`val`.FirmwareVersionVal
import java.util.Locale

fun FirmwareVersionVal.toAnalytics(): String {
    return String.format(Locale.US, "%d.%d.%d.%d",
            productPlatform!!.get(), revision!!.get(), majorRevision!!.get(), minorRevision!!.get())
}
