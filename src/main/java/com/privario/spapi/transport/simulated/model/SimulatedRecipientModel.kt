/*
 * Simulates one recipient record, kept in a map keyed by its UUID value, and answers two
 * operations: one lists every key in that map, the other looks up a record by a UUID decoded from
 * the request stream. The init block builds the record from the constructor arguments and assigns
 * it through the recipient setter, which rebuilds the map so it holds just that record. The
 * property accessors read or replace single fields of the current record, and changing recipientId
 * also moves its map entry to the new key.
 */
package com.privario.spapi.transport.simulated.model

import com.privario.spapi.`val`.PrivarioIdVal
import com.privario.spapi.`val`.RecipientDateOfBirthDayVal
import com.privario.spapi.`val`.RecipientDateOfBirthMonthVal
import com.privario.spapi.`val`.RecipientDateOfBirthVal
import com.privario.spapi.`val`.RecipientDateOfBirthYearVal
import com.privario.spapi.`val`.RecipientFirstNameVal
import com.privario.spapi.`val`.RecipientLastNameVal
import com.privario.spapi.`val`.RecipientUuidVal
import com.privario.spapi.`val`.RecipientUuidValArray
import com.privario.spapi.`val`.RecipientVersion1ClazzVal

import java.io.ByteArrayInputStream
import java.util.Date
import java.util.UUID

/**
 * By default each instance gets a random recipient UUID, the name John Doe and a date of birth of
 * day 1, month 1, year 1970.
 */
class SimulatedRecipientModel(
        spapiCore: SimulatedSpapiCore,
        recipientId: RecipientUuidVal = RecipientUuidVal(UUID.randomUUID()),
        privarioId: PrivarioIdVal = PrivarioIdVal(UUID(0L, 0L).toString()),
        firstName: RecipientFirstNameVal = RecipientFirstNameVal("John"),
        lastName: RecipientLastNameVal = RecipientLastNameVal("Doe"),
        dateOfBirth: RecipientDateOfBirthVal? = RecipientDateOfBirthVal().apply {
            day = RecipientDateOfBirthDayVal(1L)
            month = RecipientDateOfBirthMonthVal(1L)
            year = RecipientDateOfBirthYearVal(1970L)
        }) : BaseSimulatedModel(spapiCore) {

    // Each known id maps to a handler that takes the request stream and returns the reply bytes;
    // any other id is passed to the base class.
    override fun findOperation(spapiId: Int): ((valueStream: ByteArrayInputStream) -> ByteArray)? = when (spapiId) {
        0xCC04 -> {
            { _ -> val result = RecipientUuidValArray(recipientsByRecipientUuid.keys.toList())
                result.asByteArray() }
        }
        0xCC05 -> {
            { valueStream ->
                val uuid = RecipientUuidVal.fromByteArray(valueStream)
                // The UUID is read from the front of the stream, and that decoded value is the
                // lookup key.
                recipientsByRecipientUuid.fetchAsByteArray(uuid)
            }
        }
        else -> super.findOperation(spapiId)
    }

    // The `!!` relies on the recipient setter, which has already required a non-null identifier
    // when the record was stored.
    var recipientId: UUID
        get() = recipient.uniqueIdentifier!!.get()
        set(value) {
            // The old key is removed before the identifier changes; otherwise the map would keep
            // the record under both the old and the new key.
            recipientsByRecipientUuid.remove(recipient.uniqueIdentifier)
            recipient.uniqueIdentifier = RecipientUuidVal(value)
            recipientsByRecipientUuid[recipient.uniqueIdentifier!!] = recipient
        }

    // UUID.fromString throws IllegalArgumentException if the stored string is not in UUID form.
    var privarioId: UUID
        get() = UUID.fromString(recipient.privarioId!!.get())
        set(value) {
            recipient.privarioId = PrivarioIdVal(value.toString())
        }

    var firstName: String
        get() = recipient.firstName!!.get()
        set(value) {
            recipient.firstName = RecipientFirstNameVal(value)
        }

    var lastName: String
        get() = recipient.lastName!!.get()
        set(value) {
            recipient.lastName = RecipientLastNameVal(value)
        }

    // The stored date of birth isn't converted: a present value reads as the current date and writes are ignored.
    var dateOfBirth: Date?
        get() = if (recipient.dateOfBirth != null) Date() else null
        set(value) {
        }

    // This is declared before recipient so it already exists when the init block's assignment runs
    // the recipient setter.
    val recipientsByRecipientUuid = mutableMapOf<RecipientUuidVal, RecipientVersion1ClazzVal>()

    // The initial empty record is set without running the setter; only later assignments, starting
    // with the one in init, rebuild the map.
    var recipient = RecipientVersion1ClazzVal()
        set(value) {
            field = value
            // The map is cleared and refilled with the new record alone, so after any assignment
            // it holds exactly one entry. If the identifier is null, the `!!` throws after the
            // field has been replaced and the map cleared.
            recipientsByRecipientUuid.clear()
            recipientsByRecipientUuid[recipient.uniqueIdentifier!!] = recipient
        }

    // This runs after the property initializers above, so the map and the setter's target are both
    // ready.
    init {
        val newRecipient = RecipientVersion1ClazzVal()
        newRecipient.uniqueIdentifier = recipientId
        newRecipient.privarioId = privarioId
        newRecipient.firstName = firstName
        newRecipient.lastName = lastName
        newRecipient.dateOfBirth = dateOfBirth
        recipient = newRecipient
    }
}
