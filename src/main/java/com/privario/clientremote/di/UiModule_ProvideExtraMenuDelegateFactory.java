/*
 * Supplies an ExtraMenuDelegate built by a UiModule instance from an Android Context. The module
 * is stored at construction, and the Context is pulled from its provider each time get() runs, so
 * the delegate receives whichever Context the component binds. The binding is unscoped and
 * unqualified, so every request reaches the module method again.
 */
package com.privario.clientremote.di;

import android.content.Context;

import com.privario.nucleussmart.core.ui.ExtraMenuDelegate;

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
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class UiModule_ProvideExtraMenuDelegateFactory implements Factory<ExtraMenuDelegate> {
  private final UiModule module;

  // Read only inside get(), never in the constructor.
  private final Provider<Context> contextProvider;

  public UiModule_ProvideExtraMenuDelegateFactory(UiModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ExtraMenuDelegate get() {
    return provideExtraMenuDelegate(module, contextProvider.get());
  }

  public static UiModule_ProvideExtraMenuDelegateFactory create(UiModule module,
      Provider<Context> contextProvider) {
    return new UiModule_ProvideExtraMenuDelegateFactory(module, contextProvider);
  }

  public static ExtraMenuDelegate provideExtraMenuDelegate(UiModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideExtraMenuDelegate(context));
  }
}
