/*
 * Declares a separate app-scoped Dagger component for terms of acceptance, built only from
 * TermsOfAcceptanceModule and AppConfigModule.
 */
package com.privario.clientremote.di

import com.privario.sabretooth.di.AppScope
import com.privario.sabretooth.service.baidu.termsofacceptance.TermsOfAcceptanceComponent
import dagger.Component

@AppScope
@Component(
    modules = [TermsOfAcceptanceModule::class, AppConfigModule::class]
)
interface FlavourTermsOfAcceptanceComponent : TermsOfAcceptanceComponent
