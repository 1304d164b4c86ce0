/*
 * Builds the circuit-breaker dialog's view binding from an inflated root view, and is itself a
 * function object, so it can be passed wherever a one-argument Consumer or Kotlin function
 * reference is expected. invoke checks seven required child views in a fixed chain, recording each
 * id just before it is checked. The first null result stops the chain, and the recorded id names
 * the missing view in the thrown exception. When all seven are present, a new binding is returned.
 * The shared instance is BINDER.
 */
package app.bridge

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat

import app.callback.Consumer
import j3.i_2 as ViewBindings
import nu.veldezo.event_core.databinding.FragmentCircuitBreakerDialogBinding as CircuitBreakerDialogBinding

import com.mylaps.eventapp.kennedymarssomeren.R

import kotlin.jvm.internal.FunctionReferenceImpl

import nu.veldezo.event_core.components.EventButton

/**
 * Carries FunctionReferenceImpl's arity, owner, name, signature and flags metadata; BINDER fills
 * these in to describe the binding class's bind(View) method.
 */
class CircuitBreakerBinder(
    arity: Int,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, owner, name, signature, flags), Consumer {
    override fun invoke(view: Any?): Any {
        // Any argument that is not a View throws ClassCastException here, before any id is
        // checked.
        val rootView = view as View
        // Holds the id that was checked last: it starts at the first id and is reassigned just
        // before each later lookup, so at the throw it names the view whose result was null.
        var missingId = R.id.closeAppButton
        val closeAppButton = ViewBindings.k<View>(R.id.closeAppButton, rootView) as EventButton?
        if (closeAppButton != null) {
            missingId = R.id.countdown
            val countdown = ViewBindings.k<View>(R.id.countdown, rootView) as TextView?
            if (countdown != null) {
                missingId = R.id.description
                val description = ViewBindings.k<View>(R.id.description, rootView) as TextView?
                if (description != null) {
                    missingId = com.davemorrissey.labs.subscaleview.R.id.icon
                    val icon = ViewBindings.k<View>(com.davemorrissey.labs.subscaleview.R.id.icon, rootView) as ImageView?
                    if (icon != null) {
                        missingId = R.id.iconBackground
                        val iconBackground = ViewBindings.k<View>(R.id.iconBackground, rootView)
                        if (iconBackground != null) {
                            missingId = R.id.progress
                            val progress = ViewBindings.k<View>(R.id.progress, rootView) as ProgressBar?
                            if (progress != null) {
                                missingId = com.davemorrissey.labs.subscaleview.R.id.title
                                val title = ViewBindings.k<View>(com.davemorrissey.labs.subscaleview.R.id.title, rootView) as TextView?
                                if (title != null) {
                                    // The root must be a LinearLayoutCompat and iconBackground a
                                    // FrameLayout, or these casts throw ClassCastException.
                                    // Arguments follow the binding constructor's order, not the
                                    // lookup order.
                                    return CircuitBreakerDialogBinding(
                                        rootView as LinearLayoutCompat,
                                        iconBackground as android.widget.FrameLayout,
                                        icon,
                                        title,
                                        description,
                                        countdown,
                                        progress,
                                        closeAppButton
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if closeAppButton and countdown are present but description is null,
        // missingId was last set to R.id.description, so the message ends with that id's full
        // resource name. getResourceName itself throws NotFoundException if the id cannot be
        // resolved.
        throw NullPointerException("Missing required view with ID: ".plus(rootView.getResources().getResourceName(missingId)))
    }

    companion object {
        @JvmField
        val BINDER = CircuitBreakerBinder(1, CircuitBreakerDialogBinding::class.java,
            "bind", "bind(Landroid/view/View;)Lnu/veldezo/event_core/databinding/FragmentCircuitBreakerDialogBinding;", 0)
    }
}
