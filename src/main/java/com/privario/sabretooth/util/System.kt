package com.privario.sabretooth.util

import android.os.Looper

/**
 * A convenience object for application state functions
 */
public object System {

    /** checks whether this thread is the main thread */
    val Thread.isMain get() = this == Looper.getMainLooper().thread

}
