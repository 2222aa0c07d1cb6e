/*
 * True when the manufacturer string contains samsung, ignoring case.
 */
package com.privario.sabretooth.util

import android.os.Build

inline fun isSamsungDevice() = Build.MANUFACTURER.contains("samsung", ignoreCase = true)
