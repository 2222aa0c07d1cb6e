/*
 * Builds AmazonSupportBucketFileUploader objects for Dagger. get() reads a Context and an
 * ApplicationConfiguration from the two stored providers and hands them to newInstance, which
 * calls the uploader constructor. create is a static route to the public constructor.
 */
package com.privario.nucleussmart.features.diagnostics.services;

import android.content.Context;

import com.privario.sabretooth.model.ApplicationConfiguration;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AmazonSupportBucketFileUploader_Factory implements Factory<AmazonSupportBucketFileUploader> {
  private final Provider<Context> contextProvider;

  private final Provider<ApplicationConfiguration> appConfigurationProvider;

  public AmazonSupportBucketFileUploader_Factory(Provider<Context> contextProvider,
      Provider<ApplicationConfiguration> appConfigurationProvider) {
    this.contextProvider = contextProvider;
    this.appConfigurationProvider = appConfigurationProvider;
  }

  /**
   * Each call fetches both values again, context first, and returns a new uploader. This class
   * holds no reference to earlier results.
   */
  @Override
  public AmazonSupportBucketFileUploader get() {
    return newInstance(contextProvider.get(), appConfigurationProvider.get());
  }

  public static AmazonSupportBucketFileUploader_Factory create(
      Provider<Context> contextProvider,
      Provider<ApplicationConfiguration> appConfigurationProvider) {
    return new AmazonSupportBucketFileUploader_Factory(contextProvider, appConfigurationProvider);
  }

  /**
   * Usable without any factory when both values are already at hand.
   */
  public static AmazonSupportBucketFileUploader newInstance(Context context,
      ApplicationConfiguration appConfiguration) {
    return new AmazonSupportBucketFileUploader(context, appConfiguration);
  }
}
