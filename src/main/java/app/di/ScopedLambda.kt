/*
 * Runs one of eight deferred branches chosen by kind, casting the four untyped slots to the types
 * that branch needs, so a wrong type fails with ClassCastException only when produce runs. The
 * typed constructors fix the slot order and kind for their case, so their parameters land in slots
 * that differ from their declared order. Cases 0 and 6 return a computed value, and every other
 * branch returns Unit after its side effects.
 */
package app.di

import app.animation.AnimatedValue
import app.animation.AnimationSpecification
import app.animation.TargetAnimation
import app.animation.ValueAnimationState
import app.callback.Consumer
import app.callback.Producer
import app.chat.AddShopProductListener
import app.chat.ChatMessageRepository
import app.coroutines.CoroutineScope
import app.coroutines.launch
import app.data.MessageChange
import app.model.ChatMessage
import app.qualifier.Qualifier
import app.reflect.ClassRef
import app.shop.ShopController
import app.state.ValueState
import app.typemodel.TypeModel
import app.viewstate.ErrorCallback
import android.util.Log
import android.view.ViewGroup
import androidx.camera.camera2.internal.Z_2
import androidx.compose.material.s0_2
import androidx.compose.material3.G_2
import androidx.compose.material3.H_2
import androidx.compose.material3.I_2
import androidx.compose.material3.J_2
import androidx.compose.material3.SheetValue
import androidx.compose.material3.b0_2
import androidx.compose.material3.p0_2
import androidx.compose.ui.unit.LayoutDirection
import androidx.fragment.app.M_2
import androidx.fragment.app.k0_2
import androidx.fragment.app.n_2
import androidx.fragment.app.o_2
import com.garnoro.close.api.facade.PaymentApiFacade
import com.garnoro.close.model.transfer.ShopProductForOrder
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import kotlin.reflect.jvm.internal.impl.types.checker.b_2
import kotlin.reflect.jvm.internal.impl.types.e_2

// One shared no-argument lambda; [kind] picks the case and the four slots hold that case's captured values.
class ScopedLambda(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val fourth: Any?,
    @JvmField val kind: Int,
) : Lambda<Any?>(0), Producer<Any?> {

    /**
     * Takes the dismiss callback second but stores it in slot four, so case 4 reads the properties
     * and layout direction from slots two and three.
     */
    constructor(
        dialog: G_2,
        onDismissRequest: Producer<*>,
        properties: b0_2,
        layoutDirection: LayoutDirection,
    ) : this(dialog, properties, layoutDirection, onDismissRequest, 4)

    override fun produce(): Any? {
        return when (kind) {
            // Sets q from f.i on the container and the slot-three value; a null result throws
            // before any effect is built, so the caller's ObjectRef stays unset on that path.
            5 -> {
                val self = first as o_2
                val f = self.f
                val container = second as ViewGroup?
                self.q = f.i(container, third)
                if (self.q == null) {
                    throw IllegalStateException(
                        "Unable to start transition $third for container $container."
                    )
                }
                val effect = n_2(self, third, container)
                (fourth as Ref.ObjectRef<Any?>).element = effect
                if (k0_2.L(2)) {
                    Log.v(
                        "FragmentManager",
                        "Started executing operations from ${self.d} to ${self.e}",
                    )
                }
                Unit
            }
            4 -> {
                val self = first as G_2
                self.d(fourth as Producer<*>?, second as b0_2?, third as LayoutDirection?)
                Unit
            }
            // Starting from Expanded with a PartiallyExpanded anchor present, two coroutines are
            // launched and the method returns early, so the slot-four callback is never attached
            // on that path.
            3 -> {
                val self = first as p0_2
                val state = self.b
                val field = state.h as ValueState<*>
                if (field.value == SheetValue.Expanded) {
                    val anchors = state.h().a
                    if ((anchors as Map<*, *>).containsKey(SheetValue.PartiallyExpanded)) {
                        launch((second as CoroutineScope), block = H_2(third as AnimatedValue?, null))
                        launch((second as CoroutineScope), block = I_2(self, null))
                        return Unit
                    }
                }

                // Any other state launches J_2 and runs the slot-four callback when that job
                // completes.
                val scope = (second as CoroutineScope)
                val job = launch(scope, block = J_2(self, null))

                job.onCompletion(s0_2(fourth as Producer<*>?, 1))

                Unit
            }
            // Slot three holds the change kind, which the three-argument constructor always sets
            // to INSERTED.
            2 -> {
                (first as ChatMessageRepository).markReceived(
                    second as ChatMessage?,
                    third as MessageChange.Kind?,
                    fourth as Consumer<*>?,
                )
                Unit
            }
            // onError goes both to the listener and to the facade call, and shopApiFacade must be
            // a PaymentApiFacade or the cast throws.
            1 -> {
                val module = (first as ShopController)
                val order = second as ShopProductForOrder?
                val onError = third as ErrorCallback?
                val listener = AddShopProductListener(fourth as M_2?, order, module, onError)
                (module.shopApiFacade as PaymentApiFacade).addShopProductToOpenOrder(order, listener, onError)
                Unit
            }
            6 -> (second as b_2).z(third as TypeModel?)
                .let { e_2.m(first as Z_2?, it, fourth as TypeModel?) }
            // Passes slot four first to resolve, followed by the qualifier and the class ref, and
            // returns the result.
            0 -> {
                val store = (first as StateStore)
                val myRequest = (second as Qualifier?)
                val number2 = third as ClassRef?
                store.resolve(fourth as Producer<*>?, myRequest, number2)
            }
            else -> {
                // Restarts the animation only when the start or target changed. For example, with
                // initial 0 and target 1, a call with 0 and 1 does nothing, while 0 and 2 builds a
                // new TargetAnimation, flags a refresh and starts on the next frame. The check
                // uses equals, so Int 1 and Float 1f count as different.
                val self = (second as ValueAnimationState)

                val num = (first as Number)
                val num2 = (third as Number?)
                if (num != self.initialValue || num2 != self.targetValue) {
                    self.initialValue = num
                    self.targetValue = num2
                    self.animation = TargetAnimation(fourth as AnimationSpecification?, self.converter, num, num2, null)
                    self.transition.refreshNeeded.value = true
                    self.isFinished = false
                    self.startOnNextFrame = true
                }
                Unit
            }
        }
    }

    /**
     * Stores the controller first and the host last, matching the slot order that case 1 reads.
     */
    constructor(
        host: M_2,
        order: ShopProductForOrder,
        controller: ShopController,
        onError: ErrorCallback,
    ) : this(controller, order, onError, host, 1)

    constructor(
        repository: ChatMessageRepository,
        message: ChatMessage,
        callback: Consumer<*>,
    ) : this(repository, message, MessageChange.Kind.INSERTED, callback, 2)
}
