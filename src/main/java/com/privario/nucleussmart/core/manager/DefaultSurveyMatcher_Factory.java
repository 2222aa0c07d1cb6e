/*
 * Builds DefaultSurveyMatcher instances for the dependency graph by resolving a
 * FrameworkDependency from its provider and passing it to the matcher's constructor. The factory
 * keeps nothing between calls, so each get yields a new matcher.
 */
package com.privario.nucleussmart.core.manager;

import com.privario.nucleussmart.shared.domain.framework.FrameworkDependency;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DefaultSurveyMatcher_Factory implements Factory<DefaultSurveyMatcher> {
  private final Provider<FrameworkDependency> frameworkDependencyProvider;

  public DefaultSurveyMatcher_Factory(Provider<FrameworkDependency> frameworkDependencyProvider) {
    this.frameworkDependencyProvider = frameworkDependencyProvider;
  }

  @Override
  public DefaultSurveyMatcher get() {
    // Resolves the dependency on every call, so no single FrameworkDependency instance is fixed
    // when the factory is built.
    return newInstance(frameworkDependencyProvider.get());
  }

  public static DefaultSurveyMatcher_Factory create(
      Provider<FrameworkDependency> frameworkDependencyProvider) {
    return new DefaultSurveyMatcher_Factory(frameworkDependencyProvider);
  }

  public static DefaultSurveyMatcher newInstance(FrameworkDependency frameworkDependency) {
    // Unlike the module factories, there is no null check here, since a constructor call cannot
    // return null.
    return new DefaultSurveyMatcher(frameworkDependency);
  }
}
