package com.privario.cds.job

import android.app.job.JobParameters
import android.os.PersistableBundle
import com.privario.cds.Cds
import com.privario.cds.CdsSyncResult
import com.privario.common.util.SLog
import com.privario.sabretooth.service.BaseJobService
import com.privario.sabretooth.service.job.ServiceJob
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Runs one CDS replication (one-shot) when the job scheduler starts the job that
 * [CdsJobServiceSynchronisationScheduler] scheduled. Without a CDS instance (nobody signed in) or
 * an access token there is nothing to sync and the job ends. A failed replication asks the
 * scheduler to run the job again with its backoff.
 */
class CdsSynchronisationJob(
    private val service: BaseJobService,
    private val cds: Cds
) : ServiceJob {

    private var disposable: Disposable? = null

    override fun onStartJob(params: JobParameters): Boolean {
        val description = params.extras.getString(EXTRA_DESCRIPTION) ?: DEFAULT_DESCRIPTION
        SLog.i("CDS: Sync job: Starting %s replication job", description)
        disposable = cds.withInstance { it.createCdsOneShotSyncTask(description) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { result: CdsSyncResult ->
                    SLog.i("CDS: Sync job: %s replication job finished: %s", description, result)
                    service.notifyJobFinished(this, params, false)
                },
                { error ->
                    SLog.w("CDS: Sync job: %s replication job failed", error, description)
                    service.notifyJobFinished(this, params, true)
                },
                {
                    SLog.i("CDS: Sync job: nothing to replicate for %s job (no CDS instance or token)", description)
                    service.notifyJobFinished(this, params, false)
                }
            )
        // The replication runs on; one of the callbacks above ends the job.
        return true
    }

    override fun onStopJob(params: JobParameters): Boolean {
        // Disposing stops the running replication; the job is run again later.
        disposable?.dispose()
        return true
    }

    companion object {
        private const val EXTRA_DESCRIPTION = "com.privario.cds.job.DESCRIPTION"
        private const val DEFAULT_DESCRIPTION = "CDS sync"

        /**
         * The extras of a scheduled sync job: the [description] its logs name it by.
         */
        fun createExtras(description: String): PersistableBundle =
            PersistableBundle().apply { putString(EXTRA_DESCRIPTION, description) }
    }
}
