/*
 * Turns a Lifecycle.Event argument into a call on the activity's Lifecycle, picking one per-event
 * helper so callers can pass the event as a value.
 */
package com.privario.sabretooth.util

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle

/**
 * Each of the seven events, ON_ANY included, has its own branch; action is forwarded unchanged and
 * nothing runs here directly.
 */
fun FragmentActivity.doJustAfter(lifecycleEvent: Lifecycle.Event, action: () -> Unit) {
    val lifecycle = lifecycle
    when (lifecycleEvent) {
        Lifecycle.Event.ON_CREATE -> lifecycle.doJustAfterCreate(action)
        Lifecycle.Event.ON_START -> lifecycle.doJustAfterStart(action)
        Lifecycle.Event.ON_RESUME -> lifecycle.doJustAfterResume(action)
        Lifecycle.Event.ON_PAUSE -> lifecycle.doJustAfterPause(action)
        Lifecycle.Event.ON_STOP -> lifecycle.doJustAfterStop(action)
        Lifecycle.Event.ON_DESTROY -> lifecycle.doJustAfterDestroy(action)
        Lifecycle.Event.ON_ANY -> lifecycle.doJustAfterAny(action)
    }
}

/**
 * Same dispatch as doJustAfter but to the before-named helpers; a branch added to one function
 * needs its twin in the other.
 */
fun FragmentActivity.doJustBefore(lifecycleEvent: Lifecycle.Event, action: () -> Unit) {
    val lifecycle = lifecycle
    when (lifecycleEvent) {
        Lifecycle.Event.ON_CREATE -> lifecycle.doJustBeforeCreate(action)
        Lifecycle.Event.ON_START -> lifecycle.doJustBeforeStart(action)
        Lifecycle.Event.ON_RESUME -> lifecycle.doJustBeforeResume(action)
        Lifecycle.Event.ON_PAUSE -> lifecycle.doJustBeforePause(action)
        Lifecycle.Event.ON_STOP -> lifecycle.doJustBeforeStop(action)
        Lifecycle.Event.ON_DESTROY -> lifecycle.doJustBeforeDestroy(action)
        Lifecycle.Event.ON_ANY -> lifecycle.doJustBeforeAny(action)
    }
}
