/*
 * Lists speech focus states, each with an integer id and a matching Gson name.
 */
package com.privario.lego.haapi

import com.google.gson.annotations.SerializedName

enum class HaSpeechFocusState(@Suppress("ConstructorParameterNaming") val id: Int) {
    @SerializedName("Disabled") Disabled(0),
    @SerializedName("Automatic") Automatic(1),
    @SerializedName("WideLow") WideLow(2),
    @SerializedName("WideMild") WideMild(3),
    @SerializedName("Medium") Medium(4),
    @SerializedName("Narrow") Narrow(5),
    /**
     * Unknown uses 0xFF, set apart from the ids 0 through 5.
     */
    @SerializedName("Unknown") Unknown(0xFF),
}
