/*
 * Extension functions on Lifecycle that run a caller's action once, on the first occurrence of a
 * chosen lifecycle event, by registering a one-shot DefaultLifecycleObserver. Each observer
 * removes itself from the lifecycle as its callback begins, so later repeats of the same event
 * never reach it. The Before and After families differ only in whether the action runs ahead of or
 * behind the super callback. doJustBefore and doJustAfter pick a family member from a
 * Lifecycle.Event, and the Any variants fire on whichever event reaches them first.
 */
package com.privario.sabretooth.util

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

/**
 * addObserver brings a new observer up to the lifecycle's current state, so calling this on an
 * owner that is already created delivers onCreate during registration and the action runs at once.
 */
inline fun Lifecycle.doJustBeforeCreate(crossinline action: () -> Unit) {
    addObserver(object : DefaultLifecycleObserver {
        override fun onCreate(owner: LifecycleOwner) {
            // Removal comes before the action so the observer is already detached even if the
            // action throws.
            removeObserver(this)
            action()
            super.onCreate(owner)
        }
    })
}

/**
 * onStart can occur many times over a lifecycle; only the first one after registration runs the
 * action, so start, stop, start runs it once.
 */
inline fun Lifecycle.doJustBeforeStart(crossinline action: () -> Unit) {
    addObserver(object : DefaultLifecycleObserver {
        override fun onStart(owner: LifecycleOwner) {
            removeObserver(this)
            action()
            super.onStart(owner)
        }
    })
}

inline fun Lifecycle.doJustBeforeResume(crossinline action: () -> Unit) {
    addObserver(object : DefaultLifecycleObserver {
        override fun onResume(owner: LifecycleOwner) {
            removeObserver(this)
            action()
            super.onResume(owner)
        }
    })
}

/**
 * Registration only replays upward events, so on an owner that is merely started after a pause,
 * the action waits for the next resume followed by a pause.
 */
inline fun Lifecycle.doJustBeforePause(crossinline action: () -> Unit) {
    addObserver(object : DefaultLifecycleObserver {
        override fun onPause(owner: LifecycleOwner) {
            removeObserver(this)
            action()
            super.onPause(owner)
        }
    })
}

inline fun Lifecycle.doJustBeforeStop(crossinline action: () -> Unit) {
    addObserver(object : DefaultLifecycleObserver {
        override fun onStop(owner: LifecycleOwner) {
            removeObserver(this)
            action()
            super.onStop(owner)
        }
    })
}

/**
 * An already destroyed lifecycle starts new observers in the destroyed state and sends them no
 * events, so registering after destruction never runs the action.
 */
inline fun Lifecycle.doJustBeforeDestroy(crossinline action: () -> Unit) {
    addObserver(object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            removeObserver(this)
            action()
            super.onDestroy(owner)
        }
    })
}

inline fun Lifecycle.doJustBeforeAny(crossinline action: () -> Unit) {
    addObserver(object : DefaultLifecycleObserver {

        // Set after the first run so performAction runs the action at most once, even if another
        // callback reaches this object after it has removed itself.
        private var actioned = false

        private fun performAction() {
            if(!actioned) {
                action()
                actioned = true
            }
        }

        // Every override removes the observer, so the first event to arrive wins: registering on a
        // resumed owner replays onCreate first, and the action runs there.
        override fun onCreate(owner: LifecycleOwner) {
            removeObserver(this)
            performAction()
            super.onCreate(owner)
        }

        override fun onStart(owner: LifecycleOwner) {
            removeObserver(this)
            performAction()
            super.onStart(owner)
        }

        override fun onResume(owner: LifecycleOwner) {
            removeObserver(this)
            performAction()
            super.onResume(owner)
        }

        override fun onPause(owner: LifecycleOwner) {
            removeObserver(this)
            performAction()
            super.onPause(owner)
        }

        override fun onStop(owner: LifecycleOwner) {
            removeObserver(this)
            performAction()
            super.onStop(owner)
        }

        override fun onDestroy(owner: LifecycleOwner) {
            removeObserver(this)
            performAction()
            super.onDestroy(owner)
        }
    })
}

/**
 * Maps the event to the matching single-event helper; ON_ANY maps to doJustBeforeAny, which fires
 * on the first event of any kind.
 */
inline fun Lifecycle.doJustBefore(lifecycleEvent: Lifecycle.Event, crossinline action: () -> Unit) {
    when(lifecycleEvent) {
        Lifecycle.Event.ON_CREATE -> doJustBeforeCreate(action)
        Lifecycle.Event.ON_START -> doJustBeforeStart(action)
        Lifecycle.Event.ON_RESUME -> doJustBeforeResume(action)
        Lifecycle.Event.ON_PAUSE -> doJustBeforePause(action)
        Lifecycle.Event.ON_STOP -> doJustBeforeStop(action)
        Lifecycle.Event.ON_DESTROY -> doJustBeforeDestroy(action)
        Lifecycle.Event.ON_ANY -> doJustBeforeAny(action)
        else -> {
            // no-op
        }
    }
}




/**
 * Same registration and replay rules as doJustBeforeCreate, with the action placed after the super
 * callback instead of before it.
 */
inline fun Lifecycle.doJustAfterCreate(crossinline action: () -> Unit) {
    addObserver(object : DefaultLifecycleObserver {
        override fun onCreate(owner: LifecycleOwner) {
            removeObserver(this)
            super.onCreate(owner)
            action()
        }
    })
}

inline fun Lifecycle.doJustAfterStart(crossinline action: () -> Unit) {
    addObserver(object : DefaultLifecycleObserver {
        override fun onStart(owner: LifecycleOwner) {
            removeObserver(this)
            super.onStart(owner)
            action()
        }
    })
}

inline fun Lifecycle.doJustAfterResume(crossinline action: () -> Unit) {
    addObserver(object : DefaultLifecycleObserver {
        override fun onResume(owner: LifecycleOwner) {
            removeObserver(this)
            super.onResume(owner)
            action()
        }
    })
}

inline fun Lifecycle.doJustAfterPause(crossinline action: () -> Unit) {
    addObserver(object : DefaultLifecycleObserver {
        override fun onPause(owner: LifecycleOwner) {
            removeObserver(this)
            super.onPause(owner)
            action()
        }
    })
}

/**
 * As with the Before variant, a stop is only delivered when the owner moves down to that state
 * after registration.
 */
inline fun Lifecycle.doJustAfterStop(crossinline action: () -> Unit) {
    addObserver(object : DefaultLifecycleObserver {
        override fun onStop(owner: LifecycleOwner) {
            removeObserver(this)
            super.onStop(owner)
            action()
        }
    })
}

inline fun Lifecycle.doJustAfterDestroy(crossinline action: () -> Unit) {
    addObserver(object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            removeObserver(this)
            super.onDestroy(owner)
            action()
        }
    })
}

/**
 * Mirrors doJustBeforeAny with the action after super; the actioned flag and self-removal keep it
 * to a single run.
 */
inline fun Lifecycle.doJustAfterAny(crossinline action: () -> Unit) {
    addObserver(object : DefaultLifecycleObserver {

        private var actioned = false

        private fun performAction() {
            if(!actioned) {
                action()
                actioned = true
            }
        }

        override fun onCreate(owner: LifecycleOwner) {
            removeObserver(this)
            super.onCreate(owner)
            performAction()
        }

        override fun onStart(owner: LifecycleOwner) {
            removeObserver(this)
            super.onStart(owner)
            performAction()
        }

        override fun onResume(owner: LifecycleOwner) {
            removeObserver(this)
            super.onResume(owner)
            performAction()
        }

        override fun onPause(owner: LifecycleOwner) {
            removeObserver(this)
            super.onPause(owner)
            performAction()
        }

        override fun onStop(owner: LifecycleOwner) {
            removeObserver(this)
            super.onStop(owner)
            performAction()
        }

        override fun onDestroy(owner: LifecycleOwner) {
            removeObserver(this)
            super.onDestroy(owner)
            performAction()
        }
    })
}

/**
 * Counterpart of doJustBefore that routes each event to its After helper, with ON_ANY going to
 * doJustAfterAny.
 */
inline fun Lifecycle.doJustAfter(lifecycleEvent: Lifecycle.Event, crossinline action: () -> Unit) {
    when(lifecycleEvent) {
        Lifecycle.Event.ON_CREATE -> doJustAfterCreate(action)
        Lifecycle.Event.ON_START -> doJustAfterStart(action)
        Lifecycle.Event.ON_RESUME -> doJustAfterResume(action)
        Lifecycle.Event.ON_PAUSE -> doJustAfterPause(action)
        Lifecycle.Event.ON_STOP -> doJustAfterStop(action)
        Lifecycle.Event.ON_DESTROY -> doJustAfterDestroy(action)
        Lifecycle.Event.ON_ANY -> doJustAfterAny(action)
        else -> {
            // no-op
        }
    }
}
