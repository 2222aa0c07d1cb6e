/*
 * Declares an empty final class with no fields or declared methods.
 */
package com.privario.nucleussmart.shared.services.di.component;

public final class SharedServicesComponentMarker {
}
