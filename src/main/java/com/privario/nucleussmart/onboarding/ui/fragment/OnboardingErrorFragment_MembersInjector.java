/*
 * Fills in the errorStateSubject field of an existing OnboardingErrorFragment; it does not
 * construct one. The fragment is created elsewhere, and injectMembers must run before the fragment
 * reads the field. Until then the field holds its default value.
 */
package com.privario.nucleussmart.onboarding.ui.fragment;

import com.privario.nucleussmart.core.model.ErrorState;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import io.reactivex.subjects.Subject;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class OnboardingErrorFragment_MembersInjector implements MembersInjector<OnboardingErrorFragment> {
  private final Provider<Subject<ErrorState>> errorStateSubjectProvider;

  public OnboardingErrorFragment_MembersInjector(
      Provider<Subject<ErrorState>> errorStateSubjectProvider) {
    this.errorStateSubjectProvider = errorStateSubjectProvider;
  }

  public static MembersInjector<OnboardingErrorFragment> create(
      Provider<Subject<ErrorState>> errorStateSubjectProvider) {
    return new OnboardingErrorFragment_MembersInjector(errorStateSubjectProvider);
  }

  @Override
  public void injectMembers(OnboardingErrorFragment instance) {
    // Asks the provider for a Subject on every injection, so two fragments share one Subject only
    // if the provider returns the same one.
    injectErrorStateSubject(instance, errorStateSubjectProvider.get());
  }

  /**
   * The annotation names the target field so Dagger can match this setter to it.
   */
  @InjectedFieldSignature("com.privario.nucleussmart.onboarding.ui.fragment.OnboardingErrorFragment.errorStateSubject")
  public static void injectErrorStateSubject(OnboardingErrorFragment instance,
      Subject<ErrorState> errorStateSubject) {
    // Assigns the field directly, so the field must not be private. Making it private would stop
    // this line from compiling.
    instance.errorStateSubject = errorStateSubject;
  }
}
