/*
 * A Dagger module that binds UI presenter and menu-delegate interfaces to concrete
 * implementations; no provider is scoped, so each injection builds a new object.
 */
package com.privario.clientremote.di

import android.content.Context

import com.privario.clientremote.ui.menu.DebugExtraOnboardingMenuDelegate
import com.privario.clientremote.ui.menu.DebugMenuDelegate
import com.privario.nucleussmart.core.ui.DemoMenuDelegate
import com.privario.nucleussmart.core.ui.ExtraMenuDelegate
import com.privario.nucleussmart.onboarding.ui.menu.ExtraOnboardingMenuDelegate
import com.privario.sabretooth.connection.BluetoothRequired
import com.privario.sabretooth.ui.menu.DemoModeMenuCallbacksDelegate
import com.privario.spapi.SpapiManager

import dagger.Module
import dagger.Provides

@Module
class UiModule {

    /**
     * The presenter is typed to BluetoothRequired.View and depends only on the injected
     * SpapiManager.
     */
    @Provides
    fun provideBluetoothRequiredPresenter(spapiManager: SpapiManager): BluetoothRequired.Presenter<BluetoothRequired.View> {
        return BluetoothRequired.Presenter(spapiManager)
    }

    /**
     * DemoMenuDelegate needs no dependencies.
     */
    @Provides
    fun provideDemoModeMenuCallbacksDelegate(): DemoModeMenuCallbacksDelegate {
        return DemoMenuDelegate()
    }

    /**
     * The debug implementation is bound with a Context that another module in the component must
     * provide.
     */
    @Provides
    fun provideExtraMenuDelegate(context: Context): ExtraMenuDelegate {
        return DebugMenuDelegate(context)
    }

    /**
     * Same Context requirement as the extra menu delegate.
     */
    @Provides
    fun provideExtraOnboardingMenuDelegate(context: Context): ExtraOnboardingMenuDelegate {
        return DebugExtraOnboardingMenuDelegate(context)
    }
}
