/*
 * Supplies Dagger bindings that resolve AppUpdateDao and AppUpdateManagerDelegate to the shared
 * NoAppUpdateDao and NoAppUpdateManagerDelegate values.
 */
package com.privario.clientremote.di

import com.privario.nucleussmart.core.data.AppUpdateDao
import com.privario.nucleussmart.core.data.memory.NoAppUpdateDao
import com.privario.nucleussmart.core.manager.AppUpdateManagerDelegate
import com.privario.nucleussmart.core.manager.NoAppUpdateManagerDelegate

import dagger.Module
import dagger.Provides

@Module
class AppUpdateDemoModule {

  /**
   * These are instance methods of a class, so Dagger needs a module instance to call them.
   */
  @Provides
  fun provideAppUpdateDao(): AppUpdateDao = NoAppUpdateDao

  @Provides
  fun provideAppUpdateManagerDelegate(): AppUpdateManagerDelegate = NoAppUpdateManagerDelegate
}
