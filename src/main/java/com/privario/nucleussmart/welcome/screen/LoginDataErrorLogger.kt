/*
 * An error callback that logs a failed data load at info level, passing the throwable to SLog.
 */
package com.privario.nucleussmart.welcome.screen

import com.privario.common.util.SLog

internal object LoginDataErrorLogger : (Throwable)-> Unit {

    override fun invoke(e: Throwable) {
        SLog.i("Load Privario data error", e)
    }
}
