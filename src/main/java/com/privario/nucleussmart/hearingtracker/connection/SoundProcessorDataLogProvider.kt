package com.privario.nucleussmart.hearingtracker.connection

import com.privario.nucleussmart.device.abstraction.spapi.model.DeviceConfigurationContainer
import com.privario.sabretooth.model.Locus
import com.privario.spapi.`val`.CoreFirmwareBuildVal
import com.privario.spapi.`val`.DeviceNumberVal
import com.privario.spapi.`val`.FirmwareVersionVal
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject

/**
 * Interface implemented by providers of the sound processor data.
 */
interface SoundProcessorDataLogProvider {

  /** The current device configuration. */
  val deviceConfiguration: BehaviorSubject<DeviceConfigurationContainer>

  /** The sound processor's current device number. */
  val deviceNumber: BehaviorSubject<DeviceNumberVal>

  /** The sound processor's current firmware build. */
  val firmwareBuild: BehaviorSubject<CoreFirmwareBuildVal>

  /** The sound processor's current firmware version. */
  val firmwareVersion: BehaviorSubject<FirmwareVersionVal>

  /** Locus of the device. */
  val locus: Locus

  /** Data source. */
  val readData: Single<ByteArray>

  /** Schema source. */
  val readSchema: Single<ByteArray>
}
