/*
 * Declares an empty final class whose only member is the implicit constructor.
 */
package com.privario.nucleussmart.shared.services.di.component;

public final class SharedServicesComponentPlaceholder {
}
