/*
 * Builds a CdsInstance for an already opened database by first creating a second database named
 * dbName with "-local" appended, then wrapping it in CdsLocal. The given database, the local one
 * and every injected collaborator go into the CdsInstance constructor. The instance comes from
 * mapping the source that databaseFactory.create returns, so it exists only after that source
 * emits the local database, and a failure there yields no instance.
 */
package com.privario.cds

import com.privario.account.AccountManager
import com.privario.cdm.CDMClient
import com.privario.cdm.CDMRootIdentifier
import com.privario.cds.account.AtlasAccountDao
import com.privario.cds.backup.work.CdsBackupScheduler
import com.privario.sabretooth.model.ApplicationState
import com.couchbase.lite.Database
import io.reactivex.Observable
import io.reactivex.SingleSource

internal class LocalCdsInstanceFactory(
    private val databaseFactory: DatabaseFactory,
    private val dbName: String,
    private val appVersionName: String,
    private val clientId: CDMRootIdentifier<CDMClient>,
    private val context: CdsContext,
    private val applicationState: Observable<ApplicationState>,
    private val accountManager: AccountManager,
    private val syncScheduler: CdsSynchronisationScheduler,
    private val cdsBackupScheduler: CdsBackupScheduler,
    private val rootIdProvider: RootIdProvider,
    private val atlasAccountDao: AtlasAccountDao
) : (Database) -> SingleSource<out CdsInstance> {

    /**
     * For a dbName of "cds" the local database is requested as "cds-local".
     */
    override fun invoke(db: Database): SingleSource<out CdsInstance> = databaseFactory.create("$dbName-local")
        .map { localDb ->
            CdsInstance(
                db,
                CdsLocal(localDb),
                appVersionName, clientId, context, applicationState,
                accountManager, syncScheduler, cdsBackupScheduler, rootIdProvider, atlasAccountDao
            )
        }

}
