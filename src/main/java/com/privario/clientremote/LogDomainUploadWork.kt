/*
 * Logs one info line per WorkManager item, showing its current state. An empty list logs nothing.
 */
package com.privario.clientremote

import androidx.work.WorkInfo

import com.privario.common.util.SLog

internal object LogDomainUploadWork : (List<WorkInfo>) -> Unit {
    override fun invoke(workInfos: List<WorkInfo>) {
        workInfos.forEach { workInfo ->
            SLog.i("Domain upload: %s", workInfo.state)
        }
    }
}
