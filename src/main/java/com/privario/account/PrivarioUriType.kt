/*
 * Uri types, found either by a case-insensitive match of the type query parameter or by known
 * forgot-password page names in a url's last path segment; anything else gives null.
 */
package com.privario.account

import android.net.Uri

enum class PrivarioUriType(val value: String) {

    ForgotPassword("forgot-password"),
    Privacy("privacy"),
    Terms("terms"),
    ;

    companion object {

        fun fromUri(uri: Uri): PrivarioUriType? =
            PrivarioUriType.entries.associateBy { type -> type.value }[uri.getQueryParameter("type")?.lowercase()]

        fun fromUrl(url: Uri): PrivarioUriType? = when (url.lastPathSegment) {
            "CIM_ProfessionalForgotPassword", "CIM_RecipientForgotPassword" -> ForgotPassword
            else -> null
        }
    }
}
