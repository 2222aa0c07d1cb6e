/*
 * Lists device states, from NotUsed through Connected, each written by Gson under its own name.
 */
package com.privario.lego.haapi

import com.google.gson.annotations.SerializedName

enum class HaState {
    @SerializedName("NotUsed") NotUsed,
    @SerializedName("Paired") Paired,
    @SerializedName("Connecting") Connecting,
    @SerializedName("Connected") Connected,
    @SerializedName("Unknown") Unknown,
}
