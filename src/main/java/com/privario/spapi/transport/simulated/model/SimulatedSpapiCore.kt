package com.privario.spapi.transport.simulated.model

import com.privario.spapi.SpapiException
import com.privario.spapi.entity.EntityReference
import com.privario.spapi.err.SpapiErr
import com.privario.spapi.util.plusAssign
import com.privario.spapi.`val`.DeviceNumberVal
import com.privario.spapi.`val`.LocusVal
import com.privario.spapi.`val`.SpapiValue
import com.privario.spapi.`val`.StatusAlarm2Val
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.io.ByteArrayInputStream
import java.util.concurrent.TimeUnit

open class SimulatedSpapiCore @JvmOverloads constructor(
    deviceNumber: DeviceNumberVal = createDeviceNumberVal(),
    bluetoothDeviceName: String = "Simulated SP",
    locus: LocusVal = LocusVal(LocusVal.Enum.LEFT),
    val connectionStateModel: SimulatedConnectionStateModel = AlwaysOnSimulatedConnectionStateModel(),
    val simulationScheduler: Scheduler = Schedulers.computation(),
    internal var spapiNotifier: ((NotifiedValue) -> Unit)? = null,
    capabilities: SpapiDiscoveryCollection.Type = SpapiDiscoveryCollection.Type.CP1000AndSpapiV13
) {

  private val alarmsSubject = PublishSubject.create<StatusAlarm2Val>()
  private val notificationSubject = PublishSubject.create<NotifiedValue>()

  /** Should simulated attribute notifications be emitted? */
  var notificationsEnabled: Boolean = false
    set(value) {
      // Models are updated only on a real change; setting the same value again does nothing.
      if (value != field) {
          // Update all the models
          simulatedModels.forEach { it.notificationsEnabled = value }
      }
      field = value
    }


  /** Should the checks be run? */
  var checksEnabled: Boolean = true
    set(value) {
      if (value != field) {
        // Update all the models
        simulatedModels.forEach { it.checksEnabled = value }
      }
      field = value
    }

  fun advanceProgram() {
    configModel.programsAndMapsModel.advanceProgram()
  }

  fun buttonPress() {
    connectionStateModel.buttonPress()
    // A button press also advances the program, on top of what the connection model does with it.
    configModel.programsAndMapsModel.advanceProgram()
  }

  open fun readRemoteRssi(): Int = -50

  /**
   * Must stay above the model properties: each model adds itself to this list as it is built, and
   * Kotlin runs property initializers in order.
   */
  val simulatedModels: MutableList<SimulatedModel> = mutableListOf()

  // **********  All Potential Models : START **********

  /** Discovery Model */
  val discoveryModel = SimulatedDiscoveryModel(this, capabilities).also { simulatedModels.add(it) }

  /** Core Model */
  val coreModel = SimulatedCoreModel(this, capabilities, deviceNumber).also { simulatedModels.add(it) }

  /** Configuration Model */
  val configModel = SimulatedDeviceConfigurationModel(
    spapiCore=this,
    locus = locus,
    bluetoothDeviceName = bluetoothDeviceName
  ).also { simulatedModels.add(it) }

  /** Mode Model */
  val modeModel = SimulatedModeModel(spapiCore=this).also { simulatedModels.add(it) }

  /** Alarm Model */
  val alarmModel = SimulatedAlarmModel(spapiCore=this).also { simulatedModels.add(it) }

  /** Control Model */
  val controlModel: SimulatedControlModel = SimulatedControlModel(spapiCore=this).also { simulatedModels.add(it) }

  /** Sound Processor Coil Model */
  val coilModel = SimulatedCoilModel(spapiCore=this).also { simulatedModels.add(it) }

  /** Battery Model */
  val batteryModel = SimulatedBatteryModel(spapiCore=this).also { simulatedModels.add(it) }

  /** Log Model */
  val dataLogModel = SimulatedDataLogModel(spapiCore=this).also { simulatedModels.add(it) }

  /** Crypto Model */
  val cryptoModel = SimulatedCryptoModel(spapiCore=this).also { simulatedModels.add(it) }

  /** Audio Inputs Model */
  val audioInputsModel = SimulatedAudioInputsModel(spapiCore=this).also { simulatedModels.add(it) }

  /** Remote Assist Model */
  val remoteAssistLiveModel = SimulatedRemoteAssistModel(spapiCore=this).also { simulatedModels.add(it) }

  /** Hearing Test Model */
  val audiometryModel = SimulatedAudiometryModel(spapiCore=this).also { simulatedModels.add(it) }

  /** Wireless Model */
  val wirelessModel = SimulatedWirelessModel(spapiCore=this).also { simulatedModels.add(it) }

  /** SmartImplant Model */
  val smartImplantModel = SimulatedSmartImplantModel(spapiCore=this).also { simulatedModels.add(it) }

  private val lifetimeDisposables = CompositeDisposable()

  private val simulationDisposables = CompositeDisposable()

  /**
   * Runs after every model property, so the merge below sees the complete list.
   */
  init {

    // Combine all the model notifications into one and propagate the notifications out
    lifetimeDisposables += Observable.mergeDelayError(simulatedModels.map { it.notifications }.toList())
      .subscribe { notificationSubject.onNext(it) }

    // Send notifications to the notifier as well - handles all notifications
    lifetimeDisposables += notifications.subscribe { spapiNotifier?.invoke(it) }

    // Enable notifications and checks by default
    notificationsEnabled = true
    // The field already starts true, so this does not push anything to the models; they keep their
    // own setting.
    checksEnabled = true

    // Tick the simulation
    startSimulation()
  }

  /** An [Observable] of generated alarms */
  val alarms: Observable<StatusAlarm2Val> get() = alarmsSubject

  /** An [Observable] of all the generated notifications */
  val notifications: Observable<NotifiedValue> get() = notificationSubject

  /** Start the simulation */
  fun startSimulation() {
    // Ten ticks per second, with tickCount counting from 0. If a tick runs past 100 ms, the
    // pending ticks are dropped rather than queued, so tickCount can skip values.
    simulationDisposables += Flowable.interval(100L, TimeUnit.MILLISECONDS, simulationScheduler)
      .onBackpressureDrop()
      .subscribe(
        { tickCount -> tick(tickCount) },
        { }
      )
  }

  /** Stop the simulation */
  fun stopSimulation() {
    modeModel.stopSimulation()
    // clear() disposes the ticker but keeps the container usable, so startSimulation can be called
    // again.
    simulationDisposables.clear()
  }

  /** Tick the simulation */
  fun tick(tickCount: Long) {
    connectionStateModel.tick(tickCount)
    simulatedModels.forEach { it.tick(tickCount) }
  }

  /** Whilst the code in the [block] is executing, checks will be disabled */
  fun withoutChecks(block: () -> Unit) {
    // The previous value is restored, not true, so nested calls keep the outer setting. The
    // finally block restores it even if block throws.
    val currentValue = checksEnabled
    try {
      checksEnabled = false
      block()
    } finally {
      checksEnabled = currentValue
    }
  }

  /** Whilst the code in the [block] is executing, notifications will be disabled */
  fun withoutNotifications(block: () -> Unit) {
    // Same restore rule as withoutChecks. Notifications raised inside block through notify() are
    // dropped, not replayed.
    val currentValue = notificationsEnabled
    try {
      notificationsEnabled = false
      block()
    } finally {
      notificationsEnabled = currentValue
    }
  }

  open fun writeAttribute(
      attribute: EntityReference,
      value: ByteArray
  ) {
    writeAttribute(attribute.id, value, attribute.name)
  }

  /**
   * Write the provided [value] to the attribute with the given [id].
   */
  open fun writeAttribute(id: Int, value: ByteArray, attributeName: String = "Unknown") {
    // Capability check comes first, so an id not in the discovery set fails before any model is
    // asked.
    discoveryModel.supportsAttributeOrError(id)

    // The first model in simulatedModels order that handles the id wins.
    val simulatedWrite = simulatedModels.mapNotNull { it.findAttributeWrite(id) }.firstOrNull()
    if (simulatedWrite != null) {
      simulatedWrite(ByteArrayInputStream(value))
    } else {
      throw SpapiException(SpapiErr.ATTRIBUTE_NOT_SUPPORTED_BY_THIS_SOUND_PROCESSOR)
    }
  }

  open fun readAttribute(
      attribute: EntityReference
  ): ByteArray {
    return readAttribute(attribute.id, attribute.name)
  }

  /**
   * Read the attribute with the given [attributeId].
   */
  open fun readAttribute(
    attributeId: Int,
    attributeName: String = "Unknown"
  ): ByteArray {
    discoveryModel.supportsAttributeOrError(attributeId)

    val simulatedRead = simulatedModels.mapNotNull { it.findAttributeRead(attributeId) }.firstOrNull()
    if (simulatedRead != null) {
      val spapiValue = simulatedRead()
      // A handler that returns null is reported as unsupported, the same as having no handler.
      if (spapiValue != null) {
        return asSpapiResponse(spapiValue)
      }
    }

    throw SpapiException(SpapiErr.ATTRIBUTE_NOT_SUPPORTED_BY_THIS_SOUND_PROCESSOR)
  }

  open fun executeOperationWithReturnValue(
      operation: EntityReference,
      value: ByteArray?
  ): ByteArray {
    return executeOperationWithReturnValue(operation.id, operation.name, value)
  }

  /**
   * Execute an operation with the given [operationId] and [value].
   * This must return a value.
   */
  open fun executeOperationWithReturnValue(
      operationId: Int,
      operationName: String = "Unknown",
      value: ByteArray?
  ): ByteArray {

    discoveryModel.supportsOperationOrError(operationId)

    val simulatedOperationWithReturnValue = simulatedModels.mapNotNull { it.findOperation(operationId) }.firstOrNull()
    if (simulatedOperationWithReturnValue != null) {
      // A null value becomes a single zero byte, so the handler always has one byte to read.
      val result = simulatedOperationWithReturnValue(ByteArrayInputStream(value ?: byteArrayOf(0)))
      if (result != null) {
        return result
      }
    }

    throw SpapiException(SpapiErr.OPERATION_NOT_SUPPORTED_BY_THIS_SOUND_PROCESSOR)
  }

  open fun executeOperation(
      operation: EntityReference,
      value: ByteArray?
  ) {
    executeOperation(operation.id, operation.name, value)
  }

  /**
   * Execute an operation with the given [operationId] and [value].
   * This must not return a value.
   */
  open fun executeOperation(
      operationId: Int,
      operationName: String = "Unknown",
      value: ByteArray?
  ) {
    discoveryModel.supportsOperationOrError(operationId)

    val simulatedOperationWithoutReturnValue =
        simulatedModels.mapNotNull { it.findOperationWithoutReturnValue(operationId) }.firstOrNull()
    // With no handler this returns quietly, unlike the return-value variant, which throws.
    if (simulatedOperationWithoutReturnValue != null) {
      simulatedOperationWithoutReturnValue(ByteArrayInputStream(value ?: byteArrayOf(0)))
    }
  }

  open fun notification(
      attribute: EntityReference,
      value: ByteArray
  ): Boolean {
    // With no notifier for the id, the result is true.
    return simulatedModels.mapNotNull { it.findNotifier(attribute.id) }.firstOrNull()?.invoke() ?: true
  }

  /**
   * Notify a value from the device
   */
  fun notify(spapiId: Int, value: SpapiValue<*>) {
    notify(NotifiedValue(spapiId, value))
  }

  /**
   * Notify a value from the device
   */
  fun notify(notifiedValue: NotifiedValue) {
    // While disabled, values are discarded, not queued.
    if (notificationsEnabled) {
      notificationSubject.onNext(notifiedValue)
    }
  }

  fun reboot() {
  }
}
