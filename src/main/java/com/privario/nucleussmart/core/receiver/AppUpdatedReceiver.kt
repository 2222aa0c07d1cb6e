/*
 * Whenever any broadcast arrives, deletes the app-private bugfender directory and everything in it
 * on an IO thread.
 */
package com.privario.nucleussmart.core.receiver

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.privario.sabretooth.rx.runOnIo

class AppUpdatedReceiver : BroadcastReceiver() {

    @SuppressLint("CheckResult")
    override fun onReceive(context: Context, intent: Intent?) {
        runOnIo {
            // The Boolean from deleteRecursively, false on partial failure, is discarded.
            context.getDir("bugfender", Context.MODE_PRIVATE).deleteRecursively()
        }
    }
}
