/*
 * Wires the units settings fragment into Hilt. Attaching creates one ContextWrapper over the host
 * context, checks that a later attach keeps the same activity, and records injection as done.
 * getContext and onGetLayoutInflater both return contexts built on that wrapper, so views and
 * lookups find this fragment's component. The component is created on demand under a private lock.
 * The view-model factory is Hilt's fragment factory wrapping the default.
 */
package nu.veldezo.event_core.feature.settings.units

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.mylaps.eventapp.kennedymarssomeren.R
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.Preconditions

/**
 * Hilt base for SettingsUnitsFragment (written in the style of the generated one). The layout passed to the base
 * class is inflated by the default onCreateView; the fragment has no injected fields (its view
 * models come from the Hilt view model factory), so injecting only marks it done.
 */
abstract class Hilt_SettingsUnitsFragment : Fragment(R.layout.fragment_settings_units), GeneratedComponentManager<Any> {
    /**
     * Set once, on the first initializeComponentContext, and kept across detach and re-attach.
     */
    private var componentManager: ContextWrapper? = null
    /**
     * From FragmentGetContextFix at first initialization. When true, a detached fragment still
     * returns the wrapper from getContext.
     */
    private var disableGetContextFix = false
    private var injected = false
    @Volatile
    private var component: FragmentComponentManager? = null
    private val componentLock = Any()

    override fun getContext(): Context? {
        // Mirrors Fragment's null-when-detached behaviour unless the fix is disabled.
        return if (super.getContext() == null && !disableGetContextFix)
            null
        else {
            initializeComponentContext()
            return componentManager
        }
    }

    override fun generatedComponent(): Any {
        // Fast path skips the lock once the manager is set, and the re-check inside the lock
        // prevents a second manager.
        if (this.component == null) {
            synchronized(componentLock) {
                if (this.component == null) {
                    this.component = FragmentComponentManager(this)
                }
            }
        }
        return this.component!!.generatedComponent()
    }

    protected fun initializeComponentContext() {
        // Guarded so the wrapper and the fix flag are computed only once.
        if (this.componentManager == null) {
            this.componentManager = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    protected fun injectIfNeeded() {
        if (!this.injected) {
            this.injected = true
        }
    }

    /**
     * super.onAttach may already have invoked the Activity overload, so these calls then change
     * nothing.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.initializeComponentContext()
        this.injectIfNeeded()
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater: LayoutInflater = super.onGetLayoutInflater(savedInstanceState)
        // Views inflated through the clone get the wrapper as their context and can find the
        // component from it.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this))
    }

    @Suppress("DEPRECATION")
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val contextManager = componentManager
        // Holds on first attach or when the earlier wrapper's activity is this exact instance.
        // Otherwise it throws.
        Preconditions.checkState(
            (contextManager == null) || (FragmentComponentManager.findActivity(contextManager) === activity),
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained.")
        this.initializeComponentContext()
        this.injectIfNeeded()
    }
}
