/*
 * Keeps every token record whose validity is not INVALID, preserving order; empty input yields
 * empty.
 */
package com.privario.spapi.crypto

import com.privario.spapi.SpapiDeviceTokenRecord
import com.privario.spapi.SpapiDeviceTokenValidity

internal fun filterValidTokens(tokenList: List<SpapiDeviceTokenRecord>) =
    tokenList.filterNot { it.validity == SpapiDeviceTokenValidity.INVALID }
