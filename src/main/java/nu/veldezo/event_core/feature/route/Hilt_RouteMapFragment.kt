/*
 * Attaches the route map fragment to Hilt's fragment component. A component manager created once
 * under a lock answers generatedComponent, and a context wrapper made on first attach is what
 * getContext and the cloned inflater use. Injection is only a cast of the component to
 * ScreenInjector, done once behind a flag because both onAttach overloads call it.
 */
package nu.veldezo.event_core.feature.route

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.mylaps.eventapp.kennedymarssomeren.R
import app.tracking.ScreenInjector
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.Preconditions

/**
 * Hilt base for RouteMapFragment: it injects no field, so injecting only checks that the
 * fragment component implements app.tracking.ScreenInjector. Its view model comes from the Hilt
 * view-model factory below. The layout passed to Fragment is inflated by the default onCreateView.
 */
abstract class Hilt_RouteMapFragment : Fragment(R.layout.fragment_route_map), GeneratedComponentManager<Any> {
    /**
     * The component-bound context, created on first attach and reused for the fragment's lifetime.
     */
    private var componentManager: ContextWrapper? = null
    /**
     * When false, getContext returns null for a detached fragment instead of the kept wrapper.
     */
    private var disableGetContextFix = false
    private var injected = false
    /**
     * Volatile so the first, unlocked null check in generatedComponent sees a completed write.
     */
    @Volatile
    private var component: FragmentComponentManager? = null
    private val componentLock = Any()

    override fun getContext(): Context? {
        // Example: before onAttach the super context is null and, with the fix on, null is
        // returned.
        return if (super.getContext() == null && !disableGetContextFix)
            null
        else {
            initializeComponentContext()
            return componentManager
        }
    }

    override fun generatedComponent(): Any {
        if (this.component == null) {
            val lock: Any = this.componentLock
            synchronized(lock) {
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
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    protected fun injectIfNeeded() {
        if (!this.injected) {
            this.injected = true
            // The cast throws ClassCastException if the fragment component lacks ScreenInjector;
            // the flag makes it run once.
            generatedComponent() as ScreenInjector
        }
    }

    override fun onAttach(context: Context) {
        // When an activity hosts the fragment, this super call triggers onAttach(Activity), so the
        // next two calls find their work done.
        super.onAttach(context)
        this.initializeComponentContext()
        this.injectIfNeeded()
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater: LayoutInflater = super.onGetLayoutInflater(savedInstanceState)
        // The clone gives this fragment's views the component-bound context and leaves the host
        // inflater unchanged.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this))
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val contextManager = componentManager
        // A first attach passes with no wrapper yet; attaching again to a different activity
        // throws IllegalStateException.
        Preconditions.checkState(
            (contextManager == null) || (FragmentComponentManager.findActivity(contextManager) === activity),
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained.")
        this.initializeComponentContext()
        this.injectIfNeeded()
    }
}
