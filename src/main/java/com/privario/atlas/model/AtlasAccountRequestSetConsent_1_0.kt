package com.privario.atlas.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Gives or withdraws one consent of the account holder.
 */
data class AtlasAccountRequestSetConsent_1_0(
    @SerializedName("consentType") val consentType: String,
    @SerializedName("granted") val granted: Boolean
) : Serializable {

    companion object {
        private const val serialVersionUID = 5L
    }
}
