/*
 * Supplies the ImplantInformationRepository binding by handing a LocalImplantInformationRepository
 * to DemoAppModule.provideImplantInformationRepository. A request for the
 * ImplantInformationRepository type therefore goes through the module, which receives the local
 * repository as its input; the local repository is taken from its Provider at get() time. The
 * result is null-checked. No scope is recorded, so each get() fetches a local repository and calls
 * the module again.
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
public final class DemoAppModule_ProvideImplantInformationRepositoryFactory implements Factory<ImplantInformationRepository> {
  private final DemoAppModule module;

  // Source of the argument passed to the module. Whether it returns a shared instance or a new one
  // is up to the provider.
  private final Provider<LocalImplantInformationRepository> localRepositoryProvider;

  public DemoAppModule_ProvideImplantInformationRepositoryFactory(DemoAppModule module,
      Provider<LocalImplantInformationRepository> localRepositoryProvider) {
    this.module = module;
    this.localRepositoryProvider = localRepositoryProvider;
  }

  @Override
  public ImplantInformationRepository get() {
    return provideImplantInformationRepository(module, localRepositoryProvider.get());
  }

  public static DemoAppModule_ProvideImplantInformationRepositoryFactory create(
      DemoAppModule module,
      Provider<LocalImplantInformationRepository> localRepositoryProvider) {
    return new DemoAppModule_ProvideImplantInformationRepositoryFactory(module, localRepositoryProvider);
  }

  public static ImplantInformationRepository provideImplantInformationRepository(
      DemoAppModule instance, LocalImplantInformationRepository localRepository) {
    // Throws NullPointerException if the module returns null for the given local repository.
    return Preconditions.checkNotNullFromProvides(instance.provideImplantInformationRepository(localRepository));
  }
}
