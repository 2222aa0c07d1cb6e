/*
 * Supplies RecipientInformation.Presenter, which takes no constructor arguments. create always
 * returns one shared factory, and each get builds a fresh presenter via newInstance.
 */
package com.privario.nucleussmart.features.uplift.presentation.recipient;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class RecipientInformation_Presenter_Factory implements Factory<RecipientInformation.Presenter> {
  @Override
  public RecipientInformation.Presenter get() {
    return newInstance();
  }

  public static RecipientInformation_Presenter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RecipientInformation.Presenter newInstance() {
    return new RecipientInformation.Presenter();
  }

  /**
   * The nested holder is initialised on first use of create, so the shared factory is made once
   * and only when needed.
   */
  private static final class InstanceHolder {
    private static final RecipientInformation_Presenter_Factory INSTANCE = new RecipientInformation_Presenter_Factory();
  }
}
