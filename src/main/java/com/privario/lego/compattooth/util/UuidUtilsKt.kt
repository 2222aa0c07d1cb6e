package com.privario.lego.compattooth.util

import java.util.UUID

/**
 * Transforms a String into a short UUID ("0000XXXX-0000-1000-8000-00805F9B34FB")
 */
fun String.asShortUuid(): UUID = UUID.fromString("0000$this-0000-1000-8000-00805F9B34FB")
