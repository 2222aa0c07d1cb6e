/*
 * Holds a single flag read from JSON that says whether the registration succeeded.
 */
package com.privario.atlas.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Outcome of a device registration.
 */
data class AtlasDeviceRegistrationResponse_1_0(
    @SerializedName("registered") val registered: Boolean
) : Serializable {

    /**
     * The identifier is fixed rather than derived from the class.
     */
    companion object {
        private const val serialVersionUID = 5L
    }
}
