package com.privario.sabretooth.viewmodel

import androidx.lifecycle.ViewModel

/**
 * Base empty [ViewModel] implementation for all new platform [ViewModel]s to be used in the UI layer.
 */
@Suppress("UndocumentedPublicClass")
abstract class BaseViewModel : ViewModel()
