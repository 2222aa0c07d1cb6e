/*
 * Records when an upload attempt failed permanently, as a date-time that both Gson and Java
 * serialization can carry.
 */
package com.privario.cds.account

import com.privario.cdm.CDMDateTime
import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class DomainUploadDataPermanentError(
    @SerializedName("attempted") val attempted: CDMDateTime
) : Serializable {

    companion object {
        private const val serialVersionUID = 1L
    }
}
