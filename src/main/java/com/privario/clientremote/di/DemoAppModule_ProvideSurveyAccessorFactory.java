package com.privario.clientremote.di;

import com.privario.nucleussmart.core.data.SettingsDao;
import com.privario.nucleussmart.core.manager.SurveyAccessor;
import com.privario.nucleussmart.shared.domain.framework.FrameworkDependency;
import com.privario.sabretooth.connection.SpapiConnectors;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("com.privario.sabretooth.di.AppScope")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class DemoAppModule_ProvideSurveyAccessorFactory implements Factory<SurveyAccessor> {
  private final DemoAppModule module;

  private final Provider<SettingsDao> settingsDaoProvider;

  // Resolved on every get(); whether this yields a shared or a new SpapiConnectors depends on how
  // the provider passed in behaves, not on this class.
  private final Provider<SpapiConnectors> spapiConnectorsProvider;

  private final Provider<FrameworkDependency> frameworkDependencyProvider;

  public DemoAppModule_ProvideSurveyAccessorFactory(DemoAppModule module,
      Provider<SettingsDao> settingsDaoProvider,
      Provider<SpapiConnectors> spapiConnectorsProvider,
      Provider<FrameworkDependency> frameworkDependencyProvider) {
    this.module = module;
    this.settingsDaoProvider = settingsDaoProvider;
    this.spapiConnectorsProvider = spapiConnectorsProvider;
    this.frameworkDependencyProvider = frameworkDependencyProvider;
  }

  @Override
  public SurveyAccessor get() {
    // Providers are asked in the order settings, connectors, framework, and an exception from any
    // of them stops the build before the module method runs.
    return provideSurveyAccessor(module, settingsDaoProvider.get(), spapiConnectorsProvider.get(), frameworkDependencyProvider.get());
  }

  public static DemoAppModule_ProvideSurveyAccessorFactory create(DemoAppModule module,
      Provider<SettingsDao> settingsDaoProvider,
      Provider<SpapiConnectors> spapiConnectorsProvider,
      Provider<FrameworkDependency> frameworkDependencyProvider) {
    return new DemoAppModule_ProvideSurveyAccessorFactory(module, settingsDaoProvider, spapiConnectorsProvider, frameworkDependencyProvider);
  }

  public static SurveyAccessor provideSurveyAccessor(DemoAppModule instance,
      SettingsDao settingsDao, SpapiConnectors spapiConnectors,
      FrameworkDependency frameworkDependency) {
    return Preconditions.checkNotNullFromProvides(instance.provideSurveyAccessor(settingsDao, spapiConnectors, frameworkDependency));
  }
}
