package app.fragment

import app.callback.Consumer
import app.lambda.AnnotatedStringBuilder
import app.lambda.TextStyleHolder
import androidx.compose.ui.text.g_2

// Kind 7 of FragmentFactoryLambda, moved here unchanged: a copy of Compose text internals (a held
// AnnotatedString builder's pending actions, TextStyleHolder), with no public call of the same effect.
// Left out of the build under [internals].
            7 -> {
                // Applies the holder's pending actions to its text once and keeps the result
                val holder = source as TextStyleHolder?
                if (holder != null) {
                    // Actions run in list order on one shared builder, so each action sees the
                    // changes made by the ones before it.
                    val actions = holder.actions
                    val text: g_2?
                    if (actions.isEmpty()) {
                        text = holder.text
                    } else {
                        val builder = AnnotatedStringBuilder(holder.text)
                        // The size is read once before the loop, so actions appended while it runs
                        // are not applied in this pass.
                        val size = actions.size
                        for (i in 0 until size) {
                            // An entry that is not a Consumer throws ClassCastException here. The
                            // type argument is erased and not checked, so a consumer of another
                            // type fails only inside invoke.
                            @Suppress("UNCHECKED_CAST")
                            (actions[i] as Consumer<AnnotatedStringBuilder>).invoke(builder)
                        }
                        text = builder.text
                    }
                    // The result is written back even when the list was empty. After a successful
                    // call, holder.text is the value returned, unless that value was null.
                    holder.text = text
                    // A null text, like a null holder, falls back to target, which must be a g_2
                    // or null, or the cast throws.
                    if (text != null) {
                        return text
                    }
                }
                return target as g_2?
            }
