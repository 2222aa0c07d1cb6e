/*
 * Gives an AtlasLoginFragment its Atlas and AccountManager fields from two Dagger providers.
 * create stores the providers once. Each injectMembers call then resolves both and writes them
 * into the fragment through the two static setters, which can also be called on their own.
 */
package com.privario.nucleussmart.welcome.ui.fragment;

import com.privario.account.AccountManager;
import com.privario.atlas.Atlas;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class AtlasLoginFragment_MembersInjector implements MembersInjector<AtlasLoginFragment> {
  private final Provider<Atlas> atlasProvider;

  private final Provider<AccountManager> accountManagerProvider;

  public AtlasLoginFragment_MembersInjector(Provider<Atlas> atlasProvider,
      Provider<AccountManager> accountManagerProvider) {
    this.atlasProvider = atlasProvider;
    this.accountManagerProvider = accountManagerProvider;
  }

  public static MembersInjector<AtlasLoginFragment> create(Provider<Atlas> atlasProvider,
      Provider<AccountManager> accountManagerProvider) {
    return new AtlasLoginFragment_MembersInjector(atlasProvider, accountManagerProvider);
  }

  @Override
  public void injectMembers(AtlasLoginFragment instance) {
    // Atlas is resolved and assigned before AccountManager. If resolving Atlas throws, the
    // accountManager field is left unset.
    injectAtlas(instance, atlasProvider.get());
    injectAccountManager(instance, accountManagerProvider.get());
  }

  @InjectedFieldSignature("com.privario.nucleussmart.welcome.ui.fragment.AtlasLoginFragment.atlas")
  public static void injectAtlas(AtlasLoginFragment instance, Atlas atlas) {
    instance.atlas = atlas;
  }

  @InjectedFieldSignature("com.privario.nucleussmart.welcome.ui.fragment.AtlasLoginFragment.accountManager")
  public static void injectAccountManager(AtlasLoginFragment instance,
      AccountManager accountManager) {
    // Both setters write the field directly without checks, so the fields must be visible from
    // this package.
    instance.accountManager = accountManager;
  }
}
