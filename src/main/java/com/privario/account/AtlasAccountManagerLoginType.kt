/*
 * Per-app login settings: the scheme, the host that marks login redirects, and the redirect uri
 * sent in the login url.
 */
package com.privario.account

enum class AtlasAccountManagerLoginType(val scheme: String, val host: String, val redirectUri: String) {
    NUCLEUS_SMART_APP(
            scheme = "rapp",
            host = "cim-login",
            redirectUri = "rapp://cim-login"
    ),
    CS_PRO(
            scheme = "cspro",
            host = "login",
            redirectUri = "cspro://login"
    )
}
