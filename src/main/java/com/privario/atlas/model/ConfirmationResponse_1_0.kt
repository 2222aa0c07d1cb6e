/*
 * Carries one message string that confirms a request.
 */
package com.privario.atlas.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Plain confirmation of a request.
 */
data class ConfirmationResponse_1_0(
    @SerializedName("message") val message: String
) : Serializable {

    companion object {
        /**
         * Java serialization compares this id, and a stream written with a different id fails to
         * read.
         */
        private const val serialVersionUID = 5L
    }
}
