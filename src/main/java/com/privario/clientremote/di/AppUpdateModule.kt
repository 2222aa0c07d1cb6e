/*
 * Binds the same two types to the same NoAppUpdateDao and NoAppUpdateManagerDelegate values as
 * AppUpdateDemoModule. Here the module is an object whose @JvmStatic providers become static JVM
 * methods, so no module instance is needed.
 */
package com.privario.clientremote.di

import com.privario.nucleussmart.core.data.AppUpdateDao
import com.privario.nucleussmart.core.data.memory.NoAppUpdateDao
import com.privario.nucleussmart.core.manager.AppUpdateManagerDelegate
import com.privario.nucleussmart.core.manager.NoAppUpdateManagerDelegate

import dagger.Module
import dagger.Provides

import kotlin.jvm.JvmStatic

@Module
object AppUpdateModule {

  @Provides
  @JvmStatic
  fun provideAppUpdateDao(): AppUpdateDao = NoAppUpdateDao

  @Provides
  @JvmStatic
  fun provideAppUpdateManagerDelegate(): AppUpdateManagerDelegate = NoAppUpdateManagerDelegate
}
