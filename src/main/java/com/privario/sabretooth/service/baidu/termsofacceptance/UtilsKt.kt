/*
 * Gives any Context typed access to the terms component, obtained through the base
 * getTermsOfAcceptanceComponent helper.
 */
@file:JvmName("UtilsKt")

package com.privario.sabretooth.service.baidu.termsofacceptance

import android.content.Context

import com.privario.sabretooth.service.base.util.getTermsOfAcceptanceComponent

val Context.component: TermsOfAcceptanceComponent get() = getTermsOfAcceptanceComponent<TermsOfAcceptanceComponent>()
