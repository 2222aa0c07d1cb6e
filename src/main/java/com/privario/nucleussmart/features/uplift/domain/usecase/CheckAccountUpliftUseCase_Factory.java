/*
 * Supplies CheckAccountUpliftUseCase, which needs no dependencies. create always returns the same
 * factory, and every get builds a new use case through newInstance.
 */
package com.privario.nucleussmart.features.uplift.domain.usecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class CheckAccountUpliftUseCase_Factory implements Factory<CheckAccountUpliftUseCase> {
  @Override
  public CheckAccountUpliftUseCase get() {
    return newInstance();
  }

  public static CheckAccountUpliftUseCase_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CheckAccountUpliftUseCase newInstance() {
    return new CheckAccountUpliftUseCase();
  }

  /**
   * The holder class is loaded on the first create call, so the single factory is built once and
   * only when first needed.
   */
  private static final class InstanceHolder {
    private static final CheckAccountUpliftUseCase_Factory INSTANCE = new CheckAccountUpliftUseCase_Factory();
  }
}
