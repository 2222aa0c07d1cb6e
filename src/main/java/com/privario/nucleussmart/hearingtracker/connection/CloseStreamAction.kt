/*
 * Closes the wrapped InputStreamReader each time it is invoked.
 */
package com.privario.nucleussmart.hearingtracker.connection

import java.io.InputStreamReader

private class CloseStreamAction(private val stream: InputStreamReader) : () -> Unit {
    override fun invoke() {
        stream.close()
    }
}
