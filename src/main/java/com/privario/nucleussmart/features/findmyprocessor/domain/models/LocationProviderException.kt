/*
 * Sealed base for location failures, so a when over it can be exhaustive.
 */
package com.privario.nucleussmart.features.findmyprocessor.domain.models

sealed class LocationProviderException : Exception()
