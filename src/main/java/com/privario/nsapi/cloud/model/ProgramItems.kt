/*
 * Gson-mapped program settings in which every property is nullable and defaults to null, so keys
 * missing from the JSON leave their property null; outputStates is read as a list of the nested
 * enum.
 */
package com.privario.nsapi.cloud.model

import com.google.gson.annotations.SerializedName

data class ProgramItems (

    @SerializedName("automaticClassifierEnabled")
    val automaticClassifierEnabled : Boolean? = null,

    @SerializedName("icon")
    val icon : String? = null,

    @SerializedName("outputStates")
    val outputStates : List<OutputStates>? = null,

    @SerializedName("ref_Map")
    val refMap : String? = null,

    @SerializedName("sensitivity")
    val sensitivity : Int? = null,

    @SerializedName("volume")
    val volume : Int? = null
)

{
    enum class OutputStates (val value : kotlin.String) {
        @SerializedName(value = "CI") CI("CI"),
        @SerializedName(value = "ACO") ACO("ACO")
    }
}
