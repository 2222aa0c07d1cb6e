/*
 * Lists the two device sides, which Gson maps by their names.
 */
package com.privario.lego.haapi

import com.google.gson.annotations.SerializedName

/**
 * Device side
 */
enum class HaSide {
    @SerializedName("Left") Left,
    @SerializedName("Right") Right,
}
