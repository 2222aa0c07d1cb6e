/*
 * Holds a cookie name, session id and user name, read from JSON by Gson through the snake_case
 * keys, and storable with Java serialization.
 */
package com.privario.atlas.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class ReplicationToken(
        @SerializedName("cookie_name")
        val cookieName: String,

        @SerializedName("session_id")
        val sessionId: String,

        @SerializedName("user_name")
        val userName: String)
    : Serializable {

    companion object {
        /**
         * Changing this value makes Java serialization reject instances that were serialized under
         * the old value.
         */
        private const val serialVersionUID: Long = 2L
    }

    override fun toString(): String {
        return "ReplicationToken{ cookieName='$cookieName', sessionId='$sessionId', userName='$userName' }"
    }
}
