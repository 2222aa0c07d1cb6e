/*
 * Lists the hearing aid system setups, each serialized by Gson under its own constant name.
 */
package com.privario.lego.haapi

import com.google.gson.annotations.SerializedName

enum class HaSystemConfiguration {
    @SerializedName("None")
    None,

    @SerializedName("MonauralLeft")
    MonauralLeft,

    @SerializedName("MonauralRight")
    MonauralRight,

    @SerializedName("Binaural")
    Binaural,

    @SerializedName("Bimodal")
    Bimodal
}
