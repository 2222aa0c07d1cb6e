/*
 * Logs uncaught coroutine failures as failed writes to the implant fast-charger toggle and does
 * nothing else.
 */
package com.privario.nucleussmart.settings.screen

import com.privario.common.util.SLog
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * Registered under CoroutineExceptionHandler.Key so coroutine contexts find it as their exception
 * handler.
 */
class FastChargeExceptionHandler(key: CoroutineExceptionHandler.Key) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        SLog.e("Failed to write to implantFastChargerToggle", exception)
    }

}
