/*
 * Intro screen: processContinue saves that the intro was shown and then tells the view to
 * continue. The settings write runs on the io scheduler and its result is observed on the main
 * thread. From there, onContinue is delivered on the presenter's handler thread, either directly
 * or by posting ContinueRunnable.
 */
package com.privario.nucleussmart.features.soundcheck.presentation.screen

import com.privario.nucleussmart.core.data.SettingsDao
import com.privario.sabretooth.screen.Screen

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

object SoundCheckIntro {
    interface View : Screen.View<Screen.Error> {
        fun onContinue()
    }

    class Presenter @Inject constructor(private val settingsDao: SettingsDao) : Screen.Presenter<View>() {

        private var settingsDisposable: Disposable? = null

        fun processContinue() {
            // A non-null disposable means a write already started, and nothing here clears it, so
            // only the first call has any effect.
            if (settingsDisposable != null) {
                return
            }

            settingsDisposable = settingsDao.setSoundCheckIntroShown(true)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        // Notify the view on the handler's thread
                        if (Thread.currentThread() == handler.looper.thread) {
                            ifViewAttached(ContinueViewAction())
                        } else {
                            handler.post(ContinueRunnable(this))
                        }
                    }
        }
    }
}
