@file:JvmName("ContextUtilsKt")

package com.privario.sabretooth.service.base.util

import android.content.Context
import com.privario.sabretooth.service.base.termsofacceptance.BaseTermsOfAcceptanceComponent
import com.privario.sabretooth.service.base.termsofacceptance.TermsOfAcceptanceComponentProvider
import com.privario.sabretooth.service.base.termsofacceptance.TermsOfAcceptanceStateManager

/**
 * Helper extension method to get the [TermsOfAcceptanceStateManager] from the [BaseTermsOfAcceptanceComponent]
 * provided by this context or its application context.
 */
fun Context.getTermsOfAcceptance(): TermsOfAcceptanceStateManager = (this as? TermsOfAcceptanceComponentProvider
    ?: applicationContext as TermsOfAcceptanceComponentProvider).provideTermsOfAcceptanceComponent<BaseTermsOfAcceptanceComponent>().provideTermsOfAcceptanceStateManager()

/**
 * Helper extension method to get a reference to the [BaseTermsOfAcceptanceComponent] for the application feature
 * at which this context belongs.
 */
@Suppress("UNCHECKED_CAST")
inline fun <T : BaseTermsOfAcceptanceComponent> Context.getTermsOfAcceptanceComponent(): T =
    (this as? TermsOfAcceptanceComponentProvider ?: applicationContext as TermsOfAcceptanceComponentProvider).provideTermsOfAcceptanceComponent<T>()
