/*
 * Brand values, each written by Gson under a name equal to its constant name. Unknown sits beside
 * the named brands as a separate value.
 */
package com.privario.lego.haapi

import com.google.gson.annotations.SerializedName

enum class HaBrand {
    @SerializedName("GNHearing")
    GNHearing,

    @SerializedName("ReSound")
    ReSound,

    @SerializedName("Beltone")
    Beltone,

    @SerializedName("Interton")
    Interton,

    @SerializedName("PrivarioCil")
    PrivarioCil,

    @SerializedName("PrivarioCbas")
    PrivarioCbas,

    @SerializedName("Jabra")
    Jabra,

    @SerializedName("BeMore")
    BeMore,

    @SerializedName("Unknown")
    Unknown
}
