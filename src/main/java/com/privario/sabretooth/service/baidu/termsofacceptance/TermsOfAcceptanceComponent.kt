/*
 * Extends the base terms component with a provider of the ViewModelProvider.Factory used to build
 * view models.
 */
package com.privario.sabretooth.service.baidu.termsofacceptance

import androidx.lifecycle.ViewModelProvider

import com.privario.sabretooth.service.base.termsofacceptance.BaseTermsOfAcceptanceComponent

interface TermsOfAcceptanceComponent : BaseTermsOfAcceptanceComponent {

    fun provideViewModelProviderFactory(): ViewModelProvider.Factory
}
