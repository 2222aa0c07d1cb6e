package com.privario.cds.account

import com.privario.atlas.model.AtlasPersonDomain_1_1
import com.privario.atlas.model.AtlasUserDetails_1_2
import com.privario.cdm.CDMAuditData
import com.privario.cdm.CDMClinicalDataSyncSetting
import com.privario.cdm.CDMDateTime
import com.privario.cdm.CDMOrganisation
import com.privario.cdm.CDMPerson
import com.privario.cdm.CDMClient
import com.privario.cdm.copy
import com.privario.cdm.CDMPersonRef
import com.privario.cdm.CDMPersonRole
import com.privario.cdm.CDMRootIdentifier
import com.privario.cdm.CDMSPRecipient
import com.privario.cdm.JsonExtensions
import com.privario.cdm.asCDMValue
import com.privario.cdm.now
import com.privario.cds.CdsContext
import com.privario.cds.HashedIdentifier
import com.privario.common.util.SLog
import com.privario.nucleussmart.device.abstraction.spapi.model.Recipient
import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.UUID

/**
 * Stores user account information such as who their dependents are.
 */
class UserAccountInformation(
    @SerializedName("owner")
    val owner: Person,
    isRecipient: Boolean,
    dependents: List<Person>,
    temporaryRecipientIds: Set<UUID>,
    dataSyncSettings: List<CDMClinicalDataSyncSetting>?,
    user: UserInformation?
) : Serializable {

    enum class MatchSource { HASHED_UUID, PRIVARIO_ID, RECIPIENT_ID }
    private data class MatchedPerson(val person: Person, val isOwner: Boolean)

    companion object {
        /**
         * Java serialization rejects stored data whose serialVersionUID differs, so change this
         * only when the serialized fields change incompatibly.
         */
        private const val serialVersionUID: Long = 2L
    }

    /** Creates a new instance of [UserAccountInformation] using [domain] and [user]. */
    internal constructor(
        domain: AtlasPersonDomain_1_1,
        user: AtlasUserDetails_1_2
    ) : this(
        Person(domain.self),
        domain.self.actual.isRecipient(),
        domain.caresFor.map { Person(it) },
        emptySet(),
        domain.dataSyncSettings,
        UserInformation(user)
    )

    @SerializedName("isRecipient")
    var isRecipient: Boolean = isRecipient
        private set

    @SerializedName("dependents")
    var dependents: List<Person> = dependents
        private set

    @SerializedName("temporaryRecipientIds")
    var temporaryRecipientIds: Set<UUID> = temporaryRecipientIds
        private set

    @SerializedName("dataSyncSettings")
    var dataSyncSettings: List<CDMClinicalDataSyncSetting>? = dataSyncSettings
        private set

    @SerializedName("user")
    var user: UserInformation? = user
        private set

    /**
     * The hash mixes the owner's CDM person id with the recipient id, so the same recipient gets a
     * different hash under another owner or after the owner's id is replaced. The !! throws if the
     * hash gives no UUID.
     */
    private fun generateHashedUuid(recipientUuid: UUID): UUID = HashedIdentifier(
        owner.cdmPerson.id,
        CDMRootIdentifier<CDMSPRecipient>(recipientUuid)
    ).hashed.toUUID()!!

    /**
     * Temporary ids are checked before any stored match, so a listed recipient stays Temporary
     * even if a person also matches. Owners who are not recipient, carer or unknown always get
     * Temporary without a lookup.
     */
    fun getAssociation(recipientFromDevice: Recipient, isForUplift: Boolean = false): DeviceAssociation =
        when {
            // A recipient recorded as temporary has no stored association.
            temporaryRecipientIds.any { it == recipientFromDevice.id } -> DeviceAssociation.Temporary

            // Look up by hashed id first, then fall back to the Privario id and the recipient id.
            isRecipient || isCarer() || isUnknown() -> when (val lookup =
                getMatchingPerson(generateHashedUuid(recipientFromDevice.id))?.let { it to MatchSource.HASHED_UUID }
                    ?: getMatchingPerson(recipientFromDevice.privarioId)?.let { it to MatchSource.PRIVARIO_ID }
                    ?: getMatchingPerson(recipientFromDevice.id)?.let { it to MatchSource.RECIPIENT_ID }
            ) {
                null -> {
                    if (isForUplift) SLog.i("Uplift: Could not find association to recipient")
                    DeviceAssociation.Unknown
                }
                else -> {
                    // This is only logged during uplift, and only when the match came from a
                    // fallback id rather than the hashed id.
                    if (isForUplift && lookup.second != MatchSource.HASHED_UUID) {
                        SLog.issue(
                            "UPLIFT",
                            "Relationship lookup fallback",
                            "Could not find hashedUuid. Lookup used %s instead (found in %s)." ,
                            lookup.second,
                            if (lookup.first.isOwner) "owner" else "dependents")
                    }

                    // A match on the owner means SELF and a match on a dependent means CARER.
                    DeviceAssociation.Permanent(
                        lookup.first.person,
                        lookup.second,
                        if (lookup.first.isOwner) {
                            AssociationToDeviceOwner.SELF
                        } else {
                            AssociationToDeviceOwner.CARER
                        }
                    )
                }
            }

            else -> DeviceAssociation.Temporary
        }

    /**
     * An all-zero UUID never matches. Otherwise the owner is checked before the dependents, so an
     * id held by both resolves to the owner.
     */
    private fun getMatchingPerson(uuid: UUID): MatchedPerson? =
        if (uuid == UUID(0, 0)) {
            null
        } else {
            when {
                owner.matchIds.contains(uuid) -> owner to true
                else -> dependents.firstOrNull { it.matchIds.contains(uuid) } to false
            }.takeIf { it.first != null }?.let { MatchedPerson(it.first!!, it.second) }
        }

    /**
     * A recipient owner always yields the owner's id and ignores the aliases. Otherwise the first
     * dependent with any id in the aliases wins, or null if none does.
     */
    private fun getRootIdFromUserInfo(possibleAliases: Set<UUID>): CDMRootIdentifier<CDMPerson>? = when(isRecipient) {
        false -> {
            val root = dependents.firstOrNull { person ->
                person.matchIds.any {
                    it in possibleAliases
                }
            }?.cdmPerson?.id
            if (root == null) {
                SLog.d("UserAccountInformation: could not find recipient root id in dependents")
            } else {
                SLog.d("UserAccountInformation: found recipient root id in dependents")
            }
            root
        }
        true -> {
            SLog.d("UserAccountInformation: using recipient root id from owner")
            owner.cdmPerson.id
        }
    }

    /**
     * Adds a new relationship to this object.
     */
    fun add(
        accountUpliftInformation: AccountUpliftInformation,
        spRecipientId: UUID
    ) {
        // With no recipient, the id is recorded only as temporary.
        when (val recipient = accountUpliftInformation.recipient) {
            null -> {
                temporaryRecipientIds = temporaryRecipientIds + spRecipientId
            }
            // Matching the owner marks the whole account as a recipient, which update never
            // reverts.
            owner -> {
                isRecipient = true
                owner.insert(spRecipientId)
            }
            else -> {
                // The id is inserted into the stored dependent equal to the recipient, not into
                // the instance passed in.
                dependents.firstOrNull { it == recipient }?.also {
                    it.insert(spRecipientId)
                } ?: run {
                    // An unknown person is added only for a carer relationship role. In every
                    // other case spRecipientId is not recorded at all.
                    if (accountUpliftInformation.relationshipRole?.isCarerRelationshipRole() == true) {
                        recipient.insert(spRecipientId)
                        dependents = dependents + recipient
                    }
                }
            }
        }
    }

    fun buildRecipientData(atlasClientId: String, recipient: Recipient): CDMPersonRef {
        val creatorId: CDMRootIdentifier<CDMPerson> = owner.cdmPerson.id
        val hashSource: UUID = recipient.id
        // The audit's supplied serial number is the lowercase JSON form of the raw recipient id,
        // not the hash.
        val suppliedSerialNumber: String = JsonExtensions.serialiseToString(hashSource).lowercase()
        val nowDate: CDMDateTime = CDMDateTime.now()
        val audit = CDMAuditData(nowDate, creatorId, CDMRootIdentifier<CDMClient>(atlasClientId), null, suppliedSerialNumber)
        val empty = UUID(0,0)
        val hashedRecipientId = generateHashedUuid(hashSource)

        // An all-zero hash is only reported, and the reference is still built with it.
        if (hashedRecipientId == empty) {
            SLog.issue(
                "Recipient hashed id",
                "Recipient hash id is empty",
                "Recipient id is empty: %s, CDMPerson id is empty: %s",
                hashSource == empty,
                creatorId.toUUID() == empty
            )
        }
        val dob = recipient.dateOfBirth
        // DOB fields of zero or below are only reported and are still converted to the CDM date.
        if (dob.year <= 0 || dob.month <= 0 || dob.day <= 0)
            SLog.issue(
                "Recipient DOB",
                "Recipient DOB is invalid",
            listOfNotNull(
                if (dob.year <= 0) "year: ${dob.year}" else null,
                if (dob.month <= 0) "month: ${dob.month}" else null,
                if (dob.day <= 0) "day: ${dob.day}" else null,
            ).joinToString(prefix = "Recipient DOB has invalid fields ", postfix = ".")
        )

        return CDMPersonRef(
            CDMRootIdentifier(recipient.privarioId),
            recipient.firstName,
            recipient.lastName,
            null,
            null,
            recipient.dateOfBirth.toCdmDate(),
            null,
            null,
            null,
            null,
            listOf(CDMPersonRole().asCDMValue),
            CDMRootIdentifier(hashedRecipientId),
            null,
            audit.asCDMValue,
            null,
            null
        )
    }

    /**
     * Gets the root ID known by the user information.
     */
    fun getCurrentRootIdFromUserInfo(cdsContext: CdsContext) =
        getRootIdFromUserInfo(
            setOfNotNull(
                cdsContext.hashedRecipientId.hashed.toUUID(),
                cdsContext.hashedRecipientUserNameId.hashed.toUUID()
            )
        )

    /**
     * Returns null when there are no settings or none belong to ownerId.
     */
    fun getDataSyncSettingForOwner(ownerId: CDMRootIdentifier<CDMPerson>) = dataSyncSettings?.find { it.belongsTo == ownerId }

    /**
     * Gets the person matching the provided [localIdentifier].
     */
    fun getPerson(localIdentifier: UUID?): Person? = when (localIdentifier) {
        // The owner takes precedence over a dependent with the same identifier.
        null -> null
        owner.identifier -> owner
        else -> dependents.find { it.identifier == localIdentifier }
    }

    /**
     * Checks if this user is a carer (i.e. is responsible for other recipients).
     *
     * @return true if this user is responsible for other recipients; false otherwise.
     */
    fun isCarer() = !isRecipient && dependents.isNotEmpty()

    /**
     * Checks if this user is a clinician (i.e. has clinician role on atlas).
     *
     * @return true if this user is a clinician; false otherwise.
     */
    fun isClinician() = owner.cdmPerson.isClinician()

    /**
     * Checks if this user is a none of the above (i.e. is none of the above).
     *
     * @return true if this user is a none of the above; false otherwise.
     */
    fun isOther() = !isRecipient && !isClinician() && !isCarer() && !isUnknown()

    /**
     * Checks if this user has no roles (i.e. is unknown).
     */
    fun isUnknown() = (owner.cdmPerson.personRoles.isNullOrEmpty()) && !isCarer() && !isRecipient

    /**
     * Creates a CDS context to run queries and queues against based on stored user and relationship information.
     *
     * @param recipientIdFromSp The recipient ID associated with the implant.
     * @param atlasUrl The base Atlas URL applicable to this CDS context.
     */
    fun toCdsContext(recipientIdFromSp: UUID, atlasUrl: String) =
        user?.let {
            // Returns null until user information has been set.
            CdsContext.create(
                it.id,
                it.username,
                it.privarioId,
                isRecipient,
                isClinician(),
                recipientIdFromSp,
                atlasUrl
            )
        }

    /**
     * Updates this object's person and dependents.
     */
    fun update(
        domain: AtlasPersonDomain_1_1,
        user: AtlasUserDetails_1_2
    ): UserAccountInformation {

        val self = domain.self
        owner.update(self)

        // This flag only ever turns on. A recipient set locally by add survives an Atlas domain
        // that says otherwise.
        isRecipient = isRecipient || self.actual.isRecipient()

        // Dependents are matched by CDM person id and updated in place, new ones are appended, and
        // ones missing from the domain are kept.
        domain.caresFor.forEach { aliases ->
            dependents
                .find { it.cdmPerson.id == aliases.actual.id }
                ?.update(aliases)
                ?: run {
                    dependents = dependents + Person(aliases)
                }
        }

        // This replaces the settings outright, so they become null if the domain has none.
        dataSyncSettings = domain.dataSyncSettings

        this.user = UserInformation(user)

        return this
    }

    /**
     * Replaces the CDM identifier of the person matching [localIdentifier].
     * Target may be the owner or a dependent.
     * @param localIdentifier UUID used to find the person.
     * @param newCdmIdentifier RootID to replace with.
     */
    fun updateCdmPersonIdentifier(
        localIdentifier: UUID,
        newCdmIdentifier: CDMRootIdentifier<CDMPerson>
    ) {
        // The lookup uses match ids via getMatchingPerson, not the identifier used by getPerson. A
        // zero UUID or no match changes nothing, and changing the owner's id changes later hashed
        // ids.
        getMatchingPerson(localIdentifier)?.person?.let {
            it.updateCdmPerson { cdmPerson -> cdmPerson.copy(id = newCdmIdentifier) }
        }
    }
}
