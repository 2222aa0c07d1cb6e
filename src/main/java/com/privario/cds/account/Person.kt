/*
 * Represents a recipient by an identifier, which the secondary constructors generate at random,
 * its CDM person and a growing set of UUIDs that match it. It can be built from an Atlas person
 * with aliases or from a name and birth date. Afterwards, insert and update only add match IDs,
 * and update also replaces the CDM person. Equality and hashing use only the immutable identifier,
 * so changing the other fields keeps set and map membership stable.
 */
package com.privario.cds.account

import com.privario.atlas.model.AtlasPersonWithAliases_1_0
import com.privario.cdm.CDMPerson
import com.privario.cdm.CDMPersonRole
import com.privario.cdm.CDMRootIdentifier
import com.privario.cdm.getAsCDMValue
import com.privario.nucleussmart.device.abstraction.spapi.model.DateOfBirth
import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.UUID

@Suppress("VariableNaming")
class Person(
    @SerializedName("identifier") val identifier: UUID,
    cdmPerson: CDMPerson,
    matchIds: Set<UUID>
) : Serializable {
    @SerializedName("cdmPerson")
    var cdmPerson: CDMPerson = cdmPerson
        private set

    @SerializedName("matchIds")
    var matchIds: Set<UUID> = matchIds
        private set

    constructor(personWithAliases: AtlasPersonWithAliases_1_0) : this(
        identifier = UUID.randomUUID(),
        cdmPerson = personWithAliases.actual,
        matchIds = personWithAliases.aliases.map { it.id.toUUID()!! }.toSet() +
            personWithAliases.actual.id.toUUID()!!
    )

    constructor(
        firstName: String,
        lastName: String,
        dateOfBirth: DateOfBirth
    ) : this(
        identifier = UUID.randomUUID(),
        cdmPerson = CDMPerson(
            givenName = firstName,
            familyName = lastName,
            dateBirth = dateOfBirth.toCdmDate(),
            personRoles = listOf(CDMPersonRole().getAsCDMValue()),
            id = CDMRootIdentifier(UUID(0L, 0L))
        ),
        matchIds = setOf()
    )

    override fun equals(other: Any?): Boolean =
        other is Person && other.identifier == identifier

    override fun hashCode(): Int =
        identifier.hashCode()

    fun insert(spRecipientId: UUID) {
        matchIds = matchIds + spRecipientId
    }

    fun update(personWithAliases: AtlasPersonWithAliases_1_0) {
        cdmPerson = personWithAliases.actual
        // Only alias ids are added here, not the actual person's id, and no existing ID is
        // removed.
        matchIds = matchIds + personWithAliases.aliases.map { it.id.toUUID()!! }
    }

    fun updateCdmPerson(transform: (CDMPerson) -> CDMPerson) {
        cdmPerson = transform(cdmPerson)
    }

    companion object {
        private const val serialVersionUID: Long = 2
    }
}
