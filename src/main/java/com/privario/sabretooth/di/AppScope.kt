package com.privario.sabretooth.di

import javax.inject.Scope

/** Dependency injection scope that is tied to the lifetime of the [android.app.Application] */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class AppScope
