/*
 * Schedules and runs reads of sound processor and implant data logs from connected processors, and
 * keeps implant log timestamps up to date. Read triggers from each connector are merged. These are
 * the data timer, coil coupling changes and sync events. The merged triggers are debounced, gated
 * on the CDS, throttled and delayed before a poll runs as a processor operation. A poll proceeds
 * only when some synced provider's last save is at least the collection interval old and a user
 * account is found. Its result is then handed, with the data sync consent, to
 * DataLogPollConsentStep. Separately, implant timestamps are written as seconds since 2015 UTC
 * whenever a connector becomes synced and its coil couples.
 */
package com.privario.nucleussmart.hearingtracker.connection

import android.content.Context
import androidx.annotation.VisibleForTesting
import com.privario.cdm.CDMFirmware
import com.privario.cdm.CDMPerson
import com.privario.cdm.CDMRootIdentifier
import com.privario.cds.Cds
import com.privario.cds.HashedIdentifier
import com.privario.cds.RootIdProvider
import com.privario.cds.account.AtlasAccountDao
import com.privario.cds.account.DeviceAssociation
import com.privario.cds.account.Person
import com.privario.cds.account.UserAccountInformation
import com.privario.cds.deviceconfiguration.DeviceConfigurationRepository
import com.privario.common.util.SLog
import com.privario.nsapi.Fail
import com.privario.nsapi.Result
import com.privario.nsapi.Success
import com.privario.nucleussmart.core.util.getDataSyncConsentCds
import com.privario.nucleussmart.core.util.toFormattedString
import com.privario.nucleussmart.device.abstraction.spapi.model.Recipient
import com.privario.nucleussmart.device.abstraction.spapi.model.id
import com.privario.nucleussmart.hearingtracker.data.CacheDao
import com.privario.nucleussmart.hearingtracker.data.FileLookup
import com.privario.nucleussmart.hearingtracker.data.FileNameKey
import com.privario.nucleussmart.hearingtracker.data.HearingTrackerDao
import com.privario.nucleussmart.hearingtracker.data.ReadDueFor
import com.privario.nucleussmart.hearingtracker.model.Counter
import com.privario.nucleussmart.hearingtracker.model.SchemaJsonDeserializer
import com.privario.nucleussmart.hearingtracker.model.persist.DataLog
import com.privario.nucleussmart.hearingtracker.model.persist.DataLogType
import com.privario.nucleussmart.shared.domain.framework.FrameworkDependency
import com.privario.nucleussmart.shared.domain.framework.calendar
import com.privario.sabretooth.connection.SpapiConnector
import com.privario.sabretooth.connection.SpapiConnectors
import com.privario.sabretooth.data.DataSyncDao
import com.privario.sabretooth.data.ProcessorDao
import com.privario.sabretooth.manager.ProcessorOperationManager
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.model.ProcessorOperation
import com.privario.sabretooth.model.SyncState
import com.privario.sabretooth.model.toSide
import com.privario.sabretooth.rx.merge
import com.privario.sabretooth.rx.traverse
import com.privario.sabretooth.util.Deferrer
import com.privario.spapi.SpapiException
import com.privario.spapi.SpapiRequestAbortedException
import com.privario.spapi.attr.ReadableAttribute
import com.privario.spapi.attr.WritableAttribute
import com.privario.spapi.util.getBuildInfo
import com.privario.spapi.`val`.DataDataPollingPeriodVal
import com.privario.spapi.`val`.FirmwareVersionVal
import com.privario.spapi.`val`.IntValue
import com.privario.spapi.`val`.SecTimestampVal
import com.privario.spapi.`val`.StatusAlarm2Val
import com.privario.spapi.`val`.UuidValue
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.InputStreamReader
import java.nio.ByteBuffer
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.TimeUnit
import java.util.zip.InflaterInputStream
import kotlin.math.min

/**
 * Holds the collaborators used by the poll pipeline. Several are internal rather than private,
 * which makes them reachable from code in the same module, such as the step classes that receive
 * this instance.
 */
internal class DataLogConnector(
    internal val context: Context,
    private val cds: Cds,
    internal val hearingTrackerDao: HearingTrackerDao,
    private val atlasAccountDao: AtlasAccountDao,
    internal val processorDao: ProcessorDao,
    private val processorOperationManager: ProcessorOperationManager,
    private val dataSyncDao: DataSyncDao,
    private val rootIdProvider: RootIdProvider,
    internal val deviceConfigurationRepository: DeviceConfigurationRepository,
    private val frameworkDependency: FrameworkDependency,
    private val dataLogCollectionIntervalProvider: DataLogCollectionIntervalProvider
) {
    /**
     * Builds one poll. Only synced connectors are wrapped as providers for the due check in poll.
     * When poll emits a ReadDueFor, the consent read through dataSyncDao goes to
     * DataLogPollConsentStep with every connector, synced or not. If no save is due or no user
     * account is found, the Maybe is empty and the Completable finishes without reading.
     */
    private fun dataLogPoll(
            versionName: String,
            connectors: Iterable<SpapiConnector>,
            checkLastSaved: (DataLogProvider) -> Single<Date>
    ): Completable =
            poll(atlasAccountDao, connectors.filter { it.isSynced }.map {
                // Each synced connector becomes a provider whose locus keys the last-saved lookup
                // done by checkLastSaved.
                SpapiConnectorDataLogProvider(it)
            }, dataLogCollectionIntervalProvider, checkLastSaved)
                    .flatMapCompletable { readDue ->
                        dataSyncDao.getDataSyncConsentCds(rootIdProvider)
                                .flatMapCompletable(DataLogPollConsentStep(readDue, versionName, this, connectors))
                    }

    /**
     * Wraps a poll in the DataLogs processor operation. checkLastSaved decides which dates count
     * as last saves. The read loop uses the stored date per locus, while forceDataLogRead always
     * supplies Date(0). That date lies decades back and so exceeds any ordinary collection
     * interval.
     */
    private fun runDataLogPoll(
            versionName: String,
            connectors: Iterable<SpapiConnector>,
            checkLastSaved: (DataLogProvider) -> Single<Date>
    ): Completable =
            processorOperationManager.runOperation(ProcessorOperation.DataLogs, dataLogPoll(versionName, connectors, checkLastSaved))
                    .onErrorComplete {
                        // Failures are logged and swallowed, so the flatMapCompletable in
                        // dataLogReadLoop, which would end on the first error, keeps listening for
                        // later triggers.
                        SLog.w("Data logs: polling operation failed", it)
                        true
                    }

    /**
     * Saves a relationship to CDS for sound processor logs only; implant logs are skipped. Each
     * save runs inside its own CDS instance with its own onErrorComplete, so one failed save does
     * not cancel the others in the merge.
     */
    internal fun saveRelationshipToCds(
            logs: List<DataLog>,
            connectors: Iterable<SpapiConnector>,
            userAccount: UserAccountInformation
    ): Completable =
            logs.filter { it.logType == DataLogType.SOUND_PROCESSOR }
                    .map { log ->
                        cds.withInstanceCompletable { instance ->
                            Completable.wrap(CdsRelationshipSaver(connectors, userAccount, this, log)(instance))
                        }.onErrorComplete {
                            SLog.w("Data logs: saving relationship to CDS failed", it)
                            true
                        }
                    }
                    .merge().onErrorComplete {
        // Catches anything still raised by the merge itself, so callers see completion.
        SLog.w("Data logs: saving relationships to CDS failed", it)
        true
    }

    /**
     * Turns a stored log back into counters by decompressing its raw schema and interpreting its
     * raw entry bytes with it.
     */
    internal fun DataLog.toCounters(): List<Counter> =
            getCounters(this.rawLogSchema, this.rawLogEntry)

    /**
     * Observes the data log read triggers of the connectors and polls the data logs
     * after debouncing and throttling them.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun dataLogReadLoop(
            versionName: String,
            connectors: Iterable<SpapiConnector>
    ): Completable = Observable.merge(
            connectors
                    .map { connector ->
                        readDataLogTrigger(
                                connector.dataTimerElapsed,
                                connector.alarm,
                                connector.syncState
                        ).subscribeOn(Schedulers.io())
                    }
    )
            .debounce(DATA_LOG_DEBOUNCE_MILLISECONDS, TimeUnit.MILLISECONDS)
            .flatMapSingle {
                // Each debounced trigger queries the CDS. A value becomes true, and an empty
                // result becomes false through toSingle(false) and is then filtered out, so polls
                // start only when the CDS yields a value.
                cds.withInstanceValue { true }
                        .toSingle(false)
            }
            .filter { it }
            .throttleFirst(min(20L, dataLogCollectionIntervalProvider.timeBetweenSavesInMinutes.toLong()), TimeUnit.MINUTES)
            .delaySubscription(DATA_LOG_DELAY_MINUTES, TimeUnit.MINUTES)
            .flatMapCompletable {
                // Reached only after the five-minute subscription delay and after throttleFirst
                // lets this trigger through. The throttle window is the shorter of 20 minutes and
                // the collection interval. A 60-minute interval throttles for 20 minutes and a
                // 5-minute interval for 5; triggers inside the window are dropped.
                SLog.d("Data logs: running polling operation (after throttle)")
                // Each locus's last saved date comes from hearingTrackerDao; a locus with no saved
                // log gets Date(0), so it counts as due.
                runDataLogPoll(versionName, connectors) { provider ->
                    hearingTrackerDao.lastSavedFor(provider.locus).toSingle(Date(0L))
                }
            }

    /**
     * Forces a read of the data logs of the given connectors.
     */
    fun forceDataLogRead(versionName: String, connectors: Iterable<SpapiConnector>): Completable =
            runDataLogPoll(versionName, connectors) { Single.just(Date(0L)) }
                    .doOnSubscribe { SLog.d("Data logs: forcing read") }

    /**
     * Delegates to startImplantLogTimestampsUpdater; timestamps keep being written while the
     * returned Completable is subscribed.
     */
    fun updateSmartImplantLogTimeStamp(
            spapiConnectors: SpapiConnectors
    ): Completable = spapiConnectors.startImplantLogTimestampsUpdater(frameworkDependency)

    /**
     * Schema byte cache stored as files under the app cache directory, created on first use;
     * entries are keyed by firmware version through cacheKey.
     */
    internal val logSchemaCache: CacheDao<FileNameKey, ByteArray> by lazy { CacheDao(FileLookup(context.cacheDir)) }

    companion object {

        /**
         * Quiet time after the last trigger from any connector before a CDS check runs, so bursts
         * such as a sync event arriving with a coil change collapse into one.
         */
        private const val DATA_LOG_DEBOUNCE_MILLISECONDS = 500L
        /**
         * Delay before the read loop subscribes to any trigger, so no poll runs in the first five
         * minutes after the loop starts.
         */
        private const val DATA_LOG_DELAY_MINUTES = 5L

        private const val VERSION_NAME_OS_PREFIX = "Android_"

        /**
         * Counter names that logAnalytics treats as firmware error counters; counters with other
         * names are not stored.
         */
        private const val STARTUP_ERRORS = "StartupErrors"
        private const val NON_PANIC_ERRORS = "NonPanicErrors"

        /**
         * The year from which implant log timestamps are counted in seconds.
         */
        private const val IMPLANT_LOG_TIMESTAMP_SINCE_UTC_YEAR = 2015

        /**
         * True if any of the last saved dates is older than the collection interval.
         */
        fun <T> requiresSave(
                details: Iterable<T>,
                intervalProvider: DataLogCollectionIntervalProvider,
                lastSaved: (T) -> Single<Date>): Single<Boolean> = details
                .traverse { lastSaved(it) }
                .map { dates ->
                    dates.any {
                        // Whole minutes elapsed, truncated. With a 60-minute interval, a save 59.9
                        // minutes ago gives 59 and is not due, while one 90 minutes ago is due.
                        // With no details at all, any on the empty list is false and no poll runs.
                        TimeUnit.MILLISECONDS.toMinutes(System.currentTimeMillis() - it.time) >=
                                intervalProvider.timeBetweenSavesInMinutes
                    }
                }

        /**
         * Gets the recipient if the user is a carer or recipient with a permanent association to it.
         */
        fun getUserIfPermittedToReadLogs(userAccount: UserAccountInformation, recipient: Recipient): Person? =
                if (userAccount.isCarer() || userAccount.isRecipient)
                    (userAccount.getAssociation(recipient) as? DeviceAssociation.Permanent)?.recipient
                else
                    null

        /**
         * Emits the providers due for a read together with the user account when a save is required.
         */
        fun poll(
            atlasAccountDao: AtlasAccountDao,
            connectors: Iterable<DataLogProvider>,
            intervalProvider: DataLogCollectionIntervalProvider,
            lastSaved: (DataLogProvider) -> Single<Date>
        ): Maybe<ReadDueFor> =
                requiresSave(connectors, intervalProvider, lastSaved)
                        .filter { it }
                        .flatMap { atlasAccountDao.userAccountInformation }
                        .map { ReadDueFor(it, connectors) }

        /**
         * Throws instead of returning null when the hashed value cannot be converted to a UUID.
         */
        internal fun HashedIdentifier<*>.toUUID(): UUID = hashed.toUUID()
                ?: throw NullPointerException("Could not get valid hashed UUID")

        /**
         * One info line per log read, with its type, side, timestamp and zone offset.
         */
        internal fun slogInfo(log: DataLog) =
                SLog.i("Data log %s: %s %s %s", log.logType, log.locus, log.timestamp, log.timestampTimeZoneOffset)

        /**
         * Reads the sound processor and implant data logs of the synced connectors.
         */
        @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
        fun readDataLogsForConnectors(
                readDue: ReadDueFor,
                versionName: String,
                logSchemaCache: CacheDao<FileNameKey, ByteArray>
        ): Single<List<Result<DataLog, ReadError>>> = readDue.syncedConnectors.flatMap { provider ->

            val deviceConfiguration = provider.deviceConfiguration.value
                    ?: throw NullPointerException("DeviceConfiguration was null")
            // These values are computed while the list is built, before any subscription. A
            // missing device configuration or account id therefore throws from this call rather
            // than becoming a Fail result. The record owner is the recipient hashed from the sound
            // processor configuration.
            val belongsTo = readDue.hashedRecipientIdFromSp(deviceConfiguration)
            // The account user's id must parse as a UUID; UUID.fromString throws on a malformed
            // id, and a null user or id throws the NullPointerException below.
            val refUser = readDue.userAccount.user?.id?.let(UUID::fromString)
                    ?: throw NullPointerException("Could not convert account id to UUID")
            // The implant id is hashed through the ReadDueFor helper, so both logs reference the
            // implant by its hashed UUID.
            val hashedRefImplant = readDue.hashByUserNameId(deviceConfiguration.implant.id)
            // Two Maybes are built per provider. The sound processor read always yields one
            // Success or Fail; the implant read is empty when no implant firmware is available.
            // Maybe.concat subscribes to them one after another in provider order, so reads never
            // overlap. Two providers with one missing implant yield three results.
            listOf(
                    readSoundProcessorDataLog(belongsTo, refUser, hashedRefImplant, provider, versionName, logSchemaCache)
                            .doOnSuccess { slogInfo(it) }
                            .doOnError { logPollReadFailure(DataLogType.SOUND_PROCESSOR, it) }
                            .map<Result<DataLog, ReadError>> { Success(it) }
                            .toMaybe()
                            .onErrorReturn { Fail(ReadError(provider.locus, DataLogType.SOUND_PROCESSOR, it)) },
                    readImplantDataLog(belongsTo, refUser, hashedRefImplant, provider, versionName, logSchemaCache)
                            .doOnSuccess { slogInfo(it) }
                            .doOnComplete { SLog.i("Implant data log not available") }
                            .doOnError { logPollReadFailure(DataLogType.IMPLANT, it) }
                            .map<Result<DataLog, ReadError>> { Success(it) }
                            .onErrorReturn { Fail(ReadError(provider.locus, DataLogType.IMPLANT, it)) }
            )
        }.let { Maybe.concat(it).toList() }

        /**
         * Reads the implant data log when the implant firmware is available.
         */
        private fun readImplantDataLog(
                belongsTo: HashedIdentifier<CDMPerson>,
                refUser: UUID,
                hashedRefImplant: UUID,
                provider: SmartImplantDataLogProvider,
                versionName: String,
                dao: CacheDao<FileNameKey, ByteArray>
        ): Maybe<DataLog> = provider.implantFirmware
                .flatMapSingleElement(ReadImplantDataLogFunction(provider, dao, belongsTo, versionName, refUser, hashedRefImplant))

        /**
         * Reads the sound processor data log, taking the schema from the cache when present.
         */
        private fun readSoundProcessorDataLog(
                belongsTo: HashedIdentifier<CDMPerson>,
                refUser: UUID,
                hashedRefImplant: UUID,
                provider: SoundProcessorDataLogProvider,
                versionName: String,
                cache: CacheDao<FileNameKey, ByteArray>
        ): Single<DataLog> {
            // firmwareVersion.value must already be set, or !! throws. The cache entry is keyed
            // per firmware version, with provider.readSchema given as the source for a missing
            // entry.
            val readSchema = cache.getOrAdd(cacheKey(provider.firmwareVersion.value!!), provider.readSchema, LogSchemaIdentity)
                    .doOnSuccess { SLog.d("Data log schema read: %s bytes on %s side", it.size, provider.locus) }
            // Not subscribed here; the Single is passed to SoundProcessorDataLogFunction, which is
            // invoked only once the schema has been obtained.
            val readData = provider.readData
                    .doOnSuccess { SLog.d("Data log data read: %s bytes on %s side", it.size, provider.locus) }
            // Because of flatMap, a schema failure ends the read before
            // SoundProcessorDataLogFunction is called.
            return readSchema.flatMap(SoundProcessorDataLogFunction(readData, provider, belongsTo, refUser, hashedRefImplant, versionName))
        }

        /**
         * The key to use for the schema cache entry of the given firmware version.
         */
        internal fun cacheKey(firmwareVersion: FirmwareVersionVal): FileNameKey = FileNameKey.createFrom("schema_${firmwareVersion.toFormattedString().replace(".", "_")}")

        /**
         * Creates a firmware identifier from the firmware version fields and the build information.
         *
         * @param firmwareBuild Firmware build UUID.
         * @param firmwareVersion Firmware version from the SP.
         * @return Identifier whose UUID is built from those bytes.
         */
        fun createFirmwareIdentifier(
                firmwareBuild: UuidValue,
                firmwareVersion: FirmwareVersionVal
        ): CDMRootIdentifier<CDMFirmware> {
            // Characters 0 to 7 of buildInfo are used below, so it must be at least eight
            // characters long or indexing throws.
            val buildValue = firmwareBuild.get()
            val buildInfo = getBuildInfo(buildValue)
            // Each version field must be present; a missing value throws IllegalStateException
            // naming the field.
            val productPlatform = getFirmwareFieldOrThrow("productPlatform") { firmwareVersion.productPlatform }
            val revision = getFirmwareFieldOrThrow("revision") { firmwareVersion.revision }
            val majorRevision = getFirmwareFieldOrThrow("majorRevision") { firmwareVersion.majorRevision }
            val minorRevision = getFirmwareFieldOrThrow("minorRevision") { firmwareVersion.minorRevision }

            // Sixteen bytes are assembled, the size of a UUID. In order: four version fields,
            // three fixed bytes, build character 7, a fixed flags byte, then build characters 0 to
            // 6.
            val bytes: MutableList<Byte> = mutableListOf()

            // toByte keeps only the low eight bits, so a field of 200 is stored as -56 and fields
            // above 255 lose their high bits.
            bytes += listOf(
                    productPlatform.toByte(),
                    revision.toByte(),
                    majorRevision.toByte(),
                    minorRevision.toByte()
            )

            // Fixed bytes at positions 4 to 6; changing any of them changes every identifier
            // created here.
            bytes += 0x45.toByte()
            bytes += 0x46.toByte()
            bytes += (-0x80).toByte()

            // Position 7 takes the eighth build character; code.toByte keeps only the low eight
            // bits of its character code.
            bytes += buildInfo[7].code.toByte()

            // Fills position 8.
            val flags = (-0x7C).toByte()
            bytes += flags
            // Positions 9 to 15 take build characters 0 through 6 in order.
            bytes += buildInfo.substring(0..6).map { it.code.toByte() }

            // ByteBuffer reads the bytes as Big Endian
            val byteBuffer = ByteBuffer.wrap(bytes.toByteArray())
            // Bytes 0 to 7 become the most significant long and bytes 8 to 15 the least
            // significant, so the product platform byte is the first byte of the UUID.
            return CDMRootIdentifier(UUID(byteBuffer.getLong(0), byteBuffer.getLong(8)))
        }

        /**
         * Inline, so the accessor lambda is not allocated; a null IntValue raises
         * IllegalStateException carrying the field name.
         */
        private inline fun <T : Number> getFirmwareFieldOrThrow(field: String, fieldAccessor: () -> IntValue<T>?): T {
            return fieldAccessor()?.get() ?: throw IllegalStateException("Bad firmware version - $field")
        }

        /**
         * Writes the implant log timestamp each time a connector completes a sync and its coil turns on.
         *
         * @receiver The connectors whose implants are updated.
         * @param frameworkDependency Source of the current time.
         */
        @VisibleForTesting
        fun SpapiConnectors.startImplantLogTimestampsUpdater(
            frameworkDependency: FrameworkDependency
        ): Completable {
            // One stream per connector, merged. syncState is reduced to isSynced and deduplicated,
            // so it fires on each change to synced, including a first emission that is already
            // synced.
            return map { connector ->
                    connector.syncState
                        .map { syncState -> syncState.isSynced }
                        .distinctUntilChanged()
                        .filter { syncJustCompleted -> syncJustCompleted }
                        .switchMapCompletable {
                            // The outer switchMapCompletable drops the previous coil watch when
                            // the next sync completes. The inner one cancels a pending write when
                            // the coil couples again, so only the newest time is written.
                            connector.getSecondsSince2015WhenCoilIsOn(frameworkDependency)
                                .switchMapCompletable { secondsSince2015 ->
                                    connector.setImplantLogTimestamps(secondsSince2015)
                                }
                        }
                }.merge()
        }

        /**
         * Negative seconds mean the clock is before 2015 UTC; nothing is written and only a log
         * line marks it.
         */
        internal fun SpapiConnector.setImplantLogTimestamps(secondsSince2015: Long): Completable =
                if (secondsSince2015 < 0L) {
                    Completable.complete()
                            .doOnSubscribe {
                                SLog.i("Implant Log Timestamps: invalid time, not updating %s side", locus)
                            }
                } else {
                    // Write failures are logged and then swallowed, so one failure does not end
                    // the updater stream.
                    smartImplant.implantLogTimestamp
                            .write(SecTimestampVal(secondsSince2015))
                            .doOnComplete {
                                SLog.i("Implant Log Timestamps: updated to %s seconds on %s side ", secondsSince2015, locus)
                            }
                            .doOnError {
                                SLog.e("Implant Log Timestamps: failed to update to %s seconds on %s side", it, secondsSince2015, locus)
                            }
                            .onErrorComplete()
                }

        /**
         * Emits the seconds since the start of 2015 (UTC) each time the coil turns on.
         *
         * @receiver The SpapiConnector whose alarm is observed.
         * @param frameworkDependency Source of the current time.
         */
        internal fun SpapiConnector.getSecondsSince2015WhenCoilIsOn(
            frameworkDependency: FrameworkDependency
        ): Observable<Long> = alarm
            .distinctUntilChanged { it: StatusAlarm2Val -> !it.isCoilUncoupled }
            .filter { !it.isCoilUncoupled }
            .map {
                // Only switches to coupled reach here, because distinctUntilChanged compares
                // coupled state alone. clear() zeroes every field before the year is set, giving 1
                // January 2015 00:00:00.000 UTC.
                val since = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply {
                    clear()
                    set(Calendar.YEAR, IMPLANT_LOG_TIMESTAMP_SINCE_UTC_YEAR)
                }
                // A clock at 2 January 2015 00:00:30 UTC gives 86430 seconds, with milliseconds
                // truncated; a clock before 2015 gives a negative value, which
                // setImplantLogTimestamps declines.
                TimeUnit.MILLISECONDS.toSeconds(frameworkDependency.calendar.timeInMillis - since.timeInMillis)
            }

        /**
         * Logs, as analytics events, any firmware errors in the provided counters.
         *
         * @param processorDao The Dao to use for saving firmware error state.
         * @param connector Processor connector, used to obtain the processor side for database calls.
         * @param counters The interpreted data log.
         */
        internal fun logAnalytics(processorDao: ProcessorDao, connector: SpapiConnector, counters: List<Counter>): Completable {
            // Only the two named error counters are mapped to firmware errors; other counters are
            // ignored.
            val errorCounters = counters.filter { it.name == STARTUP_ERRORS || it.name == NON_PANIC_ERRORS }.map(CounterToFirmwareError)
            if (errorCounters.isNotEmpty()) {
                val side = connector.locus.toSide()
                // Loads the stored counters for this side, or an empty list when there are none,
                // keyed by name. A counter that is new or whose value differs is logged as
                // changed. Storage failures are logged and swallowed.
                return processorDao.getFirmwareErrorCounters(side)
                        .toSingle(emptyList())
                        .map { stored -> stored.associateBy { it.name } }
                        .flatMapCompletable { stored ->
                            errorCounters.filter { stored[it.name] != it }.forEach {
                                SLog.i("Firmware error counter %s changed on %s side", it.name, connector.locus)
                            }
                            // All current error counters are saved, whether or not any changed.
                            processorDao.setFirmwareErrorCounters(side, errorCounters)
                        }
                        .doOnError { SLog.e("Failed to log firmware error counters", it) }
                        .onErrorComplete()
            }
            // Reached only when neither error counter is present.
            SLog.d("No firmware errors detected in data log counters.")
            return Completable.complete()
        }

        /**
         * Merges one connector's three trigger sources. The alarm is deduplicated on coupling
         * state, so both coupling and uncoupling trigger. Every synced SyncState triggers, not
         * just changes. The BehaviorSubjects replay their latest value on subscription, so a
         * trigger can fire immediately.
         */
        fun readDataLogTrigger(
                dataTimerElapsed: BehaviorSubject<Unit>,
                alarm: BehaviorSubject<StatusAlarm2Val>,
                connectionSyncState: Observable<SyncState>
        ): Observable<Any> {
            return Observable.merge(
                    dataTimerElapsed,
                    alarm.distinctUntilChanged { it: StatusAlarm2Val -> !it.isCoilUncoupled },
                    connectionSyncState.filter {
                        it.isSynced
                    }
            ).doOnNext {
                // Debug line naming which source fired, told apart by element type.
                SLog.d(
                        "Data log read trigger: %s",
                        when (it) {
                            is Unit -> "polling trigger from SP"
                            is StatusAlarm2Val -> "coil coupling change"
                            is SyncState -> "connection event"
                            else -> "unexpected event $it"
                        }
                )
            }
        }

        /**
         * Aborted requests log at info, other SpapiException at warning and anything else at
         * error. The aborted case is checked first, so it wins when an exception matches both
         * branches.
         */
        internal fun logPollReadFailure(logType: DataLogType, ex: Throwable) {
            when (ex) {
                is SpapiRequestAbortedException -> SLog.i("%s %s (SpapiRequestAbortedException)", logType, "Data log poll / read operation failed.")
                is SpapiException -> SLog.w("%s %s", ex, logType, "Data log poll / read operation failed.")
                else -> SLog.e("%s %s", ex, logType, "Data log poll / read operation failed.")
            }
        }

        /**
         * Inflates zlib-compressed bytes and reads them as text in the platform default charset.
         * The reader's close is registered with the Deferrer, and done() runs in finally even when
         * reading throws.
         */
        private fun decompress(bytes: ByteArray): String {
            val deferrer = Deferrer()
            try {
                val reader = InputStreamReader(InflaterInputStream(ByteArrayInputStream(bytes)))
                deferrer.defer { reader.close() }
                return BufferedReader(reader).readText()
            } finally {
                deferrer.done()
            }
        }

        /**
         * The schema is decompressed and deserialized, then used to interpret the counter bytes;
         * the deserializer's messages go to the debug log.
         */
        private fun getCounters(schemaBytes: ByteArray, counterBytes: ByteArray): List<Counter> =
                SchemaJsonDeserializer { message -> SLog.d(message) }
                        .deserialize(decompress(schemaBytes))
                        .interpret(counterBytes)

        /**
         * Reads the polling period with up to 3 retries, so 4 attempts, and writes MAX only when
         * the period differs. When it is already MAX the Maybe is empty and nothing is written.
         * The write itself is not retried.
         */
        fun <T> syncPollingPeriod(pollAttr: T): Completable
                where T : ReadableAttribute<DataDataPollingPeriodVal>, T : WritableAttribute<DataDataPollingPeriodVal> =
                pollAttr.read()
                        .retry(3L)
                        .map { it.get() }
                        .filter { it != DataDataPollingPeriodVal.MAX }
                        .flatMapCompletable { pollAttr.write(DataDataPollingPeriodVal(DataDataPollingPeriodVal.MAX)) }

        /**
         * One failed read, recording the side and log type alongside the cause.
         */
        data class ReadError(val locus: Locus, val logType: DataLogType, val t: Throwable)
    }
}
