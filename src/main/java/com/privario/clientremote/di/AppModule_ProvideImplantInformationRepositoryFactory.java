/*
 * Binds the ImplantInformationRepository type by handing a LocalImplantInformationRepository to
 * AppModule.provideImplantInformationRepository, whose return value is what consumers of the
 * abstract repository receive. get() resolves the local repository, delegates to the module and
 * null-checks the result.
 */
package com.privario.clientremote.di;

import com.privario.sabretooth.model.ImplantInformationRepository;
import com.privario.sabretooth.model.LocalImplantInformationRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_ProvideImplantInformationRepositoryFactory implements Factory<ImplantInformationRepository> {
  private final AppModule module;

  // Supplies the concrete local repository; it is read once per get() call.
  private final Provider<LocalImplantInformationRepository> localRepositoryProvider;

  public AppModule_ProvideImplantInformationRepositoryFactory(AppModule module,
      Provider<LocalImplantInformationRepository> localRepositoryProvider) {
    this.module = module;
    this.localRepositoryProvider = localRepositoryProvider;
  }

  @Override
  public ImplantInformationRepository get() {
    // Resolving the provider inside get() rather than in the constructor defers obtaining the
    // local repository until a repository is actually requested.
    return provideImplantInformationRepository(module, localRepositoryProvider.get());
  }

  public static AppModule_ProvideImplantInformationRepositoryFactory create(AppModule module,
      Provider<LocalImplantInformationRepository> localRepositoryProvider) {
    return new AppModule_ProvideImplantInformationRepositoryFactory(module, localRepositoryProvider);
  }

  public static ImplantInformationRepository provideImplantInformationRepository(AppModule instance,
      LocalImplantInformationRepository localRepository) {
    // The static form lets a caller that already has a local repository apply the same module call
    // and null check without building a factory.
    return Preconditions.checkNotNullFromProvides(instance.provideImplantInformationRepository(localRepository));
  }
}
