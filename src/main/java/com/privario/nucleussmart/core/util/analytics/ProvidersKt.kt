/*
 * Exposes the application context as a Demoable.
 */
package com.privario.nucleussmart.core.util.analytics

import android.content.Context

/**
 * Throws ClassCastException unless the application class implements Demoable.
 */
val Context.asDemoable: Demoable
    get() = applicationContext as Demoable
