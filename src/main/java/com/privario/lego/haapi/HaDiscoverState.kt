/*
 * Enumerates discovery states, serialized by Gson under strings identical to the constant names,
 * so renaming a constant keeps its JSON string unless the annotation changes too.
 */
package com.privario.lego.haapi

import com.google.gson.annotations.SerializedName

/**
 * Hearing assistant state during discovery process
 */
enum class HaDiscoverState {

    @SerializedName(value = "DiscoverKnownHis")
    DiscoverKnownHis,

    @SerializedName(value = "DiscoverUnknownHis")
    DiscoverUnknownHis,

    @SerializedName(value = "Idle")
    Idle,

    @SerializedName(value = "Initialising")
    Initialising,

    @SerializedName(value = "Undecided")
    Undecided,

    @SerializedName(value = "Unrecognised")
    Unrecognised
}
