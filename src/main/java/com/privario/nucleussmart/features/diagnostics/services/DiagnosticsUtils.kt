/*
 * Builds an in-memory zip archive of diagnostics data and returns it as a ZipResult. zip fetches
 * every input on the given dispatcher by blocking on each Rx source, then hands the plain values
 * to zippedDiagnostics. zippedDiagnostics writes a fixed layout: package.json at the root, JSON
 * records under metadata/, system and bonded-device records under content/other/, log files under
 * content/logs/, and the CDS database tree under content/cds/. All JSON comes from one lazily
 * built Gson, whose write-only adapters render SPAPI values as plain JSON and whose naming
 * strategy turns field names into snake_case. Any exception during writing becomes
 * ZipResult.ZipError rather than being thrown.
 */
package com.privario.nucleussmart.features.diagnostics.services

import android.os.Build
import androidx.annotation.VisibleForTesting
import com.privario.atlas.Atlas
import com.privario.atlas.AtlasDao
import com.privario.cdm.JsonExtensions
import com.privario.cds.Cds
import com.privario.sabretooth.rx.toOptionalSingle
import com.privario.cds.getUserDomainResponse
import com.privario.cds.getUserResponse
import com.privario.cds.account.AtlasAccountDao
import com.privario.common.util.SLog
import com.privario.lego.compattooth.CompatBluetoothManager
import com.privario.lego.compattooth.bluetooth.android.AbstractBluetoothDevice
import com.privario.lego.haapi.HaManager
import com.privario.nucleussmart.core.data.SettingsDao
import com.privario.nucleussmart.core.data.disk.SharedPreferencesBasedDao
import com.privario.nucleussmart.device.abstraction.spapi.model.Recipient
import com.privario.nucleussmart.shared.domain.StorageUseInformation
import com.privario.nucleussmart.shared.domain.StorageUseInformationProvider
import com.privario.nucleussmart.shared.domain.file.LogFileProvider
import com.privario.nucleussmart.shared.domain.file.ZipResult
import com.privario.sabretooth.connection.BaseSpapiService
import com.privario.sabretooth.connection.BluetoothDisabled
import com.privario.sabretooth.connection.BluetoothNotAvailable
import com.privario.sabretooth.connection.MissingNearbyPermission
import com.privario.sabretooth.connection.PermissionsStateManager
import com.privario.sabretooth.connection.PreparationState
import com.privario.sabretooth.connection.SpapiConnector
import com.privario.sabretooth.model.ApplicationConfiguration
import com.privario.sabretooth.model.Laterality
import com.privario.sabretooth.util.Option
import com.privario.sabretooth.util.analytics.AnalyticsDistinctIdProvider
import com.privario.sabretooth.util.capitalize
import com.privario.sabretooth.util.decapitalize
import com.privario.sabretooth.util.toNullable
import com.privario.spapi.`val`.BatteryStatusVal
import com.privario.spapi.`val`.ElectrodeFlaggingState2StatusVal
import com.privario.spapi.`val`.EnumValue
import com.privario.spapi.`val`.ImplantResistorId1TypeVal
import com.privario.spapi.`val`.ImplantResistorId2TypeVal
import com.privario.spapi.`val`.IntValue
import com.privario.spapi.`val`.LocusVal
import com.privario.spapi.`val`.MasterVolumeLimitVal
import com.privario.spapi.`val`.ProcessorBeepsVal
import com.privario.spapi.`val`.ProcessorButtonsVal
import com.privario.spapi.`val`.ProcessorLightsVal
import com.privario.spapi.`val`.SetValue
import com.privario.spapi.`val`.SpatialNrActiveVal
import com.privario.spapi.`val`.SpatialNrEnabledVal
import com.privario.spapi.`val`.StatusAlarm2Val
import com.privario.spapi.`val`.StringValue
import com.privario.spapi.`val`.UuidValue
import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import io.reactivex.Maybe
import io.reactivex.Single
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import java.io.ByteArrayOutputStream
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlin.math.max

/**
 * Holds no mutable state apart from the lazily created Gson, which every caller shares.
 */
@Suppress("TooManyFunctions")
internal object DiagnosticsUtils {

    @VisibleForTesting
    const val DEFAULT_OS = "Android"
    @VisibleForTesting
    const val DEFAULT_STRING = ""

    /**
     * Directory names end in "/" so they join file names directly, e.g. "metadata/" + "user.json"
     * gives "metadata/user.json".
     */
    @VisibleForTesting
    const val CONTENT_DIR = "content/"
    @VisibleForTesting
    const val CDS_DIR = "cds/"
    @VisibleForTesting
    const val LOG_DIR = "logs/"
    @VisibleForTesting
    const val OTHER_DIR = "other/"

    @VisibleForTesting
    const val METADATA_DIR = "metadata/"
    @VisibleForTesting
    const val PACKAGE_FILE = "package.json"
    @VisibleForTesting
    const val USER_FILE = "user.json"
    @VisibleForTesting
    const val APP_DATA_FILE = "app_data.json"
    @VisibleForTesting
    const val KNOWN_DEVICES_FILE = "known_devices.json"
    @VisibleForTesting
    const val PENDING_DOMAIN_FILE = "pending_domain_data.json"
    @VisibleForTesting
    const val SETTINGS_DAO_FILE = "settings_dao.json"
    @VisibleForTesting
    const val ATLAS_DAO_SETTINGS_FILE = "atlas_dao_settings.json"
    @VisibleForTesting
    const val ATLAS_ACCOUNT_DAO_SETTINGS_FILE = "atlas_account_dao_settings.json"
    @VisibleForTesting
    const val USER_DOMAIN_FILE = "user_domain.json"
    @VisibleForTesting
    const val SYSTEM_FILE = "system.json"
    @VisibleForTesting
    const val BONDED_DEVICES_FILE = "bonded_devices.json"
    @VisibleForTesting
    const val STORAGE_USAGE = "storage_usage.json"

    /**
     * Keys used in bonded_devices.json when the bonded devices can be listed.
     */
    @VisibleForTesting
    const val BONDED_DEVICE_KEY = "bonded_devices"
    @VisibleForTesting
    const val BONDED_DEVICE_NAME_KEY = "name"
    @VisibleForTesting
    const val BONDED_DEVICE_ADDRESS_KEY = "address"

    /**
     * Each pair becomes a one-key map in getBondedDevicesDiagnosticsData, with the first element
     * as the key; this one gives {"error": "unable to get Bluetooth permission state"}.
     */
    @VisibleForTesting
    val BONDED_DEVICE_ERROR = "error" to "unable to get Bluetooth permission state"
    @VisibleForTesting
    val BONDED_DEVICE_ERROR_DISABLED = "unavailable" to "Bluetooth is disabled"
    @VisibleForTesting
    val BONDED_DEVICE_UNAVAILABLE_NO_PERMISSION = "error" to "Bluetooth permission not granted"
    @VisibleForTesting
    val BONDED_DEVICE_UNAVAILABLE = "unavailable" to "Bluetooth is not available"

    /**
     * Serialized as package.json at the archive root.
     */
    @VisibleForTesting
    val DEFAULT_PACKAGE = mapOf("Platform" to DEFAULT_OS, "Version" to "1.0")

    /**
     * Built on first access and then reused by zippedDiagnostics and getPendingDomainUploadData.
     */
    internal val gsonLazy = lazy { createGsonInstance() }

    fun createGsonInstance(): Gson {
        val builder = GsonBuilder()
            .registerTypeAdapterFactory(object : TypeAdapterFactory {
                // Gson asks this factory about every type it serializes. The three checks run in
                // order and the first non-null adapter wins; null lets Gson fall back to its other
                // adapters.
                override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? =
                    checkGetEnumTypeAdapter(type.rawType)
                        ?: checkGetSetTypeAdapter(type.rawType)
                        ?: checkGetSpapiValueTypeAdapter(type.rawType)
            })

        // Laterality gets its own write-only adapter, so reading a Laterality with this Gson
        // throws.
        return JsonExtensions.registerCdmTypes(builder)
            .registerTypeAdapter(Laterality::class.java, WriteOnlyTypeAdapter<Laterality> { LateralityWriter(this, it) })
            .setFieldNamingStrategy {
                // An "m" prefix is stripped only when an uppercase letter follows, so
                // "mDeviceName" becomes "deviceName" while "model" and a lone "m" stay unchanged.
                var fieldName = if (it.name.length > 1 && it.name.startsWith('m') && it.name[1].isUpperCase()) {
                    it.name.removePrefix("m").decapitalize()
                } else {
                    it.name
                }
                // Recipient's id is renamed before the case conversion below, so it appears as
                // "unique_identifier".
                if (it.name == "id" && it.declaringClass == Recipient::class.java) {
                    fieldName = "uniqueIdentifier"
                }
                // Converts the name to snake_case, e.g. "deviceName" becomes "device_name".
                return@setFieldNamingStrategy separateCamelCaseAndToLowerCase(fieldName, "_")
            }
            .setExclusionStrategies(object : ExclusionStrategy {
                // This strategy never skips any field or class.
                override fun shouldSkipField(f: FieldAttributes): Boolean = false

                override fun shouldSkipClass(clazz: Class<*>): Boolean = false
            })
            .setPrettyPrinting()
            .create()
    }

    /**
     * Names the archive after the analytics distinct id, or the build type name when that id is
     * empty, with any "$device:" text removed and a timestamp appended, giving
     * "<id>_yyyyMMdd_HHmmss.zip". Locale.ENGLISH keeps the digits ASCII.
     */
    fun generateFileName(appConfiguration: ApplicationConfiguration, distinctIdProvider: AnalyticsDistinctIdProvider): String {
        val fmt = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH)
        val date = Date()
        val dateString = fmt.format(date)

        val analyticsUserId = distinctIdProvider.getDistinctId()
        // Strip $device: from the distinct id
        return (if (analyticsUserId.isEmpty()) appConfiguration.appBuildType.name else analyticsUserId)
            .replace("\$device:", "") + "_$dateString.zip"
    }

    /**
     * Every input is fetched before any zip entry is written. An empty CDS Maybe becomes
     * Option.Empty, so no cds directory is written. When nothing is pending, the pending-domain
     * Maybe completes empty, blockingGet returns DEFAULT_STRING, and that file is skipped.
     */
    @Suppress("LongParameterList")
    suspend fun zip(
        name: String?,
        description: String?,
        logFileProvider: LogFileProvider,
        gnLogFileProvider: LogFileProvider,
        bluetoothManager: CompatBluetoothManager,
        dispatcher: CoroutineDispatcher,
        permissionsStateManager: PermissionsStateManager,
        appConfiguration: ApplicationConfiguration,
        serviceConnector: BaseSpapiService.Connector<BaseSpapiService>,
        haManager: HaManager,
        atlas: Atlas,
        atlasDao: AtlasDao,
        atlasAccountDao: AtlasAccountDao,
        cds: Cds,
        settingsDao: SettingsDao,
        component: String,
        distinctIdProvider: AnalyticsDistinctIdProvider,
        storageUseInformationProvider: StorageUseInformationProvider
    ): ZipResult = withContext(dispatcher) {
        // Every blockingGet below runs inside withContext, so the blocking happens on the given
        // dispatcher. Errors from the user and domain calls become an empty string, which
        // zippedDiagnostics then skips. Errors from getKnownDevices give a record with no devices.
        val cdsDbFile = cds.maybeInstance().flatMapSingleElement { CdsDatabaseFileMapper(it) }.toSingle(Option.Empty).blockingGet()
        // Kotlin evaluates these arguments left to right, so the blocking calls run one after
        // another in this order. If the bonded-device source completes without emitting, it yields
        // an empty list.
        zippedDiagnostics(
            atlas.getUserResponse(atlasAccountDao).map { UserDetailsJsonMapper(it) }.onErrorReturnItem(DEFAULT_STRING).blockingGet(DEFAULT_STRING),
            atlas.getUserDomainResponse(atlasAccountDao).map { PersonDomainJsonMapper(it) }.onErrorReturnItem(DEFAULT_STRING).blockingGet(DEFAULT_STRING),
            getPendingDomainUploadData(atlasAccountDao).blockingGet(DEFAULT_STRING),
            getKnownDevices(serviceConnector.service).onErrorReturnItem(DiagnosticsKnownDevices(null, null, null)).blockingGet(),
            getAppData(
                name,
                description,
                appConfiguration,
                atlas,
                component,
                haManager.welleDexVersion(),
                distinctIdProvider
            ),
            getSystemData(),
            permissionsStateManager.checkState().toOptionalSingle().blockingGet(),
            bluetoothManager.adapter.bondedDevices.first(emptyList()).blockingGet(),
            gnLogFileProvider,
            logFileProvider,
            cdsDbFile,
            settingsDao.exportSharedPreferences().blockingGet(),
            atlasDao.exportSharedPreferences().blockingGet(),
            atlasAccountDao.exportSharedPreferences().blockingGet(),
            storageUseInformationProvider.getStorageUseByDirectories(false)
        )
    }

    /**
     * Writes entries in a fixed order. Blank strings and empty settings maps produce no entry,
     * while the known-devices, app, storage, system and bonded-device records are always written.
     * The whole archive is built in memory.
     */
    @VisibleForTesting
    fun zippedDiagnostics(
        userResponse: String,
        userDomainResponse: String,
        pendingDomainUploadData: String,
        knownDevices: DiagnosticsKnownDevices,
        appData: DiagnosticsAppData,
        systemData: DiagnosticsSystemData,
        preparationState: Option<PreparationState>,
        bondedDevices: List<AbstractBluetoothDevice>,
        gnLogFileProvider: LogFileProvider,
        logFileProvider: LogFileProvider,
        cdsDbFile: Option<File>,
        settings: Map<String, *>,
        atlasDaoSettings: Map<String, *>,
        atlasAccountDaoSettings: Map<String, *>,
        storageUseByDirectories: List<StorageUseInformation>
    ): ZipResult {
        // runCatching catches any Throwable, so a failure part way through discards the partly
        // written bytes.
        return runCatching {
            val baos = ByteArrayOutputStream()

            // use closes the stream, which writes the zip central directory; baos is read only
            // after the close, because before it the archive is incomplete.
            ZipOutputStream(baos).use {
                // Inside this scope toJson refers to this Gson, and this is the Gson passed to
                // putSettings.
                with(gsonLazy.value) {

                    //region - package.json file
                    it.putEntry(PACKAGE_FILE, toJson(DEFAULT_PACKAGE).toByteArray())
                    //endregion

                    //region - metadata directory
                    it.putEntry(METADATA_DIR)

                    // Failed user lookups arrive as DEFAULT_STRING, which is blank, so no
                    // user.json is written for them.
                    if (userResponse.isNotBlank()) {
                        it.putEntry("$METADATA_DIR$USER_FILE", userResponse.toByteArray())
                    }

                    if (userDomainResponse.isNotBlank()) {
                        it.putEntry("$METADATA_DIR$USER_DOMAIN_FILE", userDomainResponse.toByteArray())
                    }

                    if (pendingDomainUploadData.isNotBlank()) {
                        it.putEntry("$METADATA_DIR$PENDING_DOMAIN_FILE", pendingDomainUploadData.toByteArray())
                    }

                    // Written even when every field is null, e.g. after getKnownDevices failed.
                    it.putEntry("$METADATA_DIR$KNOWN_DEVICES_FILE", toJson(knownDevices).toByteArray())

                    it.putEntry("$METADATA_DIR$APP_DATA_FILE", toJson(appData).toByteArray())

                    // Maps each path to its printable size. If two entries share a path, associate
                    // keeps the last one.
                    it.putEntry("$METADATA_DIR$STORAGE_USAGE", toJson(
                        storageUseByDirectories.associate { info -> info.path to info.printableUsedSpace }
                    ).toByteArray())
                    //endregion

                    //region - content directory
                    //region - subDirectory - other
                    it.putEntry("$CONTENT_DIR$OTHER_DIR")

                    it.putEntry("$CONTENT_DIR$OTHER_DIR$SYSTEM_FILE", toJson(systemData).toByteArray())

                    // An empty Option becomes null, which selects the "error" record in
                    // getBondedDevicesDiagnosticsData.
                    it.putEntry(
                        "$CONTENT_DIR$OTHER_DIR$BONDED_DEVICES_FILE",
                        toJson(getBondedDevicesDiagnosticsData(bondedDevices, preparationState.toNullable(), knownDevices)).toByteArray()
                    )

                    // These settings files go under metadata/ even though they are written in this
                    // region; an empty export writes nothing.
                    it.putSettings(
                        settings,
                        "$METADATA_DIR$SETTINGS_DAO_FILE",
                        this
                    )

                    it.putSettings(
                        atlasDaoSettings,
                        "$METADATA_DIR$ATLAS_DAO_SETTINGS_FILE",
                        this
                    )

                    it.putSettings(
                        atlasAccountDaoSettings,
                        "$METADATA_DIR$ATLAS_ACCOUNT_DAO_SETTINGS_FILE",
                        this
                    )
                    //endregion

                    //region - subDirectory - logs
                    it.writeDir("$CONTENT_DIR$LOG_DIR", logFileProvider.provideLogFiles())

                    // Both providers write into the same logs directory. A file name that occurs
                    // in both would be a duplicate entry name, which ZipOutputStream rejects with
                    // a ZipException, and that turns the whole result into ZipError.
                    it.writeDir("$CONTENT_DIR$LOG_DIR", gnLogFileProvider.provideLogFiles())

                    //endregion

                    //region - subDirectory - cds
                    cdsDbFile.toNullable()?.let { dbFile ->
                        it.writeCdsDatabase("$CONTENT_DIR$CDS_DIR", dbFile)
                    }
                    //endregion
                    //endregion
                }
            }

            ZipResult.Zipped(baos.toByteArray())
        }.getOrElse {
            // Covers IO errors from reading log or CDS files as well as serialization errors.
            ZipResult.ZipError(it)
        }
    }

    /**
     * Serialize-only adapter: read always throws IllegalAccessError. Null values are written as
     * JSON null, so writeMethod only ever receives non-null values.
     */
    class WriteOnlyTypeAdapter<T>(private val writeMethod: JsonWriter.(value: T) -> Unit) : TypeAdapter<T>() {
        override fun read(reader: JsonReader?): T? {
            throw IllegalAccessError("not implemented")
        }

        override fun write(writer: JsonWriter, value: T?) {
            when (value) {
                null -> writer.nullValue()
                else -> writer.writeMethod(value)
            }
        }
    }

    /**
     * Negative ids are clamped to 0, e.g. id -1 gives 0 and id 3 stays 3. The name is lowercased
     * with the English locale and then passed to capitalize.
     */
    internal fun LocusVal.convert(): DiagnosticsEnum {
        val value = get()
        return DiagnosticsEnum(
            max(value.id, 0).toShort(),
            value.name.lowercase(Locale.ENGLISH).capitalize()
        )
    }

    /**
     * Adds the index of each set bit from 0 to 32 as a string, e.g. valueAsLong 5 (bits 0 and 2)
     * gives ["0", "2"]. Bits above 32 are ignored.
     */
    internal fun StatusAlarm2Val.convert(): List<String> {
        val value = valueAsLong
        val alarms = mutableListOf<String>()
        for (i in 0..32) { // 33 bits
            val x = 1L shl i
            if (value and x != 0L) {
                alarms.add(i.toString())
            }
        }
        return alarms
    }

    /**
     * Receivers that are not a SharedPreferencesBasedDao give an empty map, and so does a failing
     * exportAll. putSettings then writes no file for them.
     */
    internal fun Any.exportSharedPreferences(): Single<Map<String, *>> =
        (this as? SharedPreferencesBasedDao)?.exportAll()?.onErrorReturnItem(emptyMap<String, Any?>()) ?: Single.just(emptyMap<String, Any?>())

    /**
     * installId falls back to "N/A" when the distinct id is empty.
     */
    internal fun getAppData(
        name: String?,
        description: String?,
        appConfiguration: ApplicationConfiguration,
        atlas: Atlas,
        component: String,
        welleDexVersion: String,
        distinctIdProvider: AnalyticsDistinctIdProvider
    ) = DiagnosticsAppData(
        installId = distinctIdProvider.getDistinctId().ifEmpty { "N/A" },
        appVersion = appConfiguration.versionName,
        welleDexVersion = welleDexVersion,
        atlasBaseUrl = atlas.config.url,
        formName = name,
        formOtherInformation = description,
        component = component
    )

    /**
     * An empty list completes without a value, so no pending_domain_data.json is written.
     * Otherwise the whole list is serialized with the shared Gson.
     */
    internal fun getPendingDomainUploadData(atlasAccountDao: AtlasAccountDao): Maybe<String> =
        atlasAccountDao.getDomainUploadDataList().flatMapMaybe { list ->
            if (list.isEmpty()) Maybe.empty<String>() else Maybe.just(gsonLazy.value.toJson(list))
        }

    internal fun getKnownDevices(serviceSingle: Single<BaseSpapiService>): Single<DiagnosticsKnownDevices> =
        serviceSingle.flatMap { KnownDevicesLookup(it) }

    /**
     * If the identifier lookup fails, DEFAULT_STRING is passed on to DeviceDiagnosticsFetcher
     * instead of the error.
     */
    internal fun getDeviceDiagnostics(connector: SpapiConnector): Maybe<DiagnosticsDevice> =
        connector.client.map { DeviceIdentifierLookup(it) }.onErrorReturnItem(DEFAULT_STRING)
            .flatMapMaybe { DeviceDiagnosticsFetcher(connector)(it) }

    /**
     * Reads the android.os.Build values at call time; systemName is always "Android".
     */
    fun getSystemData() = DiagnosticsSystemData(
        manufacturer = Build.MANUFACTURER,
        brand = Build.BRAND,
        modelName = Build.MODEL,
        systemName = DEFAULT_OS,
        systemVersion = Build.VERSION.RELEASE
    )

    /**
     * Returns a single-key map. States with no device list map to one of the fixed error or
     * unavailable pairs, and any other state lists the bonded devices.
     */
    fun getBondedDevicesDiagnosticsData(
        bondedDevices: List<AbstractBluetoothDevice>,
        preparationState: PreparationState?,
        knownDevices: DiagnosticsKnownDevices
    ): Map<String, *> {
        val bondedDevicesDiagnosticsData = when (preparationState) {
            null -> BONDED_DEVICE_ERROR
            BluetoothNotAvailable -> BONDED_DEVICE_UNAVAILABLE
            MissingNearbyPermission -> BONDED_DEVICE_UNAVAILABLE_NO_PERMISSION
            BluetoothDisabled -> BONDED_DEVICE_ERROR_DISABLED
            else -> {
                // Every device gets its address, but only devices in knownDevices get a name, and
                // a null name becomes "". For example, two bonded devices of which one is known
                // give [{address, name}, {address}].
                bondedDevices.map {
                    mutableMapOf<String, String>().apply {
                        put(BONDED_DEVICE_ADDRESS_KEY, it.address.value)
                        if (knownDevices.includes(it.address.value)) {
                            put(BONDED_DEVICE_NAME_KEY, it.name ?: "")
                        }
                    }
                }.run {
                    BONDED_DEVICE_KEY to this
                }
            }
        }
        // Wraps the chosen pair as a one-entry map.
        return bondedDevicesDiagnosticsData.run { mapOf(this) }
    }

    /**
     * Matches exact classes only, so a subclass of a listed enum is not caught here. Matching
     * enums are written as their toString text.
     */
    internal fun <T> checkGetEnumTypeAdapter(c: Class<*>): TypeAdapter<T>? {
        return if (arrayOf(
                BatteryStatusVal.Enum::class,
                SpatialNrEnabledVal.Enum::class,
                SpatialNrActiveVal.Enum::class,
                ImplantResistorId1TypeVal.Enum::class,
                ImplantResistorId2TypeVal.Enum::class,
                ElectrodeFlaggingState2StatusVal.Enum::class,
                ProcessorBeepsVal.Enum::class,
                ProcessorButtonsVal.Enum::class,
                ProcessorLightsVal.Enum::class,
                MasterVolumeLimitVal.Enum::class
            ).any { it.java == c }
        ) {
            WriteOnlyTypeAdapter<T> { value(it.toString()) }
        } else {
            null
        }
    }

    /**
     * isAssignableFrom means every SetValue subtype matches, and each is written via toString.
     */
    internal fun <T> checkGetSetTypeAdapter(c: Class<*>): TypeAdapter<T>? {
        return if (SetValue::class.java.isAssignableFrom(c)) {
            WriteOnlyTypeAdapter<T> { value(it.toString()) }
        } else {
            null
        }
    }

    /**
     * Matches subtypes of the four value interfaces. IntValue is written as a JSON number,
     * UuidValue and StringValue as strings, and anything else, EnumValue included, via toString.
     */
    internal fun <T> checkGetSpapiValueTypeAdapter(c: Class<*>): TypeAdapter<T>? {
        return if (arrayOf(IntValue::class, EnumValue::class, UuidValue::class, StringValue::class)
                .any { it.java.isAssignableFrom(c) }
        ) {
            WriteOnlyTypeAdapter<T> { spapiValue ->
                when (spapiValue) {
                    is IntValue<*> -> value(spapiValue.get())
                    is UuidValue -> value(spapiValue.get().toString())
                    is StringValue -> value(spapiValue.get())
                    else -> value(spapiValue.toString())
                }
            }
        } else {
            null
        }
    }

    /**
     * Each file becomes an entry named directoryEntry + "/" + file name, and its whole content is
     * read into memory.
     */
    private fun ZipOutputStream.writeDir(directoryEntry: String, files: List<File>) {
        files.forEach { writeFile("$directoryEntry/${it.name}", it) }
    }

    /**
     * listFiles returns null for a non-directory, in which case nothing is written.
     */
    private fun ZipOutputStream.writeDir(directoryEntry: String, file: File) {
        file.listFiles()?.forEach { writeFile("$directoryEntry/${it.name}", it) }
    }

    /**
     * Walks cdsRoot breadth first. Files become entries under the root's own name plus their path
     * relative to the root, an empty directory becomes an entry ending in "/", and a non-empty
     * directory adds its children to the queue.
     */
    private fun ZipOutputStream.writeCdsDatabase(directoryEntry: String, cdsRoot: File) {
        val files = ArrayList<File>()
        files.add(cdsRoot)
        // Caps the number of queue items processed; anything still queued after 5000 is not
        // written.
        var maxIterations = 5000

        // The post-decrement tests the old value, so at most 5000 items are taken from the queue.
        while (files.isNotEmpty() && maxIterations-- > 0) {
            // Taking from the front makes the list a FIFO queue, hence the breadth-first order.
            val file = files.removeAt(0)
            val relativeFilePath = file.relativeTo(cdsRoot).path

            val fileList = file.listFiles()
            // listFiles() returns null for anything that is not a directory
            if (fileList == null) {
                val zipEntryName = "$directoryEntry/${cdsRoot.name}/${relativeFilePath}"
                SLog.d("Adding file to CDS diagnostics package: %s", zipEntryName)
                writeFile(zipEntryName, file)
            } else if (fileList.isEmpty()) {
                val zipEntryName = "$directoryEntry/${cdsRoot.name}/${relativeFilePath}/"
                SLog.d("Adding empty directory to CDS diagnostics package: %s", zipEntryName)
                putNextEntry(ZipEntry(zipEntryName))
                closeEntry()
            } else {
                files.addAll(fileList)
            }
        }
    }

    /**
     * readBytes loads the whole file. A read failure propagates up to the runCatching in
     * zippedDiagnostics.
     */
    private fun ZipOutputStream.writeFile(zipEntryName: String, file: File) {
        putNextEntry(ZipEntry(zipEntryName))
        write(file.readBytes())
        closeEntry()
    }

    /**
     * With no bytes this writes an empty entry; a name ending in "/" marks it as a directory
     * entry.
     */
    private fun ZipOutputStream.putEntry(fileName: String, byteArray: ByteArray? = null) {
        this.putNextEntry(ZipEntry(fileName))
        byteArray?.let { write(it) }
        this.closeEntry()
    }

    private fun ZipOutputStream.putSettings(
        settings: Map<String, *>,
        someFile: String,
        gson: Gson
    ) {
        // Skipping empty maps means DAOs that could not be exported leave no file.
        if (settings.isNotEmpty()) {
            putNextEntry(ZipEntry(someFile))
            write(gson.toJson(settings).toByteArray())
            closeEntry()
        }
    }

    /**
     * Turns a camelCase [name] into a lower-case one separated by the passed in [separator].
     *
     * e.g: invoked with a separator of "_" it will transform "batteryRechargeable" to "battery_rechargeable"
     */
    private fun separateCamelCaseAndToLowerCase(name: String, separator: String): String {
        // Inserts the separator before every uppercase character except a leading one, so
        // consecutive capitals are split one by one: "URLValue" becomes "u_r_l_value".
        return StringBuilder().apply {
            for (c in name) {
                if (c.isUpperCase() && this.isNotEmpty()) {
                    this.append(separator)
                }
                this.append(c.lowercase())
            }
        }.toString()
    }
}
