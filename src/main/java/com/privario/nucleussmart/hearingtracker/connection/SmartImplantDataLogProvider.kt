package com.privario.nucleussmart.hearingtracker.connection

import com.privario.nucleussmart.device.abstraction.spapi.model.DeviceConfigurationContainer
import com.privario.sabretooth.model.Locus
import com.privario.spapi.`val`.FirmwareVersionVal
import com.privario.spapi.`val`.SmartImplantImplantFirmwareBuild2Val
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import kotlin.Pair

/**
 * Interface implemented by providers of the Smart Implant data.
 */
interface SmartImplantDataLogProvider {

  /** The current device configuration. */
  val deviceConfiguration: BehaviorSubject<DeviceConfigurationContainer>

  /** The Smart Implant's current implant firmware. */
  val implantFirmware: Maybe<Pair<SmartImplantImplantFirmwareBuild2Val, FirmwareVersionVal>>

  /** Locus of the device. */
  val locus: Locus

  /** Implant data source. */
  val readImplantData: Single<ByteArray>

  /** Implant schema source. */
  val readImplantSchema: Single<ByteArray>
}
