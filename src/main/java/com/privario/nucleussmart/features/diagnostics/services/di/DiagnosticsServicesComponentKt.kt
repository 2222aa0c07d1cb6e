/*
 * Looks up the diagnostics services component from a Context and passes the demo flag to the
 * shared provider lookup.
 */
@file:JvmName("DiagnosticsServicesComponentKt")

package com.privario.nucleussmart.features.diagnostics.services.di

import android.content.Context
import com.privario.sabretooth.util.getProvidedComponent

fun Context.getDiagnosticsServicesComponent(isDemo: Boolean): DiagnosticsServicesComponent? =
    getProvidedComponent(DiagnosticsServicesComponent::class, isDemo)
