/*
 * Converts device-side values (ear side, electrode flagging status, program icon, device number)
 * into their CDM types, parses CDM date strings, and builds RxJava queries over a CdsInstance. The
 * queries cover check requests and their states, responses and tasks; person–organisation
 * relationships and data-sharing consent; and whether the signed-in account counts as a minor.
 * Most queries read entities with get or getAll and filter them by owner IDs. The multi-document
 * lookups collect per-document failures in a CompositeException and pass it to checkErrors
 * together with the final Single. The top-level flag hasLoggedAgeThresholdIssue is shared by every
 * minor-account check in the process.
 */
package com.privario.cds

import kotlin.math.ceil
import kotlin.math.floor
import com.privario.atlas.model.AccessToken
import com.privario.cdm.CDM
import com.privario.cdm.CDMAccountSettings
import com.privario.cdm.CDMCountrySettings
import com.privario.cdm.CDMDate
import com.privario.cdm.CDMDateConverter
import com.privario.cdm.CDMDateInfo
import com.privario.cdm.CDMDateTime
import com.privario.cdm.CDMDevice
import com.privario.cdm.CDMDocumentState
import com.privario.cdm.CDMElectrodeFlaggingStatusType
import com.privario.cdm.CDMIdentifiableEntity
import com.privario.cdm.CDMLocus
import com.privario.cdm.CDMOrganisation
import com.privario.cdm.CDMOwnedEntity
import com.privario.cdm.CDMOwnedIdentifier
import com.privario.cdm.CDMPerson
import com.privario.cdm.CDMPersonOrganisationRelationship
import com.privario.cdm.CDMProgramIcon
import com.privario.cdm.CDMRecipientCheckRequest
import com.privario.cdm.CDMRecipientCheckResponse
import com.privario.cdm.CDMRecipientCheckState
import com.privario.cdm.CDMRecipientCheckWorkflowState
import com.privario.cdm.CDMRecipientTaskRequest
import com.privario.cdm.CDMRootIdentifier
import com.privario.cdm.CDMSchema
import com.privario.cdm.CDMSchemaFor
import com.privario.cdm.CDMStaticIdentifiers
import com.privario.cdm.CDMTypedEntity
import com.privario.cdm.CDMValue
import com.privario.cdm.RecognisedEnum
import com.privario.cdm.value
import com.privario.common.util.SLog
import com.privario.nucleussmart.shared.domain.framework.FrameworkDependency
import com.privario.sabretooth.model.DataSharingConsentInformation
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.util.Option
import com.privario.sabretooth.util.SerialNumber
import com.privario.sabretooth.util.getDataSharingConsent
import com.privario.sabretooth.util.toNullable
import com.privario.sabretooth.util.toOption
import com.privario.spapi.`val`.DeviceNumberVal
import com.privario.spapi.`val`.ElectrodeFlaggingState2StatusVal
import com.privario.spapi.`val`.Icon2Val
import com.privario.spapi.`val`.LocusVal
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import java.nio.ByteBuffer
import java.time.DateTimeException
import java.util.Calendar
import java.util.Date
import java.util.UUID

/**
 * Holds the device serial-number check digit calculation.
 */
object CdsUtils {
    /** Weighted check digit over the last six decimal digits of the serial number. */
    fun calculateChecksum(serialNumber: Long): Short {
        // The Long goes through Double so floor and ceil can run on the digit arithmetic. Only the
        // lowest six decimal digits take part.
        val serial = serialNumber.toDouble()

        // Each line isolates one decimal digit with floor((serial % 10^(n+1)) / 10^n). For serial
        // 123456 that gives m=1, c=2, k=3, v=4, s=5 and f=6.
        val m = floor((serial % 1000000) / 100000)
        val c = floor((serial % 100000) / 10000)
        val k = floor((serial % 10000) / 1000)
        val v = floor((serial % 1000) / 100)
        val s = floor((serial % 100) / 10)
        val f = floor((serial % 10) / 1)

        // Going from the most significant of the six digits, the weights alternate 1 and 3. For
        // 123456 the sum is 1+6+3+12+5+18 = 45.
        val sixchecksum = m + c * 3 + k + v * 3 + s + f * 3

        // The sum is rounded up to the next multiple of ten and the check digit is the difference.
        // For 45 that is 50 - 45 = 5. A sum that is already a multiple of ten, such as 40, gives
        // 0, so the result always lies in 0..9.
        val nthNum = ceil(sixchecksum / 10) * 10
        val checksum = nthNum - sixchecksum

        //Convert to Java short type
        return checksum.toInt().toShort()
    }
}

private const val MINOR_ACCOUNT_CHECK_CATEGORY = "CDM Minor account check"
/**
 * Age threshold used by isAccountMinor when the account's country settings give none.
 */
private const val FALLBACK_AGE_THRESHOLD = 21
/**
 * Only ever set to true in this file, so the missing-threshold issue is logged only the first time
 * it happens.
 */
private var hasLoggedAgeThresholdIssue = false

/**
 * The when has no else branch, so it must cover every CDMDocumentState. A new state therefore
 * fails to compile here until it gets a suffix.
 */
fun CDMDocumentState.suffix(): String =
    when (this) {
        CDMDocumentState.REQUESTED -> ".requested"
        CDMDocumentState.TRANSIENT -> ".transient"
    }

/**
 * Maps the model ear side to the CDM locus: LEFT becomes LEFT_EAR and RIGHT becomes RIGHT_EAR.
 */
fun Locus.toCdmLocus(): CDMLocus =
    when (this) {
        Locus.LEFT -> CDMLocus.LEFT_EAR
        Locus.RIGHT -> CDMLocus.RIGHT_EAR
    }

/**
 * Same mapping as Locus.toCdmLocus, applied to the protocol value enum.
 */
fun LocusVal.Enum.toCdmLocus(): CDMLocus =
    when (this) {
        LocusVal.Enum.LEFT -> CDMLocus.LEFT_EAR
        LocusVal.Enum.RIGHT -> CDMLocus.RIGHT_EAR
    }

/**
 * UNSUPPORTED_VALUE has no CDM counterpart, so callers must handle a null status.
 */
fun ElectrodeFlaggingState2StatusVal.toCdmFlaggingStatus(): CDMElectrodeFlaggingStatusType? =
    when (get()) {
        ElectrodeFlaggingState2StatusVal.Enum.UNFLAGGED -> CDMElectrodeFlaggingStatusType.UNFLAGGED
        ElectrodeFlaggingState2StatusVal.Enum.MANUALLY_FLAGGED -> CDMElectrodeFlaggingStatusType.MANUALLY_FLAGGED
        ElectrodeFlaggingState2StatusVal.Enum.AUTOMATICALLY_FLAGGED -> CDMElectrodeFlaggingStatusType.AUTOMATICALLY_FLAGGED
        ElectrodeFlaggingState2StatusVal.Enum.LEAKY_CAPACITOR_FLAGGED -> CDMElectrodeFlaggingStatusType.LEAKY_CAPACITOR_FLAGGED
        ElectrodeFlaggingState2StatusVal.Enum.UNSUPPORTED_VALUE -> null
    }

/**
 * Switches on value().get() rather than on the receiver itself. Both FF_IN_SCAN and
 * UNSUPPORTED_VALUE collapse to UNKNOWN, so the mapping cannot be reversed for those two.
 */
fun Icon2Val.Enum.toCDMProgramIcon(): CDMProgramIcon =
    when (value().get()) {
        Icon2Val.Enum.ICON_1 -> CDMProgramIcon.ICON1
        Icon2Val.Enum.ICON_2 -> CDMProgramIcon.ICON2
        Icon2Val.Enum.ICON_3 -> CDMProgramIcon.ICON3
        Icon2Val.Enum.ICON_4 -> CDMProgramIcon.ICON4
        Icon2Val.Enum.ONE_ON_ONE -> CDMProgramIcon.ONE_ON_ONE
        Icon2Val.Enum.CAFE -> CDMProgramIcon.CAFE
        Icon2Val.Enum.CAR -> CDMProgramIcon.CAR
        Icon2Val.Enum.DISTANCE -> CDMProgramIcon.DISTANCE
        Icon2Val.Enum.GROUP -> CDMProgramIcon.GROUP
        Icon2Val.Enum.HOME -> CDMProgramIcon.HOME
        Icon2Val.Enum.MUSIC -> CDMProgramIcon.MUSIC
        Icon2Val.Enum.OUTDOOR -> CDMProgramIcon.OUTDOOR
        Icon2Val.Enum.SCHOOL -> CDMProgramIcon.SCHOOL
        Icon2Val.Enum.TV -> CDMProgramIcon.TV
        Icon2Val.Enum.WORK -> CDMProgramIcon.WORK
        Icon2Val.Enum.SHOPPING -> CDMProgramIcon.SHOPPING
        Icon2Val.Enum.AUTO -> CDMProgramIcon.AUTO
        Icon2Val.Enum.FF_IN_SCAN -> CDMProgramIcon.UNKNOWN
        Icon2Val.Enum.UNSUPPORTED_VALUE -> CDMProgramIcon.UNKNOWN
    }

/**
 * Expects exactly three dash-separated integers in year, month, day order. On bad input it logs an
 * issue and throws DateTimeException instead of returning null.
 */
fun String.parseWithCdmDateFormat(): Date {
    // A leading minus sign adds a fourth part, so negative years are rejected here along with
    // strings that have too few or too many dashes.
    val dateComponentStrings = this.split("-")
    if (dateComponentStrings.size != 3) {
        val detailedDescription = "CDMDate has ${dateComponentStrings.size} parts"
        SLog.issue(
            "CDMDate rawString", "Invalid CDMDate format",
            "CDMDate has %d parts",
            dateComponentStrings.size
        )
        throw DateTimeException(detailedDescription)
    }
    // toIntOrNull turns each non-numeric part into null, so one pass finds every bad part.
    val dateComponents = dateComponentStrings.map { it.toIntOrNull() }
    if (dateComponents.any { it == null }) {
        // Only the failed parts are kept, each labelled by its position. For input "x-y-5" the
        // message ends "year: x, month: y." because joinToString uses ", " between items and "."
        // as the postfix.
        val detailedDescription = "CDMDate parts can not be parsed: " + dateComponents
            .mapIndexedNotNull(transform = { index: Int, component: Int? ->
                if (component == null) {
                    when (index) {
                        0 -> "year: "
                        1 -> "month: "
                        else -> "day: "
                    } + dateComponentStrings[index]
                } else {
                    null
                }
            })
            .joinToString(postfix = ".")
        SLog.issue(
            "CDMDate rawString", "Invalid CDMDate format", detailedDescription
        )
        throw DateTimeException(detailedDescription)
    }
    val (year, month, day) = dateComponents.filterNotNull() // Filter just to convert List<Int?> to List<Int>, we have already checked for nulls
    // Starting from Date(0L) fixes the fields that are not set here; the time of day comes from
    // the epoch instant in the default time zone. Calendar months are zero-based, hence month - 1.
    // Calendar.getInstance is lenient by default, so out-of-range days roll into the next month
    // instead of failing.
    return Calendar.getInstance().apply {
        time = Date(0L)
        set(Calendar.YEAR, year)
        set(Calendar.MONTH, month - 1)
        set(Calendar.DAY_OF_MONTH, day)
    }.time
}

/**
 * Returns null only when the raw value is null. A malformed value still throws from
 * parseWithCdmDateFormat.
 */
fun CDMDate.toDate(): Date? = value?.parseWithCdmDateFormat()

/**
 * The caller's Calendar is passed through so that a batch of conversions can share one instance.
 */
fun CDMDateTime.toDateInfo(calendar: Calendar): CDMDateInfo =
    CDMDateConverter.toDateInfo(rawString, calendar)

/**
 * Builds a 16-byte UUID from the device number fields. Any missing field, or a stored check digit
 * that differs from the one computed from the serial number, throws IllegalStateException through
 * error().
 */
val DeviceNumberVal.cdmIdentifier: CDMRootIdentifier<CDMDevice>
    get() {
        val company = companyIdentifier?.get() ?: error("Bad device number: no companyIdentifier")
        val product = productType?.get() ?: error("Bad device number: no productType")
        val model = productModel?.get() ?: error("Bad device number: no productModel")
        val serialNumber =
            serialNumber?.get() ?: error("Bad device number: no serialNumber")
        val checksumDigit =
            checksumDigit?.get() ?: error("Bad device number: no checksumDigit")

        // The Int form of the serial supplies the lower three bytes and the checksum input. The
        // top byte is taken from the Long value.
        val intSerialNumber = serialNumber.toInt()
        val calculatedChecksum = SerialNumber.checksum(intSerialNumber)

        // The mismatch is logged as an issue before throwing, so a bad device number is recorded
        // even if the caller swallows the exception.
        if (calculatedChecksum.toShort() != checksumDigit) {
            val message =
                "Wrong checksum. checksumDigit: $checksumDigit, calculatedChecksum: $calculatedChecksum"
            SLog.issue("DeviceNumber.cdmIdentifier", "checksum", message)
            error(message)
        }

        // Byte layout: 0–3 serial, most significant first; 4–5 low two bytes of model; 6 is 2 shl
        // 6 = 0x80, placing 2 in the top two bits; 7 product; 8 fixed 0x83; 9 company; 10–14 zero;
        // 15 low byte of the computed checksum. That makes 16 bytes, as the two getLong calls
        // require.
        val bytes = ByteBuffer.wrap(
            byteArrayOf(
                ((serialNumber and 0xFF000000) shr 24).toByte(),
                ((intSerialNumber and 0x00FF0000) shr 16).toByte(),
                ((intSerialNumber and 0x0000FF00) shr 8).toByte(),
                (intSerialNumber and 0x000000FF).toByte(),
                ((model and 0x0000FF00) shr 8).toByte(),
                (model and 0x000000FF).toByte(),
                (2 shl 6).toByte(), // Identifier type 2
                product.toByte(),
                0x83.toByte(),
                company.toByte(),
                *ByteArray(5) { 0x00 },
                calculatedChecksum.toByte()
            )
        )
        // ByteBuffer defaults to big-endian, so bytes 0–7 become the UUID's most significant long
        // and bytes 8–15 its least significant.
        return CDMRootIdentifier(UUID(bytes.getLong(0), bytes.getLong(8)))
    }

/**
 * The device number's CDM identifier (see [cdmIdentifier]), for callers that ask for it by call.
 */
@JvmName("cdmIdentifierOf")
fun DeviceNumberVal.getCdmIdentifier(): CDMRootIdentifier<CDMDevice> = cdmIdentifier

/**
 * Each map must have a String under "belongsTo". If the key is missing or holds another type, the
 * cast throws inside filter and the stream ends with an error.
 */
fun Observable<Map<String, *>>.filterByOwner(ownerIds: Collection<CDMRootIdentifier<CDMIdentifiableEntity>>): Observable<Map<String, *>> =
    this
        .filter { CDMRootIdentifier<CDMIdentifiableEntity>(it["belongsTo"] as String) in ownerIds }

/**
 * Keeps entities owned by the owner or by any alias. With the default empty alias list, only exact
 * owner matches pass.
 */
fun <T : CDMOwnedEntity> Observable<T>.filterEntitiesByOwner(
    owner: CDMRootIdentifier<CDMIdentifiableEntity>,
    ownerAliases: Collection<CDMRootIdentifier<CDMIdentifiableEntity>> = emptyList()
): Observable<T> = this
    .filter { it.belongsTo == owner || it.belongsTo in ownerAliases }

/**
 * Null when the access token carries no replication token.
 */
val AccessToken.cdsAuthenticationToken: CdsAuthenticationToken?
    get() = replicationToken?.let { CdsAuthenticationToken(it.sessionId, it.cookieName) }

/**
 * The map's own entries come after the identifier properties, so a key present in both keeps the
 * map's value. Decompression runs before CDM.fromJson parses the result.
 */
fun Map<String, Any?>.toCdmEntity(identifier: CdsIdentifier): CDMValue<CDMTypedEntity> {
    val withIds = identifier.toCdmProperties() + this

    val data = CdsSerialization.decompressDocumentIfNecessary(withIds)
    return CDM.fromJson(data)
}

/**
 * Keeps only requests whose state is PENDING_ACKNOWLEDGEMENT.
 */
fun MegaPerson.getCurrentRequests(cds: CdsInstance): Single<List<CDMRecipientCheckRequest>> =
    getCheckRequests(cds = cds, filterCurrent = true)

/**
 * For every ID of the person, loads the requests owned by that ID and resolves each one's workflow
 * state. It optionally keeps only pending ones, sorts them, and drops the states from the output.
 */
fun MegaPerson.getCheckRequests(cds: CdsInstance, filterCurrent: Boolean): Single<List<CDMRecipientCheckRequest>> {
    val calendar: Calendar = Calendar.getInstance()
    // One CompositeException is shared by every state lookup. checkErrors receives it once the
    // list is complete.
    val resultException = CompositeException()
    return Observable
        .fromIterable(allIds)
        .flatMap { personId ->
            cds.getCurrentRequests(personId).flatMapMaybe { request ->
                request.getState(cds)
                    .map { state -> state.state.valueOrThrow() }
                    .onErrorResumeNext { error: Throwable ->
                        resultException.add(error)
                        // A failed state lookup is recorded and that request is dropped, so one
                        // bad state does not end the whole stream.
                        Maybe.empty()
                    }
                    .filter { !filterCurrent || it == CDMRecipientCheckWorkflowState.PENDING_ACKNOWLEDGEMENT }
                    .map { Pair(request, it) }
            }
        }
        .sorted(Comparator { (request1, state1), (request2, state2) ->
            // Pending requests are sorted first, then sort by date
            when {
                // If exactly one of the two is pending, the pending one sorts first: state1
                // pending gives -1 and state2 pending gives 1. Otherwise, including when both are
                // pending, the earlier scheduledStart sorts first.
                state1 != state2 && (state1 == CDMRecipientCheckWorkflowState.PENDING_ACKNOWLEDGEMENT || state2 == CDMRecipientCheckWorkflowState.PENDING_ACKNOWLEDGEMENT) ->
                    when {
                        state2 == CDMRecipientCheckWorkflowState.PENDING_ACKNOWLEDGEMENT -> 1
                        else -> -1 // state1 must be PENDING_ACKNOWLEDGEMENT
                    }
                else -> request1.scheduledStart.toDateInfo(calendar).compareTo(request2.scheduledStart.toDateInfo(calendar))
            }
        })
        .map { (request) -> request }
        .toList()
        .checkErrors(resultException)
}

/**
 * Reads every check request in the instance and keeps those whose belongsTo is this person ID.
 */
private fun CdsInstance.getCurrentRequests(personId: CDMRootIdentifier<CDMPerson>): Observable<CDMRecipientCheckRequest> =
    getAll(CDMRecipientCheckRequest.SCHEMA)
        .filter { it.belongsTo == personId }

/**
 * switchMap drops the previous instance's stream on every state change; [DataChangedMapper] emits
 * once up front and then on every replication of the current instance (once only with none).
 */
val Cds.dataChanged: Observable<Unit>
    get() = stateObservable.switchMap(DataChangedMapper)

/**
 * True when maybeInstance emits a value, false when it completes empty.
 */
val Cds.hasInstance: Single<Boolean>
    get() = maybeInstance().isEmpty().map { isEmpty -> !isEmpty }

/**
 * usernamePersonId is included only for recipients. setOfNotNull drops absent hashed IDs, and
 * equal IDs collapse into one entry.
 */
fun CdsInstance.localIds(): Set<CDMRootIdentifier<CDMPerson>> = setOfNotNull(
    if (context.isRecipient) context.usernamePersonId else null,
    context.hashedRecipientUserNameId.hashed,
    context.hashedRecipientId.hashed,
)

/**
 * Compares class and schema only, so two versions of the same schema match.
 */
fun CDMSchema.matchesAnyVersionOf(other: CDMSchema) =
    this.`class` == other.`class` && this.schema == other.schema

/**
 * The unchecked cast gives the root ID the entity's own type so it can pair with belongsTo as an
 * owned identifier.
 */
@Suppress("UNCHECKED_CAST")
val <T: CDMOwnedEntity> T.ownedId: CDMOwnedIdentifier<T>
    get() = CDMOwnedIdentifier(belongsTo, id as CDMRootIdentifier<T>)

/**
 * Wraps a known enum constant as a RecognisedEnum.
 */
fun <T : Enum<T>> T.asRecognised(): RecognisedEnum<T> =
    RecognisedEnum(this)

/**
 * The time the entity was last modified, or created if it was never modified.
 */
fun CDMIdentifiableEntity.getLastSaved(): CDMDateTime? =
    (lastModified ?: originator)?.value?.dateTime

/**
 * Sorts ascending, so the oldest comes first. getLastSaved falls back from lastModified to
 * originator.
 */
fun <T : CDMIdentifiableEntity> Observable<T>.sortByLastModified(
    calendar: Calendar = Calendar.getInstance()
): Observable<T> =
    sorted { firstEntity, secondEntity ->
        // Entities without a save date count as the oldest
        val firstTime = firstEntity.getLastSaved()?.toDateInfo(calendar)?.date?.time ?: 0L
        val secondTime = secondEntity.getLastSaved()?.toDateInfo(calendar)?.date?.time ?: 0L
        // Ascending order: an entity with no save date counts as time 0 and lands at the front.
        firstTime.compareTo(secondTime)
    }

/**
 * Get a relevant [CDMRecipientCheckState] for a check request, if one exists.
 * @receiver The check request to get the state for.
 * @return The state of the check request, or none if empty
 */
fun CDMRecipientCheckRequest.getState(cds: CdsInstance): Maybe<CDMRecipientCheckState> =
    cds.getOrError(refState, CDMRecipientCheckState.SCHEMA)

/**
 * Get the response for a [CDMRecipientCheckRequest], if any was provided
 * @receiver The request to get a response for.
 * @return The response for the check request, or none if there was none
 */
fun CDMRecipientCheckRequest.getResponse(cds: CdsInstance): Maybe<CDMRecipientCheckResponse> =
    getState(cds).flatMap { state ->
        state.refResponse?.let { cds.getOrError(it, CDMRecipientCheckResponse.SCHEMA) }
            ?: Maybe.empty()
    }

/**
 * Get any tasks associated with the request, in the order they were requested
 * @receiver The check request to get the tasks for.
 * @return The tasks, or an empty list if none exist.
 */
fun CDMRecipientCheckRequest.getTasks(cds: CdsInstance): Single<List<CDMRecipientTaskRequest>> =
    refRequestedTasks
        ?.let { taskRefs ->
            val errors = CompositeException()

            // Fetches every referenced task. A task that cannot be found is recorded as an error
            // rather than ending the stream.
            Observable
                .fromIterable(taskRefs)
                .flatMapMaybe { ref ->
                    cds
                        .get(ref, CDMRecipientTaskRequest.SCHEMA)
                        .doOnComplete {
                            // On a Maybe, doOnComplete fires only when it completes empty, meaning
                            // the document was not found, not when a task is returned.
                            errors.add(
                                DocumentResolutionError(
                                    ref,
                                    CDMRecipientTaskRequest.SCHEMA.`class`
                                )
                            )
                        }
                }
                .toList()
                .map { tasks ->
                    tasks.sortBy { task -> taskRefs.indexOf(task.ownedId) }
                    // Tasks are put back in taskRefs order by matching ownedId against each ref. A
                    // task whose ownedId is not in taskRefs gets index -1 and sorts first.
                    tasks
                }
                .checkErrors(errors)
        }
        ?: Single.just(emptyList())

/**
 * Joins the owner and destination into an owned identifier and looks it up with the given schema.
 * The result is empty if no such document exists.
 */
fun <T : CDMOwnedEntity> CdsInstance.resolveOwnedEntity(
    ownerId: CDMRootIdentifier<CDMIdentifiableEntity>,
    destinationId : CDMRootIdentifier<T>,
    schema: CDMSchemaFor<T>
): Maybe<T> {
    // The destination is read as owned by ownerId, so the same destination ID under another owner
    // is a different document.
    val identifier = CDMOwnedIdentifier(ownerId, destinationId)
    return get(
        CdsIdentifier(identifier),
        schema
    )
}

/**
 * Keeps relationships from any of the signed-in mega person's IDs to the given clinic only.
 */
fun CdsInstance.getPersonOrganisationRelationships(
    clinicId: CDMRootIdentifier<CDMOrganisation>
): Observable<CDMPersonOrganisationRelationship> =
    rootIdProvider.rxRootId
        .flatMap { getMegaPerson(it) }
        .flatMapObservable { megaPerson ->
            getAll(CDMPersonOrganisationRelationship.SCHEMA)
                .filter { relationship ->
                    relationship.refSource in megaPerson.allIds && relationship.refTarget == clinicId
                }
        }

/**
 * Same as the clinic-specific overload but keeps relationships to every target.
 */
fun CdsInstance.getPersonOrganisationRelationships(): Observable<CDMPersonOrganisationRelationship> =
    rootIdProvider.rxRootId
        .flatMap { getMegaPerson(it) }
        .flatMapObservable { megaPerson ->
            getAll(CDMPersonOrganisationRelationship.SCHEMA)
                .filter { relationship -> relationship.refSource in megaPerson.allIds }
        }

/**
 * Groups relationships by target so consent is worked out once per clinic. Clinics that yield no
 * consent are left out. Because toList always emits, the Maybe succeeds with a list, possibly
 * empty, unless an error occurs.
 */
fun CdsInstance.getDataSharingStatus(): Maybe<List<DataSharingConsentInformation>> =
    getPersonOrganisationRelationships()
        .groupBy { it.refTarget }
        .flatMapMaybe { groupedObservable ->
            groupedObservable.toList().flatMapMaybe { relationships -> getDataSharingConsent(relationships) }
        }
        .toList()
        .toMaybe()

/**
 * Every relationship in a group shares the same refTarget, so the first one names the clinic. If
 * the clinic document is missing, the result is empty.
 */
internal fun CdsInstance.getDataSharingConsent(
    clinicRelationships: List<CDMPersonOrganisationRelationship>
): Maybe<DataSharingConsentInformation> =
    get(clinicRelationships.first().refTarget, CDMOrganisation.SCHEMA)
        .flatMap { clinic ->
            clinicRelationships.getDataSharingConsent(clinic, auditData())
                ?.let { Maybe.just(it) }
                ?: Maybe.empty()
        }

/**
 * Empty when no person document exists for the username person ID.
 */
fun CdsInstance.isAccountMinor(frameworkDependency: FrameworkDependency): Maybe<Boolean> =
    get(context.usernamePersonId, CDMPerson.SCHEMA)
        .flatMap { person -> person.isAccountMinor(this, frameworkDependency).toMaybe() }

/**
 * Defaults to a minor whenever data is missing or cannot be parsed.
 */
private fun CDMPerson.isAccountMinor(
    cdsInstance: CdsInstance,
    frameworkDependency: FrameworkDependency
): Single<Boolean> {
    // Without a date of birth the account is treated as a minor
    val cdmDateBirth = dateBirth ?: return Single.just(true)
    // Resolves the account settings owned by the person, then the country settings owned by their
    // jurisdiction country, then that country's consent age threshold. Any missing step yields
    // Option.Empty through the toSingle default.
    val thresholdSingle: Single<Option<Int>> = cdsInstance
        .resolveOwnedEntity(
            id,
            CDMStaticIdentifiers.Singletons.ACCOUNT_SETTINGS,
            CDMAccountSettings.SCHEMA
        )
        .flatMap { settings ->
            settings.refJurisdictionCountry
                ?.let { countryId ->
                    cdsInstance
                        .resolveOwnedEntity(
                            countryId,
                            CDMStaticIdentifiers.Singletons.GENERAL_COUNTRY_SETTINGS,
                            CDMCountrySettings.SCHEMA
                        )
                        .map { countrySettings -> countrySettings.genericConsentAgeThreshold.toOption() }
                }
                ?: Maybe.just<Option<Int>>(Option.Empty)
        }
        .toSingle(Option.Empty)

    return thresholdSingle.map { thresholdOption ->
        val ageThreshold = thresholdOption.toNullable() ?: run {
            if (!hasLoggedAgeThresholdIssue) {
                SLog.issue(
                    MINOR_ACCOUNT_CHECK_CATEGORY,
                    "Didn't find AgeThreshold setting",
                    "Didn't find AgeThreshold setting. Pessimistically assuming %d to be the AgeThreshold",
                    FALLBACK_AGE_THRESHOLD
                )
                hasLoggedAgeThresholdIssue = true
            }
            FALLBACK_AGE_THRESHOLD
        }
        // A null date yields true through return@map, and so does a thrown parse error. Both treat
        // the account as a minor.
        val birthDate = try {
            cdmDateBirth.toDate() ?: run {
                SLog.d("Failed to parse date of birth")
                return@map true
            }
        } catch (e: Exception) {
            SLog.issue(MINOR_ACCOUNT_CHECK_CATEGORY, "Date of birth", "Invalid format of person's date of birth")
            return@map true
        }
        // Adds the threshold in years to the birth date and compares it with the current framework
        // date. Someone born 17 years ago with a threshold of 18 reaches it one year in the
        // future, so the result is true.
        Calendar.getInstance().apply {
            time = birthDate
            set(Calendar.YEAR, get(Calendar.YEAR) + ageThreshold)
        }.time > frameworkDependency.date
    }
}

/**
 * Renders a schema as schema.class.version.
 */
fun CDMSchema.toFormattedString(): String = "$schema.${`class`}.$version"
