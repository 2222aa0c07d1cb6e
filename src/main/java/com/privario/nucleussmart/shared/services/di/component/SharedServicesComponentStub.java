/*
 * Declares an empty final class carrying no state and no behaviour.
 */
package com.privario.nucleussmart.shared.services.di.component;

public final class SharedServicesComponentStub {
}
