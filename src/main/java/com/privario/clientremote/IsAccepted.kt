/*
 * Tests whether a terms-of-acceptance state is exactly ACCEPTED. Every other state yields false.
 */
package com.privario.clientremote

import com.privario.sabretooth.service.base.termsofacceptance.TermsOfAcceptanceStateManager

internal object IsAccepted : (TermsOfAcceptanceStateManager.State) -> Boolean {
    override fun invoke(state: TermsOfAcceptanceStateManager.State): Boolean =
        state == TermsOfAcceptanceStateManager.State.ACCEPTED
}
