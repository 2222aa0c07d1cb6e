/*
 * Declares a final class with no declared fields, constructors or methods.
 */
package com.privario.nucleussmart.features.diagnostics.services.di;

public final class DiagnosticsServicesPlaceholderOne {
}
