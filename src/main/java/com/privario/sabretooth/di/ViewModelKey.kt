package com.privario.sabretooth.di

import androidx.lifecycle.ViewModel
import dagger.MapKey
import kotlin.reflect.KClass

/**
 * Keys a Dagger map by view model class, for the ViewModelProvider.Factory of
 * [ViewModelProviderFactoryModule]. It applies only to binding functions.
 */
@MapKey
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class ViewModelKey(val value: KClass<out ViewModel>)
