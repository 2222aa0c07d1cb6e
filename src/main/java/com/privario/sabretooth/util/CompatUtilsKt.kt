/*
 * Helpers that store booleans in persistable bundles and play vibration waveforms.
 */
package com.privario.sabretooth.util

import android.os.PersistableBundle
import android.os.VibrationEffect
import android.os.Vibrator

fun PersistableBundle.getBooleanCompat(key: String, defaultValue: Boolean) : Boolean {
    // Booleans are stored as 1 or 0, and any non-zero int reads back as true.
    return getInt(key, if (defaultValue) 1 else 0) != 0
}

fun PersistableBundle.putBooleanCompat(key: String, value: Boolean) {
    putInt(key, if (value) 1 else 0)
}

fun Vibrator.vibrateWaveformCompat(pattern: LongArray, repeat: Int) {
    vibrate(VibrationEffect.createWaveform(pattern, repeat))
}
