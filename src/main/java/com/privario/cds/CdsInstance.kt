/*
 * Wraps one Couchbase Lite database as a store of CDM entities and runs its replication with the
 * CDS endpoint. Reads are queries built from document ids, schema properties and CdsFilter trees.
 * Writes are documents named by CdsIdentifier, stamped with audit data unless inserted without
 * modification. The init block ties replication to the app state: in the foreground a continuous
 * sync restarts each time the previous replication ends, and in the background it waits for the
 * running replication to end and hands over to a repeating scheduled job. Each sync takes one
 * shared slot guarded by isReplicatingSubject, and an Unauthorised result leads to one token
 * refresh and retry.
 */
package com.privario.cds

import androidx.annotation.VisibleForTesting
import com.privario.account.AccountManager
import com.privario.atlas.model.AccessToken
import com.privario.cdm.CDM
import com.privario.cdm.CDMAuditData
import com.privario.cdm.CDMAuthorisedChannels
import com.privario.cdm.CDMClient
import com.privario.cdm.CDMDateTime
import com.privario.cdm.CDMIdentifiableEntity
import com.privario.cdm.CDMIdentifier
import com.privario.cdm.CDMOwnedEntity
import com.privario.cdm.CDMOwnedIdentifier
import com.privario.cdm.CDMRootIdentifier
import com.privario.cdm.CDMSchema
import com.privario.cdm.CDMSchemaFor
import com.privario.cdm.CDMStaticIdentifiers
import com.privario.cdm.CDMTypedEntity
import com.privario.cdm.CDMValue
import com.privario.cdm.JsonExtensions
import com.privario.cdm.UnrecognisedCDMValueException
import com.privario.cdm.getValue
import com.privario.cdm.now
import com.privario.cds.account.AtlasAccountDao
import com.privario.cds.backup.work.CdsBackupScheduler
import com.privario.common.util.SLog
import com.privario.sabretooth.model.ApplicationState
import com.privario.sabretooth.rx.distinctUntilForegroundChanged
import com.privario.sabretooth.rx.observeOnMain
import com.privario.sabretooth.rx.plusAssign
import com.privario.sabretooth.util.ensureDefaultCollection
import com.privario.sabretooth.util.dataSource
import com.privario.sabretooth.util.persist.persistableProperties
import com.couchbase.lite.CollectionConfiguration
import com.couchbase.lite.ConcurrencyControl
import com.couchbase.lite.CouchbaseLiteException
import com.couchbase.lite.Database
import com.couchbase.lite.Dictionary
import com.couchbase.lite.Document
import com.couchbase.lite.DocumentChangeListener
import com.couchbase.lite.Expression
import com.couchbase.lite.From
import com.couchbase.lite.Function
import com.couchbase.lite.ListenerToken
import com.couchbase.lite.Meta
import com.couchbase.lite.MutableDocument
import com.couchbase.lite.Query
import com.couchbase.lite.QueryBuilder
import com.couchbase.lite.ReplicationFilter
import com.couchbase.lite.Replicator
import com.couchbase.lite.ReplicatorConfiguration
import com.couchbase.lite.Result
import com.couchbase.lite.SelectResult
import com.couchbase.lite.SessionAuthenticator
import com.couchbase.lite.URLEndpoint
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.io.File
import java.util.UUID
import kotlinx.coroutines.rx2.rxCompletable

/**
 * Construction registers a document listener and starts the replication management subscription,
 * so each instance needs a matching dispose.
 */
class CdsInstance(
    @get:VisibleForTesting(otherwise = VisibleForTesting.PRIVATE) internal val db: Database,
    private val local: CdsLocal,
    private val appVersionName: String,
    private val clientId: CDMRootIdentifier<CDMClient>,
    val context: CdsContext,
    applicationState: Observable<ApplicationState>,
    private val accountManager: AccountManager,
    internal val syncScheduler: CdsSynchronisationScheduler,
    private val cdsBackupScheduler: CdsBackupScheduler,
    val rootIdProvider: RootIdProvider,
    internal val atlasAccountDao: AtlasAccountDao
) {
    /**
     * A BehaviorSubject, so a late subscriber gets the last replicator state at once.
     */
    internal val replicatorChangeSubject = BehaviorSubject.create<CdsReplicationState>()
    /**
     * Has no initial value, so lastReplication emits nothing until one replication has finished.
     */
    internal val lastReplicationSubject = BehaviorSubject.create<CdsReplication>()
    /**
     * The replication slot: sync switches it to Replicating under a lock, and only the finish
     * callback sets NotReplicating again. whenNotReplicating and the background branch wait on it.
     */
    internal val isReplicatingSubject =
        BehaviorSubject.createDefault<ReplicationStatus>(ReplicationStatus.NotReplicating)
    /**
     * Starts with Unit so combineLatest in init can fire on the first app state. Each later
     * emission makes the pipeline rebuild the task for the current state.
     */
    private val restartReplicationSubject = BehaviorSubject.createDefault(Unit)

    val replicatorStatusObservable: Observable<CdsReplicationState> = replicatorChangeSubject

    val lastReplication: Observable<CdsReplication> = lastReplicationSubject

    val resetCheckpoint: Observable<CdsResetCheckpoint> = local.resetCheckpoint

    /**
     * Any change to the authorised channels document restarts the current replication task. The
     * next replication then builds its push filter from the new channel list, not from the list
     * captured when the running one started.
     */
    private val authChannelsListenerChangeToken: ListenerToken = db.ensureDefaultCollection().addDocumentChangeListener(
        CdsIdentifier.toDocumentName(authChannelsId()),
        DocumentChangeListener {
            SLog.i("CDS: Authorised channels changed - triggering replication restart if required")
            restartInProgressReplication()
        }
    )
    /**
     * Built from the same endpoint and collection as real syncs but with no authenticator. In this
     * file it is only queried by isDocumentPushPending.
     */
    private val pendingPushCheckerReplicator: Replicator =
        Replicator(createCdsReplicationConfiguration())
    /**
     * Holds the management subscription from init and each post-replication task, so dispose
     * cancels them together.
     */
    private val replicationDisposables: CompositeDisposable = CompositeDisposable()

    init {
        // combineLatest emits when the foreground state changes or a restart is requested.
        // switchMapCompletable disposes the task for the previous emission before it starts the
        // next. Example: a channels change while in the foreground disposes the running continuous
        // task and starts a new one for the same state.
        replicationDisposables += Observable.combineLatest(
            applicationState.distinctUntilForegroundChanged(),
            restartReplicationSubject
        ) { state: ApplicationState, _: Unit ->
            SLog.i("CDS: Creating replication management task [current status %s]", state)
            return@combineLatest state
        }
            .observeOnMain()
            .switchMapCompletable { state ->
                if (state.isForeground) {
                    SLog.d("CDS: App in foreground; setting up continuous replication")
                    // Stop the repeating task if running.
                    syncScheduler.stopRepeating()
                    // Each finished replication starts the next one; see
                    // createCdsContinuousSyncTask.
                    createCdsContinuousSyncTask()
                        .observeOnMain()
                        .onErrorComplete { e ->
                            SLog.w("Cds: Synchronization ended with error", e.cause as? CouchbaseLiteException ?: e)
                            // Any error ends the task quietly. This also ends the continuous loop
                            // until the next restart or foreground change, so the outer
                            // subscription keeps reacting to state changes.
                            true
                        }
                } else {
                    SLog.d("CDS: App in background; will restart continuous replication when app foregrounded")
                    // Only the finish callback sets the status back to NotReplicating, so this
                    // waits for the first such value before scheduling the repeating job. If
                    // nothing is running, the subject's current value passes at once.
                    whenNotReplicating().firstOrError().ignoreElement()
                        .observeOnMain()
                        .doOnComplete {
                            SLog.d("CDS: Replication stopped; switching to repeating sync job")
                            syncScheduler.scheduleRepeating()
                        }
                }
            }
            .subscribe()
    }

    companion object {
        /**
         * Prepended to appVersionName in each audit record's client version.
         */
        private const val CLIENT_VERSION_PREFIX = "Android_"

        /**
         * tryEmitResult maps this Couchbase error code to CdsSyncResult.Unauthorised instead of an
         * error, so the caller can refresh the token and retry.
         */
        internal const val ERROR_CODE_UNAUTHORISED = 10401

        /**
         * Matches the whole document id exactly, to fetch one document by its CdsIdentifier name.
         */
        internal fun docIdMatches(name: String): Expression =
            Meta.id.equalTo(Expression.string(name))

        /**
         * Builds a cold Observable: the query runs only on subscription, on the io scheduler, and
         * emits each converted row before completing. use closes the result set after iteration. A
         * CouchbaseLiteException is routed to onError here, and RxJava's create sends any other
         * exception thrown in the block, such as a failing convert, to onError too.
         */
        private inline fun <T : Any> runQuery(
            database: Database,
            properties: Array<out SelectResult>,
            crossinline query: (From) -> Query,
            crossinline convert: (Result) -> T
        ): Observable<T> =
            Observable.create(
                ObservableOnSubscribe<T> { emitter ->
                    try {
                        query(QueryBuilder.select(*properties).from(database.dataSource))
                            .execute().use { results ->
                                results.forEach { result ->
                                    emitter.onNext(convert(result))
                                }
                            }
                        emitter.onComplete()
                    } catch (e: CouchbaseLiteException) {
                        emitter.onError(e)
                    }
                }
            ).subscribeOn(Schedulers.io())

        /**
         * Recurses through And, Or and Not. Equality on ref_Source, ref_Target, belongsTo and _id
         * is matched against the document id pattern, not a stored property: EqualTo("belongsTo",
         * "p1") becomes id LIKE "p1.%", and EqualTo("ref_Target", "x") becomes id LIKE "%_x". Any
         * other field is compared with the value's string form, while the ordering filters compare
         * with the raw value.
         */
        internal fun toCblFilter(filter: CdsFilter): Expression = when (filter) {
            is CdsFilter.AllowAll -> Expression.booleanValue(true)
            is CdsFilter.EqualTo -> when (filter.field) {
                "ref_Source" -> Meta.id.like(
                    Expression.string("${filter.value}_%")
                )
                "ref_Target" -> Meta.id.like(
                    Expression.string("%_${filter.value}")
                )
                "belongsTo" -> Meta.id.like(
                    Expression.string("${filter.value}.%")
                )
                "_id" -> Meta.id.like(
                    Expression.string("%.${filter.value}%")
                )
                else -> Expression.property(filter.field).equalTo(
                    Expression.string("${filter.value}")
                )
            }
            is CdsFilter.LessThan -> Expression.property(filter.field).lessThan(
                Expression.value(filter.value)
            )
            is CdsFilter.LessThanOrEqualTo -> Expression.property(filter.field).lessThanOrEqualTo(
                Expression.value(filter.value)
            )
            is CdsFilter.GreaterThan -> Expression.property(filter.field).greaterThan(
                Expression.value(filter.value)
            )
            is CdsFilter.GreaterThanOrEqualTo -> Expression.property(
                filter.field
            ).greaterThanOrEqualTo(Expression.value(filter.value))
            is CdsFilter.And -> toCblFilter(filter.a).and(toCblFilter(filter.b))
            is CdsFilter.Or -> toCblFilter(filter.a).or(toCblFilter(filter.b))
            is CdsFilter.Not -> Expression.not(toCblFilter(filter.a))
        }

        /**
         * Identifier keys are dropped because the document id carries identity. With audit data,
         * lastModified is always replaced and originator is set only when the entity has none, so
         * an existing originator survives. With null audit data, as insertWithoutModification
         * passes, both stay as the entity holds them.
         */
        private fun toPropertiesForSave(
            entity: CDMIdentifiableEntity,
            auditDataForSave: CDMAuditData?,
        ): Map<String, Any?> {
            val mutable = entity.toJson().toMutableMap()
            CdsIdentifier.IDENTIFIER_KEYS.forEach(mutable::remove)
            auditDataForSave?.let {
                val jsonAudit = it.toJson()
                mutable["lastModified"] = jsonAudit
                // NOTE: The `originator` is not updated once it has a value. (Entity is still allowed to
                //       change `originator` if it already has a value)
                if (entity.originator == null) {
                    mutable["originator"] = jsonAudit
                }
            }
            return mutable
        }

        /**
         * A plain property is selected and keyed by its name in result maps; an aliased path
         * selects a nested path keyed by the alias.
         */
        private fun toSelectResult(selection: CdsSelection): SelectResult {
            return when (selection) {
                is CdsProperty -> {
                    SelectResult.property(selection.name)
                }
                is CdsAliasedPath -> {
                    SelectResult.property(selection.path).`as`(selection.alias)
                }
            }
        }

        /**
         * A missing schema dictionary is read as an empty map, which then fails parsing and throws
         * with the map in the message.
         */
        internal fun tryGetSchema(document: Document): CDMSchema {
            val map = document.getDictionary("schema")?.toMap().orEmpty()
            return JsonExtensions.tryGetSchema(map).getValue()
                ?: throw IllegalStateException("CDS: Unable to parse document schema $map")
        }

        // Walks nested documents/dictionaries along the path; null once a step is not a container
        internal fun tryLookupProperty(document: Document, path: List<String>): Any? =
            path.fold(document as Any?) { current, key ->
                when (current) {
                    is Document -> current.getValue(key)
                    is Dictionary -> current.getValue(key)
                    else -> null
                }
            }

        /**
         * The cast to T is unchecked, so a wrong T only fails where the value is later used. An
         * unrecognised value is logged as an issue and rethrown, which fails any query stream
         * built on this.
         */
        @Suppress("UNCHECKED_CAST")
        internal fun <T> valueOrThrowAndLogIssue(value: CDMValue<out CDMTypedEntity>): T {
            return try {
                value.valueOrThrow() as T
            } catch (ex: UnrecognisedCDMValueException) {
                SLog.issue(
                    "CDM Entity Exception",
                    "Failed to get properties from CDS and convert them into a CDM entity",
                    ex.reason.toString()
                )
                throw ex
            }
        }

        /**
         * The database name depends on mode. The instance, whose constructor starts replication
         * management, is built only after both the database and its CdsLocal exist, all on the io
         * scheduler.
         */
        fun create(
            databaseFactory: DatabaseFactory,
            appVersionName: String,
            clientId: CDMRootIdentifier<CDMClient>,
            context: CdsContext,
            applicationState: Observable<ApplicationState>,
            accountManager: AccountManager,
            syncScheduler: CdsSynchronisationScheduler,
            cdsBackupScheduler: CdsBackupScheduler,
            mode: CdsMode,
            rootIdProvider: RootIdProvider,
            atlasAccountDao: AtlasAccountDao
        ): Single<CdsInstance> =
            context.databaseName(mode).let { databaseName ->
                databaseFactory.create(databaseName)
                    .flatMap { db ->
                        CdsLocal.create(context, appVersionName, db).map {
                            CdsInstance(
                                db,
                                it,
                                appVersionName,
                                clientId,
                                context,
                                applicationState,
                                accountManager,
                                syncScheduler,
                                cdsBackupScheduler,
                                rootIdProvider,
                                atlasAccountDao
                            )
                        }
                    }
                    .subscribeOn(Schedulers.io())
            }

        /**
         * A document's properties as the CDM entity they describe, expanded first if stored
         * compressed.
         */
        private fun parseCdmValue(json: Map<String, Any?>): CDMValue<CDMTypedEntity> =
            CDM.fromJson(CdsSerialization.decompressDocumentIfNecessary(json))

        /**
         * Selects whole documents. Column 0 holds each document's properties; a missing dictionary
         * is parsed as an empty map, and every row becomes a typed entity or fails the stream.
         */
        private inline fun <T : CDMTypedEntity> runQuery(
            database: Database,
            crossinline query: (From) -> Query
        ): Observable<T> =
            runQuery(database, arrayOf(SelectResult.all()), query) { result ->
                valueOrThrowAndLogIssue<T>(parseCdmValue(result.getDictionary(0)?.toMap().orEmpty()))
            }
    }

    /**
     * The authorised channels singleton owned by context.usernamePersonId; the listener, channel
     * lookup and sequence lookup all use it.
     */
    private fun authChannelsId(): CDMOwnedIdentifier<CDMAuthorisedChannels> =
        CDMOwnedIdentifier(
            context.usernamePersonId,
            CDMStaticIdentifiers.Singletons.AUTHORISED_CHANNELS
        )

    /**
     * whenNotReplicating emits now if idle and again each time a replication finishes, and
     * concatMapCompletable runs one sync per emission in turn. The finish callback emits
     * NotReplicating before its sync completes, so concatMap queues that item and starts the next
     * sync after the current one completes. If another replication holds the slot, the sync
     * returns AlreadyRunning and the loop resumes when that one finishes. An error ends the loop.
     */
    private fun createCdsContinuousSyncTask(): Completable {
        return whenNotReplicating()
            .concatMapCompletable {
                createCdsSyncTask(
                    description = CdsSynchronisationScheduler.Trigger.APP_FOREGROUND.value,
                    replicationType = ReplicationType.Continuous
                ).ignoreElement()
            }
    }

    /**
     * Returns a new configuration on each call: the CDS endpoint and the default collection with
     * an empty collection configuration, which sync then fills in.
     */
    private fun createCdsReplicationConfiguration(): ReplicatorConfiguration =
        ReplicatorConfiguration(URLEndpoint(context.cdsUri)).addCollection(
            db.ensureDefaultCollection(),
            CollectionConfiguration()
        )

    /**
     * An Unauthorised result, from a missing session token or error code 10401, leads to one token
     * refresh and one more sync; a second Unauthorised is returned as is. An empty token Maybe
     * completes without syncing.
     */
    private fun createCdsSyncTask(
        description: String,
        replicationType: ReplicationType
    ): Maybe<CdsSyncResult> {
        SLog.i(
            "CDS: Creating %s sync task (continuous: %s)",
            description,
            replicationType == ReplicationType.Continuous
        )
        return accountManager
            .retrieveAccessToken()
            .flatMap { runSync(it, replicationType).toMaybe() }
            .flatMap { result ->
                if (result is CdsSyncResult.Unauthorised) {
                    SLog.i("CDS: %s sync unauthorised; refreshing token and retrying", description)
                    refreshTokenAndSync(replicationType).toMaybe()
                } else {
                    Maybe.just(result)
                }
            }
    }

    /**
     * Runs on the main thread, where the replication pipeline is observed. Removing the listener
     * stops restarts. Disposing the disposables ends the management subscription, its running task
     * and any post-replication work. The repeating job is stopped as well.
     */
    fun dispose() {
        AndroidSchedulers.mainThread().scheduleDirect {
            authChannelsListenerChangeToken.remove()
            replicationDisposables.dispose()
            syncScheduler.stopRepeating()
        }
    }

    /**
     * Queries by exact document id, so at most one row comes back; toList lets an empty result
     * become an empty Maybe.
     */
    fun <T : CDMIdentifiableEntity> get(
        identifier: CDMIdentifier<out CDMIdentifiableEntity>,
        schema: CDMSchemaFor<T>
    ): Maybe<T> =
        runQuery<CDMTypedEntity>(db) { it.where(docIdMatches(CdsIdentifier.toDocumentName(identifier))) }
            .toList()
            .flatMapMaybe { entities ->
                @Suppress("UNCHECKED_CAST")
                (entities.firstOrNull() as T?)?.let { Maybe.just(it) } ?: Maybe.empty()
            }

    /**
     * getDocument gives null for a missing id, and Maybe.fromCallable turns null into an empty
     * Maybe, so the mapper only sees existing documents.
     */
    fun <T : CDMIdentifiableEntity> get(
        identifier: CdsIdentifier,
        schema: CDMSchemaFor<T>
    ): Maybe<T> =
        Maybe.fromCallable { db.ensureDefaultCollection().getDocument(identifier.toDocumentName()) }
            .map { it.entityMapper<T>(identifier) }

    /**
     * Returns raw property maps, not entities. Only the requested fields are selected, from
     * documents whose id starts with the schema's string form and a dot, narrowed by the options
     * filter.
     */
    fun getAll(
        schema: CDMSchema,
        options: CdsQueryOptions
    ): Observable<Map<String, *>> {
        val fields = options.specificFields
        val selectResults = fields.map { toSelectResult(it) }.toTypedArray()
        return runQuery<Map<String, *>>(db, selectResults, { from ->
            from.where(Meta.id.like(Expression.string("$schema.%")).and(toCblFilter(options.filter)))
        }) { result -> result.toMap() }
    }

    /**
     * A missing document gives an empty Maybe, and update is never called. A new value is written
     * through saveUpdate, so it gets fresh audit data and overwrites with last write wins.
     */
    fun <T : CDMIdentifiableEntity> update(
        identifier: CdsIdentifier,
        schema: CDMSchemaFor<T>,
        update: (T) -> T?
    ): Maybe<UpdateResult<T>> =
        Maybe.fromCallable { db.ensureDefaultCollection().getDocument(identifier.toDocumentName()) }
            .map { it.updateEntityMapper<T>(identifier) }
            .flatMap { current ->
                // A null from update means the stored entity already holds what it should.
                val updated = update(current)
                    ?: return@flatMap Maybe.just<UpdateResult<T>>(UpdateResult.NoUpdateRequired(current))
                saveUpdate(updated).andThen(Maybe.just<UpdateResult<T>>(UpdateResult.Updated(current, updated)))
            }

    /**
     * Loads every entity of the schema and keeps those owned by owner or one of ownerAliases.
     */
    fun <T : CDMOwnedEntity> getOwned(
        schema: CDMSchemaFor<T>,
        owner: CDMRootIdentifier<out CDMIdentifiableEntity>,
        ownerAliases: Collection<CDMRootIdentifier<out CDMIdentifiableEntity>> = emptyList()
    ): Observable<T> = getAll(schema).filterEntitiesByOwner(owner, ownerAliases)

    /**
     * Stamps audit data and saves with FAIL_ON_CONFLICT. A conflict comes back as false, which
     * becomes an error naming the existing document.
     */
    fun insert(entity: CDMIdentifiableEntity): Completable =
        insertWithAuditData(entity, auditData()).flatMapCompletable { success ->
            if (success) {
                Completable.complete()
            } else {
                Completable.error(
                    IllegalStateException(
                        "CDS: Entity already exists: ${CdsIdentifier.fromEntity(entity).toDocumentName()}"
                    )
                )
            }
        }

    /**
     * Inserts without audit stamping. true means saved; false means a document with that id
     * already existed.
     */
    fun insertWithoutModification(entity: CDMIdentifiableEntity): Single<Boolean> =
        insertWithAuditData(entity, null)

    /**
     * Unlike saveUpdate, this reads the stored document first and writes through a mutable copy of
     * it.
     */
    fun save(entity: CDMIdentifiableEntity): Completable =
        Completable.fromAction {
            val collection = db.ensureDefaultCollection()
            val docName = CdsIdentifier.fromEntity(entity).toDocumentName()
            val document = collection.getDocument(docName)
            // An existing document keeps its stored originator
            val propertiesForSave = toPropertiesForSave(entity, auditData()).let { properties ->
                if (document != null) {
                    properties + ("originator" to document.getValue("originator"))
                } else {
                    properties
                }
            }
            val persistableProperties =
                propertiesForSave.persistableProperties

            // setData replaces the whole property set, so properties absent from the entity are
            // removed from the stored document.
            val update =
                (document?.toMutable() ?: MutableDocument(docName)).setData(persistableProperties)
            collection.save(update, ConcurrencyControl.LAST_WRITE_WINS)
        }

    /**
     * A fresh document under the entity's id; FAIL_ON_CONFLICT makes save return false instead of
     * overwriting an existing one.
     */
    private fun insertWithAuditData(
        entity: CDMIdentifiableEntity,
        auditDataForSave: CDMAuditData?,
    ): Single<Boolean> = Single.fromCallable {
        val persistableProperties = toPropertiesForSave(entity, auditDataForSave).persistableProperties
        val document = MutableDocument(CdsIdentifier.fromEntity(entity).toDocumentName(), persistableProperties)
        db.ensureDefaultCollection().save(
            document,
            ConcurrencyControl.FAIL_ON_CONFLICT
        )
    }

    /**
     * Writes a fresh document without reading the stored one, so last write wins replaces whatever
     * is there. fromCallable drops the boolean from save.
     */
    internal fun saveUpdate(entity: CDMIdentifiableEntity): Completable =
        Completable.fromCallable {
            val persistableProperties = toPropertiesForSave(entity, auditData()).persistableProperties

            val update = MutableDocument(
                CdsIdentifier.fromEntity(entity).toDocumentName(),
                persistableProperties
            )
            db.ensureDefaultCollection().save(update, ConcurrencyControl.LAST_WRITE_WINS)
        }

    /**
     * Builds the owned id under context.usernamePersonId and fetches it.
     */
    fun <T : CDMOwnedEntity> getOwnedEntity(ownedId: CDMRootIdentifier<T>, schema: CDMSchemaFor<T>): Maybe<T> =
        get(CdsIdentifier(CDMOwnedIdentifier(context.usernamePersonId, ownedId)), schema)

    /**
     * The timestamp is taken per call, so each write gets its own time. The client version is the
     * prefix joined to appVersionName with no separator.
     */
    fun auditData(): CDMAuditData =
        CDMAuditData(CDMDateTime.now(), context.userId, clientId, CLIENT_VERSION_PREFIX + appVersionName)

    fun <T : CDMTypedEntity> getAll(schema: CDMSchemaFor<T>): Observable<T> {
        // Selects every document written with this schema (name and class, as the entity subscriptions match it).
        return runQuery(db) {
            // Schema version is not compared, so entities of every version of the schema come
            // back.
            it.where(
                Expression.property("schema.schema").equalTo(Expression.string(schema.schema))
                    .and(Expression.property("schema.class").equalTo(Expression.string(schema.`class`)))
            )
        }
    }

    /**
     * On subscribe it emits at once if the slot is free, then again on each later NotReplicating.
     */
    private fun whenNotReplicating(): Observable<ReplicationStatus> =
        isReplicatingSubject.filter { it == ReplicationStatus.NotReplicating }

    /**
     * Defines the operation to run when replication is completed.
     */
    internal fun onCompletedReplication(syncContext: CdsSyncContext) {
        // The steps run in order: mark the checkpoint reset complete if one was needed, check that
        // aliases are synced, then enqueue a backup. A failure skips the remaining steps and is
        // logged, then the task completes. Adding it to replicationDisposables lets dispose cancel
        // it.
        replicationDisposables += updateCheckpointResetIfRequired(syncContext)
            .andThen(reportIfNonSyncedAliases())
            .andThen(rxCompletable { cdsBackupScheduler.enqueueBackupIfRequired() })
            .onErrorComplete { e ->
                SLog.w("CDS: Post-replication tasks failed", e)
                true
            }
            .doOnSubscribe { SLog.d("CDS: Running post-replication tasks") }
            .subscribeOn(Schedulers.io())
            .subscribe()
    }

    /**
     * Forces a token refresh and syncs once; unlike createCdsSyncTask, it does not retry again.
     */
    internal fun refreshTokenAndSync(replicationType: ReplicationType): Single<CdsSyncResult> =
        accountManager.refreshAccessToken().flatMap { runSync(it, replicationType) }

    /**
     * Stores -1 as the reset checkpoint sequence in CdsLocal.
     */
    fun resetCheckpointSequence(): Completable =
        local.setResetCheckpointSequence(-1)

    /**
     * Pairs the sequence of the authorised channels document with the stored reset checkpoint. If
     * that document is missing or any step fails, a context without replication information is
     * used, so a sync can still start.
     */
    fun getSyncContext(): Single<CdsSyncContext> =
        authorisedChannelsSequenceNumber()
            .flatMap { authChannelSequenceForSync ->
                local.getResetCheckpoint()
                    .map { CdsSyncContext(context.privarioId, authChannelSequenceForSync, it) }
                    .toMaybe()
            }
            .toSingle(CdsSyncContext.createWithoutReplicationInfo(context.privarioId))
            .onErrorReturnItem(CdsSyncContext.createWithoutReplicationInfo(context.privarioId))

    /**
     * Records the reset as complete at the sequence this sync used.
     */
    private fun updateCheckpointResetIfRequired(syncContext: CdsSyncContext): Completable =
        if (syncContext.requiresReset) {
            local.setResetCheckpointComplete(syncContext.authChannelSequenceForSync)
        } else {
            Completable.complete()
        }

    /**
     * A token without a CDS session token yields Unauthorised, which createCdsSyncTask treats as a
     * cue to refresh.
     */
    private fun runSync(token: AccessToken, replicationType: ReplicationType): Single<CdsSyncResult> {
        return token.cdsAuthenticationToken
            ?.let { sync(it, replicationType) }
            ?: Single.just<CdsSyncResult>(CdsSyncResult.Unauthorised).also {
                SLog.i("CDS: Sync job: Null or invalid replication token found.")
            }
    }

    /**
     * When the context requires a reset, the reset sequence is stored before replication starts;
     * onCompletedReplication stores its completion afterwards. The channel names are read next and
     * passed with the context to the replication. Failures are logged and passed on.
     */
    internal fun sync(
        token: CdsAuthenticationToken,
        replicationType: ReplicationType
    ): Single<CdsSyncResult> {
        return getSyncContext().flatMap { syncContext ->
            if (syncContext.requiresReset) {
                local.setResetCheckpointSequence(syncContext.authChannelSequenceForSync)
                    .toSingleDefault(syncContext)
            } else {
                Single.just(syncContext)
            }
        }.flatMap { syncContext ->
            tryGetAuthorisedChannelNames().flatMap { authorisedChannels ->
                sync(syncContext, authorisedChannels, token, replicationType)
            }.doOnError { e -> SLog.w("CDS: Replication failed", e) }
        }
    }

    /**
     * The Single succeeds with AlreadyRunning when the slot is taken, and with Complete or
     * Unauthorised when the replication ends; it errors otherwise.
     */
    internal fun sync(
        cdsSyncContext: CdsSyncContext,
        authorisedChannels: List<String>,
        token: CdsAuthenticationToken,
        replicationType: ReplicationType
    ): Single<CdsSyncResult> {
        return Single.create { emitter ->
            SLog.i(
                "CDS: Starting replication [type: %s] [current sequence: %s] [last checkpoint: %s %s] [checkpoint reset: %s]",
                replicationType,
                cdsSyncContext.authChannelSequenceForSync,
                cdsSyncContext.checkpoint.sequence,
                if (cdsSyncContext.checkpoint.complete) "complete" else "incomplete",
                cdsSyncContext.requiresReset
            )
            // Only one replication may run at a time for this instance
            val canStartReplication = synchronized(isReplicatingSubject) {
                // The check and the switch to Replicating happen under one lock, so two sync calls
                // cannot both see NotReplicating and both start.
                isReplicatingSubject.value.takeIf { it is ReplicationStatus.NotReplicating }
                    ?.also { isReplicatingSubject.onNext(ReplicationStatus.Replicating(replicationType)) }
                    ?.let { true }
                    ?: false
            }
            if (!canStartReplication) {
                SLog.d("CDS: Replication already running for this instance.")
                if (!emitter.isDisposed) {
                    emitter.onSuccess(CdsSyncResult.AlreadyRunning)
                }
                return@create
            }

            // A new configuration per replication, separate from the one
            // pendingPushCheckerReplicator was built with.
            val replicatorConfig = createCdsReplicationConfiguration()
            SLog.d("CDS: Configuring replication")
            replicatorConfig.setAuthenticator(
                SessionAuthenticator(token.sessionId, token.cookieName)
            )
            val collectionConfiguration =
                replicatorConfig.getCollectionConfiguration(db.ensureDefaultCollection())
            if (collectionConfiguration == null) {
                SLog.issue(
                    "CBL Collection configuration",
                    "CBL collection configuration is missing",
                    "Replication configuration does not remove a default collection configuration, but it's missing."
                )
                emitter.tryOnError(
                    IllegalStateException("Collection configuration is missing for CBL default collection")
                )
                return@create
            }
            // Runs for each document being pushed, using the channel list read before this
            // replication started. The property and schema lookups run only if CdsPushFilter calls
            // them.
            collectionConfiguration.pushFilter = ReplicationFilter { document, _ ->
                CdsPushFilter.filter(
                    document.id,
                    authorisedChannels,
                    tryLookupProperty = { path -> tryLookupProperty(document, path.segments) },
                    schema = { tryGetSchema(document) }
                )
            }
            replicatorConfig.setContinuous(replicationType == ReplicationType.Continuous)

            // Emits nothing once the subscriber has gone. Example: a CouchbaseLiteException with
            // code 10401 succeeds as Unauthorised, while any other code or throwable becomes an
            // error.
            fun tryEmitResult(e: Throwable?) {
                if (!emitter.isDisposed) {
                    SLog.d("CDS: emitting result")
                    if (e == null) {
                        emitter.onSuccess(CdsSyncResult.Complete)
                    } else if (e is CouchbaseLiteException && e.code == ERROR_CODE_UNAUTHORISED) {
                        emitter.onSuccess(CdsSyncResult.Unauthorised)
                    } else {
                        emitter.tryOnError(e)
                    }
                }
            }

            val replication = CdsActiveReplication(
                replicatorConfig,
                cdsSyncContext.requiresReset,
                object : CdsActiveReplication.Listener {
                    override fun onStateChanged(state: CdsReplicationState) {
                        replicatorChangeSubject.onNext(state)
                    }

                    // The status returns to NotReplicating before the result is emitted, so the
                    // continuous loop sees the slot free. Post-replication tasks run only when
                    // there was no error.
                    override fun onReplicationFinished(replication: CdsReplication, error: Throwable?) {
                        lastReplicationSubject.onNext(replication)
                        isReplicatingSubject.onNext(ReplicationStatus.NotReplicating)
                        if (error == null) {
                            onCompletedReplication(cdsSyncContext)
                        }
                        tryEmitResult(error)
                    }
                }
            )
            // Disposing the Single's subscription disposes the active replication too; this is how
            // switchMapCompletable and dispose end a running sync.
            emitter.setDisposable(replication)
        }
    }

    /**
     * A single pass with the same token refresh and retry as the continuous path.
     */
    fun createCdsOneShotSyncTask(description: String): Maybe<CdsSyncResult> =
        createCdsSyncTask(description, ReplicationType.OneShot)

    /**
     * Asks whether the entity's document has local changes not yet pushed.
     */
    fun isDocumentPushPending(entity: CDMIdentifiableEntity): Boolean {
        return pendingPushCheckerReplicator.isDocumentPending(
            CdsIdentifier.fromEntity(entity).toDocumentName(),
            db.ensureDefaultCollection()
        )
    }

    /**
     * A mismatch between the root person's ids and this user's hashed ids is only logged as an
     * issue; it does not fail the chain.
     */
    private fun reportIfNonSyncedAliases(): Completable =
        rootIdProvider.rxRootId.flatMap { rootId -> getMegaPerson(rootId) }
            .doOnSuccess { megaPerson ->
                if (!megaPerson.areIdsSyncedWith(this)) {
                    SLog.issue(
                        "Cds sync",
                        "Check local ids sync",
                        "Local ids are not synced with remote after sync."
                    )
                }
            }
            .ignoreElement()

    /**
     * Null when the database reports no path.
     */
    fun getDatabaseFile(): File? {
        return db.path?.let { File(it) }
    }

    /**
     * Counts documents per schema dictionary. No scheduler is set, so the query runs on the
     * subscriber's thread. Rows whose schema lacks a name, class or version are skipped. Example:
     * twelve documents sharing one schema dictionary give one pair with count 12.
     */
    fun getSchemaCounts(): Observable<Pair<CDMSchema, Int>> {
        return Observable.create { emitter ->
            QueryBuilder.select(
                SelectResult.property("schema"),
                SelectResult.expression(Function.count(Expression.string("*")))
            ).from(db.dataSource)
                .groupBy(Expression.property("schema"))
                .execute()
                .use { results ->
                    // Each result holds the schema dictionary and its document count under "$1"
                    results.forEach { result ->
                        val dict = result.getDictionary("schema")
                        val count = result.getInt("$1")
                        val name = dict?.getString("schema")
                        val clazz = dict?.getString("class")
                        val version = dict?.getString("version")
                        if (name != null && clazz != null && version != null) {
                            emitter.onNext(
                                Pair(
                                    CDMSchema(name, clazz, version),
                                    count
                                )
                            )
                        }
                    }
                }
            emitter.onComplete()
        }
    }

    /**
     * A missing document and a failure both give an empty list and a warning, so replication still
     * starts.
     */
    private fun tryGetAuthorisedChannelNames(): Single<List<String>> {
        return get(authChannelsId(), CDMAuthorisedChannels.SCHEMA)
            .map { AuthorisedChannelNames(it) }
            .doOnComplete { SLog.w("CDS: couldn't find authorised channels for replication filtering") }
            .toSingle(emptyList())
            .onErrorReturn { exception ->
                SLog.w(
                    "CDS: error getting authorised channels for replication filtering",
                    exception
                )
                emptyList()
            }
    }

    /**
     * The Couchbase sequence of the authorised channels document, or empty when it is missing,
     * since fromCallable treats null as empty.
     */
    fun authorisedChannelsSequenceNumber(): Maybe<Long> =
        Maybe.fromCallable {
            db.ensureDefaultCollection().getDocument(CdsIdentifier.toDocumentName(authChannelsId()))?.sequence
        }

    fun restartInProgressReplication() {
        SLog.i("CDS: Triggering replication restart if required")
        // Makes combineLatest re-emit the latest app state, so the task for that state is disposed
        // and rebuilt. Nothing happens until applicationState has emitted once.
        restartReplicationSubject.onNext(Unit)
    }

    /**
     * True when any id of the person equals this context's hashed username id or hashed recipient
     * id; ids with no string form are ignored.
     */
    private fun MegaPerson.areIdsSyncedWith(cdsInstance: CdsInstance): Boolean {
        val userId = cdsInstance.context.hashedRecipientUserNameId.hashed.idString
        val cochId = cdsInstance.context.hashedRecipientId.hashed.idString
        val ids = allIds.mapNotNull { it.idString }
        return ids.contains(userId) || ids.contains(cochId)
    }

    /**
     * Wraps the UUID as a root identifier and pairs it with context.usernamePersonId.
     */
    fun <T : CDMIdentifiableEntity> hashByUsername(id: UUID): HashedIdentifier<T> {
        return hashByUsername(CDMRootIdentifier<T>(id))
    }

    private fun <T : CDMIdentifiableEntity> hashByUsername(id: CDMRootIdentifier<T>): HashedIdentifier<T> {
        return HashedIdentifier(
            context.usernamePersonId,
            id
        )
    }
}
