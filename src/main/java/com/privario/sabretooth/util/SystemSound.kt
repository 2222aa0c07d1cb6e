/*
 * System sound categories; the comments give each constant's ordinal, from 0 to 4.
 */
package com.privario.sabretooth.util

public enum class SystemSound {
        /* 0 */ DTMF_TONES,
        /* 1 */ LOCKSCREEN_SOUNDS,
        /* 2 */ CHARGING_SOUNDS,
        /* 3 */ TOUCH_SOUNDS,
        /* 4 */ SAMSUNG_KEYBOARD_SOUNDS
}
