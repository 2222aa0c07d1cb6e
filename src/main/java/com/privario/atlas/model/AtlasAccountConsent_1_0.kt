/*
 * Holds one account consent as Gson maps it from JSON by the annotated names. lastModified is the
 * only field that may be null.
 */
package com.privario.atlas.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A consent the account holder has given or withheld.
 */
data class AtlasAccountConsent_1_0(
    @SerializedName("id") val id: String,
    @SerializedName("consentType") val consentType: String,
    @SerializedName("granted") val granted: Boolean,
    @SerializedName("lastModified") val lastModified: String? = null
) : Serializable {

    /**
     * A fixed value keeps Java serialization from deriving the identifier from the shape of the
     * class.
     */
    companion object {
        private const val serialVersionUID = 5L
    }
}
