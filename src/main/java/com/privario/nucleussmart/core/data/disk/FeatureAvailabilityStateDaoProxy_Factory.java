/*
 * Supplies FeatureAvailabilityStateDaoProxy objects to the Dagger graph. It resolves a
 * FeatureAvailabilityStateDao and an Android Context from their providers and passes them, in that
 * order, to the proxy's constructor. Each get() resolves both providers again and builds a new
 * proxy.
 */
package com.privario.nucleussmart.core.data.disk;

import android.content.Context;

import com.privario.sabretooth.data.FeatureAvailabilityStateDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class FeatureAvailabilityStateDaoProxy_Factory implements Factory<FeatureAvailabilityStateDaoProxy> {
  // Provider of the DAO that becomes the proxy's first constructor argument.
  private final Provider<FeatureAvailabilityStateDao> realDaoProvider;

  private final Provider<Context> contextProvider;

  public FeatureAvailabilityStateDaoProxy_Factory(
      Provider<FeatureAvailabilityStateDao> realDaoProvider, Provider<Context> contextProvider) {
    this.realDaoProvider = realDaoProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public FeatureAvailabilityStateDaoProxy get() {
    // The DAO is resolved before the Context because of Java's left-to-right argument evaluation.
    // If either provider throws, no proxy is created.
    return newInstance(realDaoProvider.get(), contextProvider.get());
  }

  public static FeatureAvailabilityStateDaoProxy_Factory create(
      Provider<FeatureAvailabilityStateDao> realDaoProvider, Provider<Context> contextProvider) {
    return new FeatureAvailabilityStateDaoProxy_Factory(realDaoProvider, contextProvider);
  }

  public static FeatureAvailabilityStateDaoProxy newInstance(
      FeatureAvailabilityStateDao realDao, Context context) {
    // Builds the proxy from values already resolved. get() funnels through here so that both paths
    // construct it the same way.
    return new FeatureAvailabilityStateDaoProxy(realDao, context);
  }
}
