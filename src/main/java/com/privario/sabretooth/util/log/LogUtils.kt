package com.privario.sabretooth.util.log

import com.privario.common.util.SLog

private const val UNILATERAL_BILATERAL_CATEGORY = "Unilateral Accessing Bilateral Section"
private const val INCORRECT_UNILATERAL_ACCESS_TITLE = "Incorrect Unilateral Access"
private const val INCORRECT_UNILATERAL_ACCESS_ISSUE_MESSAGE =
    "A recipient with a unilateral setup is accessing a part of the app that is reserved for recipients with a bilateral setup"

/**
 * Reports an issue flagging that a unilateral user has accessed a part of the app
 * intended for bilateral users.
 */
fun flagIncorrectUnilateralAccessIssue() {
    // Reported as an issue rather than a plain log line, under a fixed category and title.
    SLog.issue(
        UNILATERAL_BILATERAL_CATEGORY,
        INCORRECT_UNILATERAL_ACCESS_TITLE,
        INCORRECT_UNILATERAL_ACCESS_ISSUE_MESSAGE
    )
}

/**
 * Log a stack trace along with a custom message.
 *
 * @param message custom message
 */
fun logStackTraceWithMessage(message: String) {
    SLog.i(message)

    silentlyLogStackTrace()
}

/**
 * Log a stack trace without a custom message
 */
fun silentlyLogStackTrace() {
    // The new Throwable is never thrown; it only captures the caller's stack for the log.
    SLog.i("Silently logging stack trace...", Throwable())
}
