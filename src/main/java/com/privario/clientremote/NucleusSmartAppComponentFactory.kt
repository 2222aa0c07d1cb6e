/*
 * Intercepts activity creation by the Android framework. Each requested class name is checked
 * against the terms-of-acceptance state, which is read from the App singleton. If the terms are
 * unaccepted and the name is absent from the white list, the terms activity is built in its place.
 */
package com.privario.clientremote

import android.app.Activity
import android.app.AppComponentFactory
import android.content.Intent
import com.privario.sabretooth.service.base.termsofacceptance.TermsOfAcceptanceStateManager
import com.privario.sabretooth.service.base.termsofacceptance.isAccepted
import com.privario.sabretooth.service.base.util.getTermsOfAcceptance

/**
 * Redirects to the terms of acceptance activity while the terms are not accepted,
 * unless the requested activity is white-listed.
 */
internal class NucleusSmartAppComponentFactory : AppComponentFactory() {
    private val nucleusSmartApplication: App
        get() = App.instance

    /**
     * A getter rather than a stored value, so every instantiation reads the current manager and
     * state.
     */
    private val termsOfAcceptance: TermsOfAcceptanceStateManager
        get() = nucleusSmartApplication.getTermsOfAcceptance()

    private fun isTermsOfUseAccepted(): Boolean {
        return termsOfAcceptance.state.isAccepted
    }

    override fun instantiateActivity(cl: ClassLoader, className: String, intent: Intent?): Activity =
        if (!isTermsOfUseAccepted() && termsOfAcceptance.whiteListActivities.none { it.name == className }) {
            // Needs termsOfAcceptanceActivityName to be set whenever terms are unaccepted, because
            // !! throws otherwise. The incoming intent and its extras are not passed on.
            super.instantiateActivity(cl, termsOfAcceptance.termsOfAcceptanceActivityName!!, null)
        } else {
            super.instantiateActivity(cl, className, intent)
        }
}
