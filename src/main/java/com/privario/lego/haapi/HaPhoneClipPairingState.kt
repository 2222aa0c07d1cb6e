/*
 * Two-valued pairing status that Gson maps by its annotated names.
 */
package com.privario.lego.haapi

import com.google.gson.annotations.SerializedName

enum class HaPhoneClipPairingState {
    @SerializedName("NotPaired")
    NotPaired,
    @SerializedName("Paired")
    Paired,
}
