/*
 * Actions the account layer asks the UI to show: a login page, a url, or the terms of service.
 */
package com.privario.account

import android.net.Uri

sealed class AccountActionRequired {
    class ShowLogin(val uri: Uri) : AccountActionRequired()
    class ShowUrl(val url: Uri, val type: PrivarioUriType?) : AccountActionRequired()
    object ShowTermsOfService : AccountActionRequired()
}
