/*
 * Computes a deterministic per-owner identifier for an entity at construction and stores it in
 * hashed. The owner's UUID is the namespace and the entity's UUID is the name of a name-based
 * UUID.
 */
package com.privario.cds

import com.privario.cdm.CDMIdentifiableEntity
import com.privario.cdm.CDMPerson
import com.privario.cdm.CDMRootIdentifier
import com.fasterxml.uuid.Generators
import com.fasterxml.uuid.impl.NameBasedGenerator
import java.nio.ByteBuffer
import java.util.UUID

data class HashedIdentifier<T : CDMIdentifiableEntity>(val owner: CDMRootIdentifier<CDMPerson>,
                                                       val id: CDMRootIdentifier<T>) {

    val hashed: CDMRootIdentifier<T>

    init {
        val ownerUuid = owner.toUUID()
                ?: throw IllegalArgumentException("HashedIdentifier owner cannot be invalid or null")
        val idUuid = id.toUUID()
                ?: throw IllegalArgumentException("HashedIdentifier id cannot be invalid or null")
        // A zero owner UUID converts without error but is still rejected here.
        if (ownerUuid == UUID(0, 0)) {
            throw IllegalArgumentException("HashedIdentifier owner cannot be zero")
        }
        val generator: NameBasedGenerator = Generators.nameBasedGenerator(ownerUuid)
        // ByteBuffer writes big-endian, so the name is the id's 16 bytes, with the most
        // significant half first.
        val bs  = ByteBuffer.allocate(16).putLong(idUuid.mostSignificantBits)
                .putLong(idUuid.leastSignificantBits).array()
        val uuid: UUID = generator.generate(bs)
        hashed = CDMRootIdentifier(uuid)
    }


}
