/*
 * Lists the token validity states, which Gson writes as lowercase strings such as "valid".
 */
package com.privario.spapi

import com.google.gson.annotations.SerializedName

enum class SpapiDeviceTokenValidity {
    @SerializedName(value = "unknown") UNKNOWN,
    @SerializedName(value = "invalid") INVALID,
    @SerializedName(value = "valid") VALID
}
