package com.privario.clientremote

import org.junit.runner.Description
import org.junit.runner.notification.RunListener

/**
 * The host's default handler for uncaught exceptions, which Android's runtime always has: the app's crash
 * reporters (Mixpanel) hand on to it, and without one they end the process, taking the other tests with it.
 * Here it prints the exception, so a background failure after a test has ended shows in the log.
 */
class HostUncaughtExceptions : RunListener() {

    override fun testRunStarted(description: Description?) {
        Thread.setDefaultUncaughtExceptionHandler { thread, e ->
            System.err.println("Uncaught in ${thread.name}:")
            e.printStackTrace()
        }
    }
}
