/*
 * Declares an empty final class; only its implicit public constructor exists.
 */
package com.privario.nucleussmart.shared.services.di.component;

public final class SharedServicesComponentHolder {
}
