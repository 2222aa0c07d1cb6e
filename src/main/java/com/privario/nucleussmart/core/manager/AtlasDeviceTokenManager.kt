/*
 * Keeps device control tokens in DeviceTokenDao, fetches new tokens from the Atlas endpoint for
 * the login-authenticated origin, and moves tokens left in AtlasDao from older storage layouts
 * into the token store. Every mutation is followed by publishTokens, which rereads all tokens and
 * pushes them into a BehaviorSubject, so tokensUpdatedObservable always reflects the store after
 * the latest change. Instances are built only through create, which reads a migration flag in
 * AtlasDao, runs the matching migration on the io scheduler and then emits the manager. The
 * returned Single is cached, so every subscriber shares one migration run.
 */
package com.privario.nucleussmart.core.manager

import androidx.annotation.VisibleForTesting

import com.privario.atlas.model.DeviceControlToken_1_0
import com.privario.sabretooth.util.SerialNumber
import com.privario.spapi.AuthenticatedWithLoginOrigin
import com.privario.spapi.SpapiDeviceNumber
import com.privario.spapi.SpapiDeviceToken
import com.privario.spapi.SpapiDeviceTokenClearTextData
import com.privario.spapi.SpapiDeviceTokenNonce
import com.privario.spapi.SpapiDeviceTokenRecord
import com.privario.spapi.SpapiDeviceTokenValidity
import com.privario.spapi.SpapiSecurityMask
import com.google.gson.JsonParseException

import java.util.UUID
import com.privario.atlas.Atlas
import com.privario.atlas.AtlasDao
import com.privario.atlas.model.TksRequestTokenRequest_1_0
import com.privario.atlas.util.toBase64
import com.privario.cds.account.AtlasAccountDao
import com.privario.cds.account.UserInformation
import com.privario.cds.getUserResponse
import com.privario.common.util.SLog
import com.privario.sabretooth.data.DeviceTokenDao
import com.privario.sabretooth.rx.toOptionalSingle
import com.privario.sabretooth.util.toNullable
import com.privario.spapi.SpapiDeviceTokenManager
import com.privario.spapi.SpapiDeviceTokenOrigin
import com.privario.spapi.crypto.toAtlasDeviceNumber
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit

/**
 * Reads only the first four "|"-separated fields. For a key such as "1|2|3|456|x", this gives
 * company 1, product type 2, model 3 and serial 456, and the checksum is computed from 456. Too
 * few fields, non-numeric text or values out of range for the unsigned types are rethrown as
 * JsonParseException, which carries only the exception class name.
 */
@VisibleForTesting
fun String.deviceNumberFromKeyPart(): SpapiDeviceNumber =
    try {
        // This split treats "|" as a literal delimiter, not a regex.
        val split = split("|")
        SpapiDeviceNumber(
            companyIdentifier = split[0].toUByte(),
            productType = split[1].toUByte(),
            productModel = split[2].toUShort(),
            serialNumber = split[3].toUInt(),
            checksumDigit = SerialNumber.checksum(split[3].toInt()).toByte().toUByte()
        )
    } catch (e: Exception) {
        throw JsonParseException("Fail to parse SpapiDeviceNumber: ${e::class.java.name}")
    }

/**
 * Narrowing with toShort().toUShort() keeps only the low 16 bits. An Int of 65535 stays 65535,
 * while 70000 becomes 4464.
 */
fun DeviceControlToken_1_0.toSpapiDeviceToken(): SpapiDeviceToken {
    val clearTextData = SpapiDeviceTokenClearTextData(
        accessKeyGenerationCount = data.accessKeyGenerationCount.toShort().toUShort(),
        accessMask = data.accessMask.toULong(),
        expiryTimestamp = data.expiryTimestamp,
        flags = data.flags.toShort().toUShort(),
        reserved = data.reserved.toUShort(),
    )
    // The nonce is copied field by field, while the encrypted control key and the signature pass
    // through unchanged.
    val spapiNonce = SpapiDeviceTokenNonce(nonce.issueTimestamp, nonce.randomiser)
    return SpapiDeviceToken(clearTextData, encryptedControlKey, spapiNonce, signature)
}

/**
 * Each call makes a fresh random id, starts the record with UNKNOWN validity, and takes the
 * security mask from the token's own access mask.
 */
fun DeviceControlToken_1_0.toSpapiDeviceTokenRecord(
    deviceNumber: SpapiDeviceNumber,
    controlKey: String
): SpapiDeviceTokenRecord =
    SpapiDeviceTokenRecord(
        id = UUID.randomUUID(),
        deviceNumber = deviceNumber,
        securityMask = SpapiSecurityMask(data.accessMask),
        origin = AuthenticatedWithLoginOrigin,
        validity = SpapiDeviceTokenValidity.UNKNOWN,
        token = toSpapiDeviceToken(),
        controlKey = controlKey,
        // Tokens migrated from the key store carry no account.
        atlasUserId = null,
    )

/**
 * The constructor is private, so instances come only from create, which runs any pending migration
 * first.
 */
class AtlasDeviceTokenManager private constructor(
    private val atlas: Atlas,
    private val atlasDao: AtlasDao,
    private val deviceTokenDao: DeviceTokenDao,
    private val atlasAccountDao: AtlasAccountDao
) : SpapiDeviceTokenManager {
    // The same exclusion strategy is applied in both directions. Both migration paths use this
    // instance to parse stored JSON.
    @JvmField
    internal val gson: Gson = GsonBuilder()
        .addSerializationExclusionStrategy(NoSerializedNameExclusionStrategy())
        .addDeserializationExclusionStrategy(NoSerializedNameExclusionStrategy())
        .create()

    override val origins: List<AuthenticatedWithLoginOrigin> = listOf(AuthenticatedWithLoginOrigin)

    // A new subscriber gets the most recent collection, but nothing is emitted until the first
    // publishTokens call.
    private val tokenUpdateSubject: BehaviorSubject<Collection<SpapiDeviceTokenRecord>> =
        BehaviorSubject.create()

    override val tokensUpdatedObservable:
        Observable<List<SpapiDeviceTokenRecord>> = tokenUpdateSubject
            .observeOn(Schedulers.io())
            .map { it.toList() }

    // Reads straight from the DAO and does not push anything to the subject.
    override fun allTokens(): Single<List<SpapiDeviceTokenRecord>> = deviceTokenDao.fetchAllTokens()

    // `defer` delays the DAO read until subscription, which under andThen happens after the
    // preceding mutation completes, so the published list reflects that change.
    private fun publishTokens(): Completable = Completable.defer {
        deviceTokenDao.fetchAllTokens().doOnSuccess { tokenUpdateSubject.onNext(it) }.ignoreElement()
    }

    // If the delete fails, andThen never subscribes to publishTokens, so observers see no update.
    override fun deleteAllTokens(): Completable = deviceTokenDao.deleteAllTokens().andThen(publishTokens())

    override fun deleteAllTokensForDevice(deviceNumber: SpapiDeviceNumber): Completable =
        deviceTokenDao.deleteAllTokensForDevice(deviceNumber).andThen(publishTokens())

    override fun deleteToken(spapiDeviceTokenRecord: SpapiDeviceTokenRecord): Completable =
        deviceTokenDao.deleteToken(spapiDeviceTokenRecord).andThen(publishTokens())

    // The fetched record is returned, not stored. Callers persist it with storeToken.
    override fun fetchToken(
        deviceNumber: SpapiDeviceNumber,
        securityMask: SpapiSecurityMask,
        ttl: Long,
        origin: SpapiDeviceTokenOrigin
    ): Single<SpapiDeviceTokenRecord> =
        when (origin) {
            // The user lookup is wrapped before the token request, and the request is then posted
            // to the Atlas endpoint. atlasUserId on the record is null when the wrapped value is
            // absent.
            AuthenticatedWithLoginOrigin -> {
                atlas.getUserResponse(atlasAccountDao)
                    .map { UserInformation(it) }
                    .toOptionalSingle()
                    .flatMap { userInfoOption ->
                        atlas.endpoint.post5DeviceTokenReqToken(
                            TksRequestTokenRequest_1_0(
                                securityMask.asLong(),
                                deviceNumber.toAtlasDeviceNumber(),
                                ttl
                            )
                        ).map {
                            // The record's mask comes from the token the server returned, which
                            // need not equal the requested securityMask.
                            SpapiDeviceTokenRecord(
                                id = UUID.randomUUID(),
                                deviceNumber = deviceNumber,
                                securityMask = SpapiSecurityMask(
                                    it.token.data.accessMask
                                ),
                                origin = AuthenticatedWithLoginOrigin,
                                validity = SpapiDeviceTokenValidity.UNKNOWN,
                                token = it.token.toSpapiDeviceToken(),
                                controlKey = it.controlKey,
                                atlasUserId = userInfoOption.toNullable()?.id
                            )
                        }
                    }
            }
            else -> {
                // Any origin other than AuthenticatedWithLoginOrigin fails the Single.
                Single.error(Exception("Unknown origin"))
            }
        }

    // Every token of the device is set to INVALID in place, and the lambda returns the same record
    // to the DAO before all tokens are republished.
    override fun invalidateTokens(deviceNumber: SpapiDeviceNumber): Completable {
        return deviceTokenDao.mutateTokens(deviceNumber) {
            it.validity = SpapiDeviceTokenValidity.INVALID
            it
        }.andThen(publishTokens())
    }

    /**
     * Migrates tokens stored as a single JSON collection into the device token store
     */
    @VisibleForTesting
    fun migrate2103Tokens(): Completable {
        // getValue yields a Maybe. If ALL_TOKENS is absent, nothing is stored, but the clear and
        // flag steps still run. A parse or store failure stops the chain before the flag is set,
        // so the blob stays for the next create call.
        return atlasDao.getValue(ALL_TOKENS_KEY)
            .map { String(it) }
            .map { gson.fromJson(it, SpapiDeviceTokenRecordCollection::class.java) }
            .flatMapCompletable {
                deviceTokenDao.storeTokens(it.tokens.values.toList())
            }
            .andThen(atlasDao.clearValue(ALL_TOKENS_KEY))
            .andThen(atlasDao.setValue(KEY_MIGRATE_SUCCESSFUL, MIGRATED_TO_COUCHBASE))
    }

    /**
     * Migrates tokens stored under separate keys into the device token store
     */
    @Suppress("ComplexMethod")
    @VisibleForTesting
    fun migrateExistingTokens(): Completable {

        // Each token key's control key is found by replacing "device_control_token" with
        // "control_key" and searching for keys containing the result. For example,
        // "1|2|3|456|device_control_token" looks for keys containing "1|2|3|456|control_key".
        // Per-entry failures, including no matching control key from `first()`, are logged and
        // swallowed, so that entry's values stay in AtlasDao while the migration flag is still
        // set.
        return atlasDao.getAllMatchingKeyValuePairs { key ->
            key.contains(KEY_DEVICE_CONTROL_TOKEN)
        }
            .flatMapSingle { matchingMap ->
                Observable.fromIterable(matchingMap.entries)
                    .flatMapCompletable { (key, value) ->
                        // Find the corresponding control key for this key
                        atlasDao.getAllMatchingKeyValuePairs { keyToCheck ->
                            keyToCheck.contains(key.replace(KEY_DEVICE_CONTROL_TOKEN, KEY_CONTROL_KEY))
                        }
                            .map { it.entries.first() }
                            .map { controlKey ->

                                val controlKeyForToken = controlKey.value.toBase64()
                                // The device number is parsed from the token's key, not from the
                                // JSON value.
                                val deviceNumberFromKey = key.deviceNumberFromKeyPart()
                                val deviceControlToken = gson.fromJson(
                                    String(value),
                                    DeviceControlToken_1_0::class.java
                                )

                                val deviceTokenRecord = deviceControlToken.toSpapiDeviceTokenRecord(
                                    deviceNumber = deviceNumberFromKey,
                                    controlKey = controlKeyForToken
                                )

                                // The control key's stored key is carried along so that both
                                // AtlasDao entries can be cleared after the record is stored.
                                controlKey.key to deviceTokenRecord
                            }
                            .flatMapCompletable { (controlKeyKey, tokenRecord) ->
                                storeToken(tokenRecord)
                                    .andThen(atlasDao.clearValue(controlKeyKey))
                                    .andThen(atlasDao.clearValue(key))
                            }
                            .doOnError { error ->
                                SLog.issue(
                                    "AtlasDeviceToken",
                                    "Device token migration failed",
                                    "%s",
                                    error.stackTraceToString(),
                                )
                            }
                            .onErrorComplete()
                    }
                    .toSingle { Unit }
            }
            // Set migration flag when everything is migrated
            .flatMapCompletable { atlasDao.setValue(KEY_MIGRATE_SUCCESSFUL, MIGRATED_TO_COUCHBASE) }
    }


    // The TTL requested is the token's original lifetime, not its remaining time. An expiry of
    // 1_000_600_000 ms and an issue time of 1_000_000_000 ms give 600 seconds.
    override fun reFetchToken(spapiDeviceTokenRecord: SpapiDeviceTokenRecord): Single<SpapiDeviceTokenRecord> {
        val secondsToNextExpiry = TimeUnit.MILLISECONDS.toSeconds(
            spapiDeviceTokenRecord.token.clearTextData.getExpiryTimestampAsLong() -
                spapiDeviceTokenRecord.token.nonce.getIssueTimestampAsLong()
        )

        return fetchToken(
            deviceNumber = spapiDeviceTokenRecord.deviceNumber,
            securityMask = spapiDeviceTokenRecord.securityMask,
            ttl = secondsToNextExpiry,
            origin = spapiDeviceTokenRecord.origin
        )
    }

    // Always reports false, regardless of the record.
    override fun shouldRefreshToken(spapiDeviceTokenRecord: SpapiDeviceTokenRecord): Single<Boolean> {
        return Single.just(false)
    }

    override fun storeToken(spapiDeviceTokenRecord: SpapiDeviceTokenRecord): Completable =
        deviceTokenDao.storeToken(spapiDeviceTokenRecord).andThen(publishTokens())

    // Mask matching is left to the DAO query.
    override fun tokensMatchingMask(
        deviceNumber: SpapiDeviceNumber,
        securityMask: SpapiSecurityMask
    ): Single<List<SpapiDeviceTokenRecord>> {
        return deviceTokenDao.fetchAllTokensByDevice(deviceNumber, securityMask)
    }

    // Unlike tokensMatchingMask, this loads every token of the device and keeps, in memory, those
    // whose mask `has` the requested one.
    override fun tokensWithMask(
        deviceNumber: SpapiDeviceNumber,
        securityMask: SpapiSecurityMask
    ): Single<List<SpapiDeviceTokenRecord>> {
        return deviceTokenDao.fetchAllTokensByDevice(deviceNumber)
            .map { records ->
                records.filter { it.securityMask.has(securityMask) }
            }
    }

    // Flag values are one-byte arrays, so they are compared with contentEquals, because array
    // equality checks identity.
    companion object {
        @JvmField
        internal val MIGRATION_UNKNOWN = byteArrayOf(0)
        @JvmField
        internal val MIGRATED_TO_JSON = byteArrayOf(1)
        @JvmField
        internal val MIGRATED_TO_COUCHBASE = byteArrayOf(2)

        const val KEY_CONTROL_KEY = "control_key"
        const val KEY_DELIMITER = "|"
        const val KEY_DEVICE_CONTROL_TOKEN = "device_control_token"
        const val ALL_TOKENS_KEY = "ALL_TOKENS"
        const val KEY_MIGRATE_SUCCESSFUL = "migrate_successful"

        /**
         * Status resolution works as follows. If no flag is stored, it becomes MIGRATION_UNKNOWN.
         * In that case, a present ALL_TOKENS blob selects the JSON migration, and otherwise the
         * per-key migration runs. A stored value equal to [0] counts as absent. A migration error
         * reaches every subscriber of the cached Single.
         */
        fun create(
            atlas: Atlas,
            atlasDao: AtlasDao,
            deviceTokenDao: DeviceTokenDao,
            atlasAccountDao: AtlasAccountDao
        ): Single<AtlasDeviceTokenManager> {
            // The manager is built before the migration because the migration methods run on this
            // instance.
            val result = AtlasDeviceTokenManager(atlas, atlasDao, deviceTokenDao, atlasAccountDao)
            return atlasDao
                .getValue(KEY_MIGRATE_SUCCESSFUL)
                .toSingle(MIGRATION_UNKNOWN)
                .flatMap { result ->
                    if (result.contentEquals(MIGRATION_UNKNOWN)) {
                        atlasDao.getValue(ALL_TOKENS_KEY)
                            .toSingle(MIGRATION_UNKNOWN)
                            .map { value ->
                                if (value.contentEquals(MIGRATION_UNKNOWN)) {
                                    MIGRATION_UNKNOWN
                                } else {
                                    MIGRATED_TO_JSON
                                }
                            }
                    } else {
                        Single.just(result)
                    }
                }
                .flatMapCompletable { migrationStatus ->
                    when {
                        // After a successful migration, the flag short-circuits any further
                        // migration on later create calls.
                        migrationStatus.contentEquals(MIGRATED_TO_COUCHBASE) -> Completable.complete()
                        migrationStatus.contentEquals(MIGRATED_TO_JSON) -> result.migrate2103Tokens()
                        else -> result.migrateExistingTokens()
                    }

                }
                .subscribeOn(Schedulers.io())
                .toSingleDefault(result)
                .cache()
        }
    }
}
