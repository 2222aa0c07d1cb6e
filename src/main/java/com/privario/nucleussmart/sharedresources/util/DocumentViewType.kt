/*
 * Lists the document screens, each carrying the string resource for its title.
 */
package com.privario.nucleussmart.sharedresources.util

import androidx.annotation.StringRes

import com.privario.nucleussmart.sharedresources.R

enum class DocumentViewType(@StringRes val title: Int?) {
    PRIVACY_POLICY(R.string.settings_about_app_privacy_title),
    APP_TERMS_OF_USE(R.string.title_terms_of_use),
    FORGOT_PASSWORD(R.string.title_forgot_password),
    /**
     * UNKNOWN has no title, so callers reading title must handle null.
     */
    UNKNOWN(null)
}
