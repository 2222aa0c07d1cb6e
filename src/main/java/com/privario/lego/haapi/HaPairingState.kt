/*
 * Three pairing stages that Gson maps to and from their annotated JSON names.
 */
package com.privario.lego.haapi

import com.google.gson.annotations.SerializedName

enum class HaPairingState {
    @SerializedName("None")
    None,
    @SerializedName("PairingStarted")
    PairingStarted,
    @SerializedName("PairingComplete")
    PairingComplete
}
