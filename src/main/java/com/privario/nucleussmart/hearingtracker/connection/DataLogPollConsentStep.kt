/*
 * Handles one data log poll once the data sync consent is known. It reads logs for all connectors
 * and saves them. It starts an upload only when consent is enabled and there are logs. It then
 * records sound processor configurations and the relationship to CDS. Each step is a Completable
 * chained with andThen, so a failure in one step stops the steps after it.
 */
package com.privario.nucleussmart.hearingtracker.connection

import com.privario.cds.deviceconfiguration.DeviceConfigurationData
import com.privario.common.util.SLog
import com.privario.nsapi.datasyncconsent.DataSyncConsent
import com.privario.nsapi.successfulValues
import com.privario.nucleussmart.hearingtracker.data.ReadDueFor
import com.privario.nucleussmart.hearingtracker.data.saveDataLogs
import com.privario.nucleussmart.hearingtracker.model.persist.DataLogType
import com.privario.nucleussmart.hearingtracker.work.DataLogsUploadWorker
import com.privario.sabretooth.connection.SpapiConnector
import io.reactivex.CompletableSource
import kotlinx.coroutines.rx2.rxCompletable

internal class DataLogPollConsentStep(
    private val readDue: ReadDueFor,
    private val versionName: String,
    private val connector: DataLogConnector,
    private val connectors: Iterable<SpapiConnector>
) : (DataSyncConsent) -> CompletableSource {
    override fun invoke(dataSyncConsent: DataSyncConsent): CompletableSource {
        // Logs are saved whatever the consent is; consent only decides whether the upload starts.
        return DataLogConnector.readDataLogsForConnectors(readDue, versionName, connector.logSchemaCache)
            .flatMapCompletable { logs ->
                connector.hearingTrackerDao.saveDataLogs(logs)
                    .doOnComplete {
                        // This runs only after the save completes, so the worker starts once the
                        // logs are stored. isNotEmpty counts every log, successful or not.
                        if (dataSyncConsent.isEnabled && logs.isNotEmpty()) {
                            DataLogsUploadWorker.startOneTimeWork(connector.context)
                        } else {
                            SLog.i("Data sync consent is not enabled or logs is empty")
                        }
                    }
                    .andThen(rxCompletable {
                        // Only successful sound processor logs are used. Each one needs a
                        // connector with the same locus and a non-null device configuration.
                        // Otherwise first or !! throws inside rxCompletable, and the chain fails
                        // with that error.
                        logs.successfulValues().filter { it.logType == DataLogType.SOUND_PROCESSOR }
                            .forEach { data ->
                                val deviceConfiguration = connectors.first { it.locus == data.locus }
                                    .deviceConfiguration.value!!
                                connector
                                    .deviceConfigurationRepository
                                    .ensureDeviceConfiguration(
                                    DeviceConfigurationData(
                                        readDue.userAccount,
                                        deviceConfiguration
                                    )
                                )
                            }
                    })
                    .andThen(
                        connector.saveRelationshipToCds(
                            logs.successfulValues(),
                            connectors,
                            readDue.userAccount
                        )
                    )
            }
    }
}
