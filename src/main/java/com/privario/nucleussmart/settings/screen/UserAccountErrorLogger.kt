/*
 * Logs any error from fetching user account information through SLog.e, tagged with a fixed
 * message.
 */
package com.privario.nucleussmart.settings.screen

import com.privario.common.util.SLog

internal class UserAccountErrorLogger : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        SLog.e("getUserAccountInformation error", it)
    }
}
