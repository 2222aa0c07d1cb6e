package com.privario.nucleussmart.features.diagnostics.services

import com.google.gson.annotations.SerializedName
import com.privario.spapi.`val`.PrivarioIdVal
import com.privario.spapi.`val`.RecipientDateOfBirthVal
import com.privario.spapi.`val`.RecipientFirstNameVal
import com.privario.spapi.`val`.RecipientLastNameVal
import java.util.UUID

/**
 * Data class representing the Recipient Details for diagnostics, as the processor holds them.
 * Suitable for JSON serialization.
 */
data class DiagnosticsRecipient(
    @SerializedName("unique_identifier")
    val uniqueIdentifier: UUID?,
    @SerializedName("privario_id")
    val privarioId: PrivarioIdVal?,
    @SerializedName("first_name")
    val firstName: RecipientFirstNameVal?,
    @SerializedName("last_name")
    val lastName: RecipientLastNameVal?,
    @SerializedName("date_of_birth")
    val dateOfBirth: RecipientDateOfBirthVal?
)
