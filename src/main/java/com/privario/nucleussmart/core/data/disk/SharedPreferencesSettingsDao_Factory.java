/*
 * Supplies SharedPreferencesSettingsDao objects to the Dagger graph. It holds a single Context
 * provider, resolves it on each get(), and constructs a new DAO around the returned Context.
 */
package com.privario.nucleussmart.core.data.disk;

import android.content.Context;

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
public final class SharedPreferencesSettingsDao_Factory implements Factory<SharedPreferencesSettingsDao> {
  private final Provider<Context> contextProvider;

  public SharedPreferencesSettingsDao_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferencesSettingsDao get() {
    // The Context is fetched per call rather than stored, so the factory never holds a Context of
    // its own.
    return newInstance(contextProvider.get());
  }

  public static SharedPreferencesSettingsDao_Factory create(Provider<Context> contextProvider) {
    return new SharedPreferencesSettingsDao_Factory(contextProvider);
  }

  public static SharedPreferencesSettingsDao newInstance(Context context) {
    // The only input the DAO receives is the Context, so anything it stores or reads must come
    // through that Context.
    return new SharedPreferencesSettingsDao(context);
  }
}
