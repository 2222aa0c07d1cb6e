/*
 * Kinds of uri the handler recognises; processRedirect branches on them.
 */
package com.privario.account

enum class PrivarioUriHost(val value: String) {
    OpenUrl("open-url"),
    TermsOfService("tos"),
    Login("cim-login")
}
