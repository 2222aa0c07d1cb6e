/*
 * Returns, for a given CDS instance, work that logs analytics counters from the data log and then
 * ensures the person-device relationship for the log's device exists there.
 */
package com.privario.nucleussmart.hearingtracker.connection

import com.privario.cds.CdsInstance
import com.privario.cds.account.UserAccountInformation
import com.privario.cds.deviceconfiguration.DeviceConfigurationData
import com.privario.cds.deviceconfiguration.cdmPersonDeviceRelationshipID
import com.privario.cds.extensions.ensurePersonDeviceRelationship
import com.privario.nucleussmart.hearingtracker.model.persist.DataLog
import com.privario.sabretooth.connection.SpapiConnector
import io.reactivex.CompletableSource

internal class CdsRelationshipSaver(
  private val connectors: Iterable<SpapiConnector>,
  private val userAccount: UserAccountInformation,
  private val dataLogConnector: DataLogConnector,
  private val log: DataLog
) : (CdsInstance) -> CompletableSource {

  override fun invoke(instance: CdsInstance): CompletableSource {
    // Throws NoSuchElementException when no connector has the log's locus.
    val connector = connectors.first { it.locus == log.locus }
    // The !! throws if the connector has no device configuration yet; because of andThen, a failed
    // analytics step skips the relationship step.
    return DeviceConfigurationData(userAccount, connector.deviceConfiguration.value!!)
        .let { data ->
          DataLogConnector.logAnalytics(dataLogConnector.processorDao, connector, with(dataLogConnector) { log.toCounters() })
              .andThen(instance.ensurePersonDeviceRelationship(data.locus, data.cdmPersonDeviceRelationshipID))
        }
  }
}
