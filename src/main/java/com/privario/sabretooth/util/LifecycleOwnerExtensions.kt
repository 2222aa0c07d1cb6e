/*
 * Extension helpers for fragments and activities that cover lifecycle timing, back-stack
 * navigation, view model creation through the app's provider factories, and Compose content. The
 * fragment's simple class name serves as both the transaction tag and the back-stack name, so
 * findFragment and popFragment can locate what pushFragment added. setSabretoothContent provides
 * the activity through LocalBaseActivity. The composable sabretoothViewModels reads that local for
 * its default factory, so it must run inside content set that way.
 */
package com.privario.sabretooth.util

import androidx.activity.compose.setContent
import androidx.annotation.MainThread
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionContext
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.createViewModelLazy
import androidx.fragment.app.viewModels
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import com.privario.sabretooth.R
import com.privario.sabretooth.ui.activity.BaseActivity
import com.privario.sabretooth.ui.fragment.BaseDialogFragment
import com.privario.sabretooth.ui.fragment.BaseFragment
import com.privario.sabretooth.ui.fragment.BasePreferenceFragment
import com.privario.sabretooth.viewmodel.AssistedViewModelProviderFactory

/**
 * Runs the action at once if the view already exists. Otherwise it waits for the fragment's
 * ON_CREATE, then runs the action on the first emission of viewLifecycleOwnerLiveData.
 */
fun Fragment.doWhenViewCreated(action: () -> Unit) {
    if (view != null) {
        action()
    } else {
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                // observeForever needs no owner, so this observer stops only through the
                // removeObserver call below, which makes the action run once.
                viewLifecycleOwnerLiveData.observeForever(object : Observer<LifecycleOwner?> {
                    override fun onChanged(viewLifecycleOwner: LifecycleOwner?) {
                        action()
                        viewLifecycleOwnerLiveData.removeObserver(this)
                    }
                })
            }
        })
    }
}

/**
 * Sends the action to the matching doJustBefore helper on this fragment's Lifecycle; the when is
 * exhaustive over all seven Lifecycle.Event values.
 */
fun Fragment.doJustBefore(lifecycleEvent: Lifecycle.Event, action: () -> Unit) {
    lifecycle.apply {
        when (lifecycleEvent) {
            Lifecycle.Event.ON_CREATE -> doJustBeforeCreate(action)
            Lifecycle.Event.ON_START -> doJustBeforeStart(action)
            Lifecycle.Event.ON_RESUME -> doJustBeforeResume(action)
            Lifecycle.Event.ON_PAUSE -> doJustBeforePause(action)
            Lifecycle.Event.ON_STOP -> doJustBeforeStop(action)
            Lifecycle.Event.ON_DESTROY -> doJustBeforeDestroy(action)
            Lifecycle.Event.ON_ANY -> doJustBeforeAny(action)
        }
    }
}

/**
 * Mirrors doJustBefore, but sends the action to the doJustAfter helpers.
 */
fun Fragment.doJustAfter(lifecycleEvent: Lifecycle.Event, action: () -> Unit) {
    lifecycle.apply {
        when (lifecycleEvent) {
            Lifecycle.Event.ON_CREATE -> doJustAfterCreate(action)
            Lifecycle.Event.ON_START -> doJustAfterStart(action)
            Lifecycle.Event.ON_RESUME -> doJustAfterResume(action)
            Lifecycle.Event.ON_PAUSE -> doJustAfterPause(action)
            Lifecycle.Event.ON_STOP -> doJustAfterStop(action)
            Lifecycle.Event.ON_DESTROY -> doJustAfterDestroy(action)
            Lifecycle.Event.ON_ANY -> doJustAfterAny(action)
        }
    }
}

/**
 * Looks up the tag built from T's simple class name, the same tag pushFragment uses; the result is
 * typed Fragment, not T.
 */
inline fun <reified T : Fragment> FragmentActivity.findFragment(): Fragment? =
    supportFragmentManager.findFragmentByTag(T::class.java.simpleName)

/**
 * Does nothing once state is saved, because FragmentManager rejects back-stack pops after
 * onSaveInstanceState.
 */
inline fun <reified T : Fragment> FragmentActivity.popFragment() {
    if (!supportFragmentManager.isStateSaved) {
        supportFragmentManager.apply {
            findFragmentByTag(T::class.java.simpleName)?.let {
                // Pops inclusively, so the entry named after T and every entry above it are
                // removed; this runs only if a fragment with that tag is currently found.
                popBackStack(T::class.java.simpleName, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            }
        }
    }
}

/**
 * Replaces whatever is in R.id.container; by default the change is animated, added to the back
 * stack and committed allowing state loss.
 */
fun FragmentActivity.pushFragment(
    fragment: Fragment,
    addToBackStack: Boolean = true,
    allowStateLoss: Boolean = true,
    animate: Boolean = true
) {
    supportFragmentManager.beginTransaction()
        .run {
            if (animate) {
                // The four resources are the enter, exit, pop-enter and pop-exit animations, so
                // going back fades the same way.
                setCustomAnimations(
                    android.R.anim.fade_in,
                    android.R.anim.fade_out,
                    android.R.anim.fade_in,
                    android.R.anim.fade_out
                )
            } else {
                this
            }
        }
        .replace(R.id.container, fragment, fragment.javaClass.simpleName)
        .run {
            // The back-stack name equals the tag, which is the name popFragment pops to.
            if (addToBackStack) addToBackStack(fragment.javaClass.simpleName) else this
        }
        .run {
            if (allowStateLoss) {
                // Does not throw after state is saved, but the transaction can be lost if the
                // activity is later restored.
                commitAllowingStateLoss()
            } else {
                commit()
            }
        }
}

/**
 * Gives a view model scoped to the host activity, so fragments of that activity share one
 * instance; the fragment's providerFactory is read only when the lazy is first accessed.
 */
@MainThread
inline fun <reified VM : ViewModel> BaseFragment.sabretoothActivityViewModels(): Lazy<VM> {
    return activityViewModels { providerFactory }
}

@MainThread
inline fun <reified VM : ViewModel> BaseFragment.sabretoothViewModels(): Lazy<VM> {
    return viewModels { providerFactory }
}

@MainThread
inline fun <reified VM : ViewModel> BasePreferenceFragment.sabretoothViewModels(): Lazy<VM> {
    return viewModels { providerFactory }
}

@MainThread
inline fun <reified VM : ViewModel> BaseDialogFragment.sabretoothViewModels(): Lazy<VM> {
    return viewModels { providerFactory }
}

@MainThread
inline fun <reified VM : ViewModel> BaseActivity.sabretoothViewModels(): Lazy<VM> {
    // Wrapping the factory in a lambda defers reading providerFactory until the view model is
    // first requested.
    val factoryPromise = { providerFactory }
    // On first value access, ViewModelLazy looks in this activity's store and creates the view
    // model with the factory and the activity's default creation extras only if none exists.
    return ViewModelLazy(VM::class, { viewModelStore }, factoryPromise, { defaultViewModelCreationExtras })
}

/**
 * Sets the Sabretooth-specific composable content for this activity.
 *
 * @param parent The parent composition reference to coordinate scheduling of composition
 * updates on multiple compositions; use only if this composition function is being called
 * within the context of another composition function that is being used to build a composition
 * function tree.
 * @param content Composable that defines the content displayed by this activity that extends
 * from [BaseActivity]
 */
@MainThread
fun BaseActivity.setSabretoothContent(
    parent: CompositionContext? = null,
    content: @Composable () -> Unit,
) {
    setContent(parent = parent) {
        // Composables below this point can reach the activity, and therefore its providerFactory,
        // through LocalBaseActivity.
        CompositionLocalProvider(LocalBaseActivity provides this) {
            content()
        }
    }
}

/**
 * Returns an existing [ViewModel] or creates a new one in the scope of a nearest
 * [ViewModelStoreOwner].
 *
 * @param factory - An optional [ViewModelProvider.Factory] which will be used if a [ViewModel]
 * has never been created earlier in a current scope chain.
 *
 * Use [LocalViewModelStoreOwner] to get an instance of [ViewModelStoreOwner] and then
 * pass it to [androidx.lifecycle.viewmodel.compose.viewModel] method to get the [ViewModel].
 */
@MainThread
@Suppress("MissingJvmstatic")
@Composable
inline fun <reified VM : ViewModel> sabretoothViewModels(
    factory: ViewModelProvider.Factory = LocalBaseActivity.current.providerFactory
): VM {
    // Throws IllegalStateException with this message when no owner is in scope.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }

    // Uses the owner's default extras, such as the data a SavedStateHandle needs, when the owner
    // offers them; otherwise it falls back to empty extras.
    val defaultExtras = if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) {
        viewModelStoreOwner.defaultViewModelCreationExtras
    } else {
        CreationExtras.Empty
    }

    // Returns the instance already in the owner's store for this class if one exists; the factory
    // is used only to create a new one.
    return viewModel(viewModelStoreOwner, factory = factory, extras = defaultExtras)
}

/**
 * Has no default, so reading it outside setSabretoothContent throws ExceptionInInitializerError.
 * This includes evaluating the default factory of sabretoothViewModels.
 */
val LocalBaseActivity = staticCompositionLocalOf<BaseActivity> {
    throw ExceptionInInitializerError("BaseActivity")
}

/**
 * Builds a fragment-scoped view model through an AssistedViewModelProviderFactory, which receives
 * a SavedStateHandle seeded from the fragment's arguments.
 */
inline fun <reified T : ViewModel> Fragment.assistedViewModel(
    viewModelFactory: AssistedViewModelProviderFactory
): Lazy<T> {
    // The cast is deferred until the store or extras are first needed; NONE skips locking for this
    // lazy.
    val ownerDelegate = lazy(LazyThreadSafetyMode.NONE) { this as ViewModelStoreOwner }

    return createViewModelLazy(T::class, { ownerDelegate.value.viewModelStore }, {
        ownerDelegate.value.let { (it as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty }
    }, {
        // The fragment serves as the saved-state registry owner and its arguments as default
        // state, so the handle starts out holding the argument values.
        return@createViewModelLazy object : AbstractSavedStateViewModelFactory(this, arguments) {
            override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
                // The key and modelClass are ignored, and the result is cast without a check, so
                // the assisted factory must return an instance of T.
                return viewModelFactory.create(handle) as T
            }
        }
    })
}

/**
 * requireContext throws if the fragment is not attached, so call this only while attached, for
 * example from onCreateView.
 */
fun Fragment.composeContent(content: @Composable () -> Unit) = ComposeView(requireContext()).apply { setContent(content) }
