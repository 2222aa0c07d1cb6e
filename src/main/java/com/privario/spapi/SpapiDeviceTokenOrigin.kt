package com.privario.spapi

/**
 * How a device token was obtained. A token manager only fetches tokens for the origins it lists.
 */
sealed class SpapiDeviceTokenOrigin(val name: String) {
    override fun toString(): String = name
}

/**
 * The token was issued by the token server to the user signed in to the app.
 */
object AuthenticatedWithLoginOrigin : SpapiDeviceTokenOrigin("authenticated_with_login")
