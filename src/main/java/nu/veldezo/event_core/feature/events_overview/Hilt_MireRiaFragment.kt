/*
 * Gives MireRiaFragment its Hilt wiring. On attach it builds one context wrapper, resolves the
 * fragment component and injects configBridge from the application's singleton component.
 * getContext and the layout inflater return wrappers bound to this fragment, and view models come
 * from Hilt's factory. Both onAttach overloads run initialisation before injection, because
 * injection reads the context through getContext.
 */
package nu.veldezo.event_core.feature.events_overview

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
import dagger.hilt.internal.GeneratedComponentManagerHolder
import app.di2.TrackingState
import config.ConfigBridge

/**
 * Hilt base for MireRiaFragment. The layout passed to Fragment is inflated by the default
 * onCreateView; the view model comes from Hilt's factory.
 */
abstract class Hilt_MireRiaFragment : Fragment(R.layout.fragment_mire_ria), GeneratedComponentManager<Any> {
    /**
     * Created on the first attach and never cleared, so every later attach reuses it.
     */
    private var componentManager: ContextWrapper? = null
    private var disableGetContextFix = false
    private var injected = false
    /**
     * Volatile so the component written under the lock is visible to readers that skip the lock.
     */
    @Volatile
    private var component: FragmentComponentManager? = null
    private val componentLock = Any()

    override fun getContext(): Context? {
        // While detached the plain context is null, and null is returned unless the get-context
        // fix flag is disabled.
        return if (super.getContext() == null && !disableGetContextFix)
            null
        else {
            initializeComponentContext()
            componentManager
        }
    }

    /**
     * Only the first caller, inside componentLock, creates the FragmentComponentManager; every
     * later call reuses it.
     */
    override fun generatedComponent(): Any {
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
        if (this.componentManager == null) {
            this.componentManager = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            // Read from the plain context together with the wrapper, so it is false until the
            // first attach.
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    protected fun injectIfNeeded() {
        if (!this.injected) {
            this.injected = true
            // Creates the fragment component at attach time; its result is not kept.
            generatedComponent()
            // requireContext calls the overridden getContext and gets the wrapper created just
            // before in onAttach; with no context it throws IllegalStateException.
            val application = requireContext().applicationContext as GeneratedComponentManagerHolder
            (this as MireRiaFragment).configBridge = (application.generatedComponent() as TrackingState).configBridgeProvider.get() as ConfigBridge
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.initializeComponentContext()
        this.injectIfNeeded()
    }

    /**
     * Hilt's factory creates Hilt view models and passes other classes to the default factory.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater: LayoutInflater = super.onGetLayoutInflater(savedInstanceState)
        // Inflated views receive a context wrapper tied to this fragment.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this))
    }

    @Deprecated("Deprecated in Java")
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // A non-null wrapper means this fragment was attached before.
        val contextManager = componentManager
        // A fragment reattached to a different activity would keep a wrapper around the old one,
        // so this fails fast instead.
        Preconditions.checkState(
            (contextManager == null) || (FragmentComponentManager.findActivity(contextManager) === activity),
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained.")
        this.initializeComponentContext()
        this.injectIfNeeded()
    }
}
