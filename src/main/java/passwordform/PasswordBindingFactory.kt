/*
 * Binds the password-editing fragment's layout, acting as a one-argument function reference to the
 * generated binding's bind method. Before delegating, it checks that six required child views
 * exist, in a fixed order. The first missing view aborts the binding with an exception naming that
 * view's resource.
 */
package passwordform

import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import app.callback.Consumer
import com.davemorrissey.labs.subscaleview.R.id as SubscaleviewIdResources
import com.mylaps.eventapp.kennedymarssomeren.R.id as IdResources
import nu.veldezo.event_core.databinding.FragmentSettingsEditProfilePasswordBinding
import kotlin.jvm.internal.FunctionReferenceImpl
import nu.veldezo.event_core.components.EventActionButton
import nu.veldezo.event_core.components.EventButton
import nu.veldezo.event_core.components.EventInput
import views.ChildViews

object PasswordBindingFactory : FunctionReferenceImpl(
    1, FragmentSettingsEditProfilePasswordBinding::class.java, "bind",
    "bind(Landroid/view/View;)Lnu/veldezo/event_core/databinding/FragmentSettingsEditProfilePasswordBinding;", 0),
    Consumer {

    override fun invoke(value: Any?): Any? {
        val view = value as View
        // Updated before each lookup, so when a lookup fails it holds the failing view's id. For
        // example, a missing loader leaves id at loader.
        var id = IdResources.back
        (ChildViews.find<View>(IdResources.back, view) as EventActionButton?)?.also { val back=it
            id = SubscaleviewIdResources.content
            (ChildViews.find<View>(SubscaleviewIdResources.content, view) as LinearLayout?)?.also { val content=it
                id = IdResources.currentPassword
                (ChildViews.find<View>(IdResources.currentPassword, view) as EventInput?)?.also { val currentPassword=it
                    id = IdResources.loader
                    (ChildViews.find<View>(IdResources.loader, view) as ProgressBar?)?.also { val loader=it
                        id = IdResources.newPassword
                        (ChildViews.find<View>(IdResources.newPassword, view) as EventInput?)?.also { val newPassword=it
                            id = IdResources.saveButton
                            (ChildViews.find<View>(IdResources.saveButton, view) as EventButton?)?.also { return FragmentSettingsEditProfilePasswordBinding.bind(view) }
                        }
                    }
                }
            }
        }
        // Reached as soon as any lookup returns null.
        throw NullPointerException("Missing required view with ID: "+view.getResources().getResourceName(id))
    }
}
