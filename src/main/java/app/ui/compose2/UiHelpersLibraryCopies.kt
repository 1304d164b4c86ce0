// Moved out of UiHelpers.kt with their lines unchanged: copies of library internals (Compose
// saveable internals, kotlin.Result failure internals, kotlin-reflect metadata type tables and member
// signatures, Facebook SDK user-data hashing, a media index-table reader; and, moved later, the
// Facebook SDK's crash-shielded reflection helpers, Navigation's NavInflater type check, Compose
// foundation's BoxWithConstraints body (ContentBox), the saveable "cannot be saved" message and
// androidx.activity's ViewTreeOnBackPressedDispatcherOwner.set). They compile only against
// those libraries' internal classes, so build-excluded.txt leaves this file out ([internals]). The
// app functions stay in UiHelpers.kt.
package app.ui.compose2

import android.util.TypedValue
import android.view.View
import backpress.BackDispatcherOwner
import com.mylaps.eventapp.kennedymarssomeren.R
import crashshield.CrashShield
import dialog.MeasureLambda
import lambdas.ComposableLambda
import layout.BoxPolicies
import navigation.ArgumentType
import org.xmlpull.v1.XmlPullParserException
import ui.Alignment
import ui.Alignments
import ui.Modifier
import media.SeekTable
import parsing.ByteReader
import protobuf.ProtoFunction
import protobuf.ProtoProperty
import protobuf.ProtoType
import protobuf.ProtoValueParameter
import prototable.ProtoTypeTable
import result.Failure
import runtime.ComposeRuntime
import runtime.Composer
import runtime.ComposerImpl
import runtime.Sentinels
import saveable.SaveableHolder
import saveable.SaveableHolderUpdate
import saveable.SaveableLocals
import saveable.SaveableRegistry
import saveable.Saver
import saveable.Savers
import sdk.SdkExecutors
import shared.HashedUserDataStore
import shared.MemberSignatureInfo
import shared.StoreHashedDataTask
import signatures.FieldSignature
import signatures.MethodSignature
import utility.SdkUtility
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.Arrays
import java.util.regex.Pattern

/**
 * Holds only static helpers in its companion object; the class is abstract, so it cannot be
 * instantiated directly.
 */
abstract class UiHelpersLibraryCopies {

    companion object {

        /**
         * Remembers a value that is stored in the saveable state registry under the composition key.
         *
         * The value is restored with [saver] when the registry has one, and re-created with [init]
         * when any of [inputs] changed.
         */
        @JvmStatic
        fun rememberSaveable2(
            inputs: Array<Any?>,
            saver: Saver?,
            init: () -> Any?,
            composer: Composer,
            changed: Int,
            defaults: Int
        ): Any? {
            // Bit 2 of defaults marks the saver argument as omitted, and Savers.AUTO replaces it.
            // Otherwise the passed saver is cast to non-null, so a null saver with bit 2 clear
            // throws at this cast.
            val finalStateSaver = (if ((defaults and 2) != 0) Savers.AUTO else saver) as Saver
            val c = composer as ComposerImpl
            val keyHash = c.compoundKeyHash
            // The registry key is the compound key hash in base 36. For example, a hash of 1295
            // becomes "zz", and a negative hash keeps its leading minus sign.
            val key = keyHash.toString(36)
            // Without a registry in the composition, the null is passed to both the holder and the
            // update, and nothing is restored here.
            val registry = c.consume(SaveableLocals.REGISTRY) as SaveableRegistry?
            var holderValue = c.rememberedValue()
            val empty = Sentinels.EMPTY
            // The sentinel shows the slot was never filled, which happens on the first
            // composition. A restored value wins over init(), and init() runs only when nothing
            // was restored or the saver restored null.
            if (holderValue === empty) {
                val restored = registry?.consumeRestored(key)?.let { finalStateSaver.restore(it) }
                val initial = restored ?: init()
                val newHolder = SaveableHolder(finalStateSaver, registry, key, initial, inputs)
                // Storing the holder in the slot lets later recompositions reuse it instead of
                // building a new one.
                c.updateRememberedValue(newHolder)
                holderValue = newHolder
            }
            val holder = holderValue as SaveableHolder
            var value: Any? = null
            // Arrays.equals compares element by element, so a new array with equal contents keeps
            // the held value. A differing element or length leaves value null.
            if (Arrays.equals(inputs, holder.inputs)) {
                value = holder.value
            }
            // init() also runs when the held value is itself null. A null state is therefore
            // re-created on every recomposition, and so is a value whose inputs changed.
            if (value == null) {
                value = init()
            }
            // The non-short-circuit `or` runs every changed and changedInstance call on each pass,
            // in the same order, even after one of them has already reported a change.
            val anyChanged = c.changedInstance(holder) or c.changedInstance(finalStateSaver) or
                    c.changedInstance(registry) or c.changed(key) or c.changedInstance(value) or
                    c.changedInstance(inputs)
            // This second rememberedValue read must come after the holder's read; the code expects
            // it to return the update object rather than the holder.
            var update = c.rememberedValue()
            if (anyChanged || update === empty) {
                update = SaveableHolderUpdate(holder, finalStateSaver, registry, key, value, inputs)
                c.updateRememberedValue(update)
            }
            @Suppress("UNCHECKED_CAST")
            ComposeRuntime.sideEffect(update as () -> Unit, c)
            return value
        }

        // Rethrows the exception held by a failure value.
        @JvmStatic
        fun throwFailure(obj: Any?) {
            // Any other object, including null, passes through without effect.
            if (obj is Failure) {
                throw obj.exception
            }
        }

        /**
         * Bit 4 of the flags means the type is held inline, and it wins over bit 8, which means
         * only an id into typeTable is held. For example, flags 12 returns the inline type. With
         * neither bit set, the call throws IllegalStateException.
         */
        @JvmStatic
        fun valueParameterType(
            valueParameter: ProtoValueParameter,
            typeTable: ProtoTypeTable
        ): ProtoType {
            val flags = valueParameter.bitField
            if ((flags and 4) == 4) {
                return valueParameter.type
            } else if ((flags and 8) == 8) {
                return typeTable[valueParameter.typeId]
            } else {
                throw IllegalStateException("No type in ProtoBuf.ValueParameter")
            }
        }

        /**
         * The same rule applies with other bits: 8 means the type is inline and 0x10 means it is a
         * typeTable id. With both set (0x18), the inline returnType wins; with neither, the call
         * throws.
         */
        @JvmStatic
        fun propertyReturnType(
            property: ProtoProperty,
            typeTable: ProtoTypeTable
        ): ProtoType {
            val flags = property.bitField
            if ((flags and 8) == 8) {
                return property.returnType
            } else if ((flags and 0x10) == 16) {
                return typeTable[property.returnTypeId]
            } else {
                throw IllegalStateException("No returnType in ProtoBuf.Property")
            }
        }

        /**
         * This follows the same bit rule as the property version: 8 means inline, 0x10 means table
         * id, and neither set throws.
         */
        @JvmStatic
        fun functionReturnType(
            function: ProtoFunction,
            typeTable: ProtoTypeTable
        ): ProtoType {
            val flags = function.bitField
            if ((flags and 8) == 8) {
                return function.returnType
            } else if ((flags and 0x10) == 16) {
                return typeTable[function.returnTypeId]
            } else {
                throw IllegalStateException("No returnType in ProtoBuf.Function")
            }
        }

        /**
         * Bit 0x20 returns the inline receiverType and bit 0x40 looks up receiverTypeId. Unlike
         * the three functions above, having neither bit set returns null instead of throwing.
         */
        @JvmStatic
        fun expandedTypeOf(
            typeAlias: ProtoFunction,
            typeTable: ProtoTypeTable
        ): ProtoType? {
            val flags = typeAlias.bitField
            if ((flags and 0x20) == 32) return typeAlias.receiverType
            if ((flags and 0x40) == 64) return typeTable[typeAlias.receiverTypeId]
            return null
        }

        /**
         * Bit 0x100 returns the inline outer type and bit 0x200 resolves outerTypeId through
         * typeTable. Having neither bit set returns null.
         */
        @JvmStatic
        fun outerTypeOf(
            type: ProtoType,
            typeTable: ProtoTypeTable
        ): ProtoType? {
            val flags = type.bitField
            if ((flags and 0x100) == 256) return type.outerType
            if ((flags and 0x200) == 512) return typeTable[type.outerTypeId]
            return null
        }

        /**
         * Each value is trimmed, normalized with its key, and hashed with SHA-256, then merged
         * into a comma-separated history for that key in hashedData. The whole map is then
         * serialized to JSON and queued on the executor. Any throwable goes to CrashShield under
         * the store class, and once that class is marked as crashing, later calls return at once.
         */
        @JvmStatic
        fun mergeAndLogParameters(procParameters: HashMap<String, String>) {
            if (CrashShield.isCrashing(HashedUserDataStore::class.java)) return
            try {
                val store = HashedUserDataStore.INSTANCE
                // initialize() runs only while the shared initialized flag is false.
                if (!HashedUserDataStore.initialized.get()) {
                    store.initialize()
                }
                for ((key, value) in procParameters) {
                    // The trim removes every leading and trailing character at or below a space,
                    // control characters included, before normalizing.
                    var str = SdkUtility.sha256(store.normalize(key, value.trim { it <= ' ' }))

                    // check & merge with previously stored values of this key, keeping at most five
                    if (HashedUserDataStore.hashedData.containsKey(key)) {
                        val oldValue = HashedUserDataStore.hashedData[key]
                        // The list is empty only when the key maps to null. A stored empty string
                        // splits into one empty element and so takes the append branch below.
                        val previouslyUsedParams = oldValue?.let {
                            val pattern = Pattern.compile(",")
                            pattern.toRegex().split(it, 0).toTypedArray()
                        } ?: arrayOf<String>()
                        val usedParamSet = mutableSetOf(*previouslyUsedParams)
                        if (!usedParamSet.contains(str)) {
                            val newValue = StringBuilder()
                            if (previouslyUsedParams.isEmpty()) {
                                newValue.append(str)
                            } else if (previouslyUsedParams.size < 5) {
                                newValue.append(oldValue).append(",").append(str)
                            } else {
                                for (i in 1..4) {
                                    newValue.append(previouslyUsedParams[i]).append(",")
                                }
                                newValue.append(str)
                                usedParamSet.remove(previouslyUsedParams[0])
                            }
                            str = newValue.toString()
                        } else {
                            // A hash that is already stored leaves this key's entry as it is.
                            continue
                        }
                    }
                    // A key seen for the first time gets just its single hash.
                    HashedUserDataStore.hashedData[key] = str
                }
                // The whole map is serialized on every call, not only the keys changed in this
                // call.
                val metadata = SdkUtility.mapToJson(HashedUserDataStore.hashedData)
                // This check and its catch are keyed on the store instance, not the class. A
                // failure to queue the task is therefore recorded against the instance and never
                // reaches the outer catch.
                if (CrashShield.isCrashing(store)) return
                try {
                    SdkExecutors.executor().execute(StoreHashedDataTask(metadata, 0))
                } catch (e: Throwable) {
                    CrashShield.handleThrowable(e, store)
                }
            } catch (e: Throwable) {
                CrashShield.handleThrowable(e, HashedUserDataStore::class.java)
            }
        }

        // Reads a table of 18-byte entries: two longs followed by two skipped bytes.
        @JvmStatic
        fun readIndexTable(vtt: ByteReader): SeekTable {
            vtt.skipBytes(1)
            // The length counts the table's bytes that follow this field. boxStart is set to the
            // position where those bytes end.
            val boxSize = vtt.readLength()
            val boxStart = vtt.position.toLong() + boxSize
            // Any remainder after dividing by 18 is left unread until the final skip. For example,
            // a length of 40 gives 2 entries plus 4 leftover bytes.
            val count = boxSize / 18
            var offsets = LongArray(count)
            var sizes = LongArray(count)
            var i = 0
            while (i < count) {
                val offset = vtt.readLong()
                // Only the offset is checked for -1. Its 8 bytes are already consumed, and the
                // arrays are trimmed to the i entries read so far.
                if (offset == -1L) { // a -1 entry ends the table early
                    offsets = offsets.copyOf(i)
                    sizes = sizes.copyOf(i)
                    break
                }
                offsets[i] = offset
                sizes[i] = vtt.readLong()
                vtt.skipBytes(2)
                i++
            }
            // This skip always leaves the reader at the end of the table. With a length of 40 and
            // both entries read, 36 bytes have been consumed, so it skips 4; a -1 in the first
            // entry consumes 8, so it skips 32.
            vtt.skipBytes((boxStart - vtt.position).toInt())
            return SeekTable(offsets, sizes)
        }

        /**
         * The exception is wrapped so that throwFailure can later rethrow it unchanged.
         */
        @JvmStatic
        fun createFailure(exception: Throwable): Failure {
            return Failure(exception)
        }

        @JvmStatic
        fun toMemberSignature(signature: MemberSignatureInfo): kotlin.reflect.jvm.internal.impl.load.kotlin.q_2 {
            // A method signature is its name followed directly by its descriptor, such as
            // "get()I". A field inserts "#" between them, such as "count#I". Any other
            // MemberSignatureInfo throws NoWhenBranchMatchedException.
            return when (signature) {
                is MethodSignature -> {
                    val name = signature.name
                    val desc = signature.desc
                    kotlin.reflect.jvm.internal.impl.load.kotlin.q_2(name + desc)
                }
                is FieldSignature -> {
                    val name = signature.name
                    val desc = signature.desc
                    kotlin.reflect.jvm.internal.impl.load.kotlin.q_2(name + "#" + desc)
                }
                else -> throw NoWhenBranchMatchedException()
            }
        }

        /**
         * A missing class gives null quietly. Any other throwable is reported to CrashShield under
         * UiHelpers, which is the key all four reflection helpers check, so afterwards each of
         * them returns null at once.
         */
        @JvmStatic
        fun loadClassOrNull(name: String): Class<*>? {
            if (CrashShield.isCrashing(UiHelpers::class.java)) return null
            return try {
                Class.forName(name)
            } catch (ex: ClassNotFoundException) {
                null
            } catch (th: Throwable) {
                CrashShield.handleThrowable(th, UiHelpers::class.java)
                null
            }
        }

        /**
         * getDeclaredMethod finds methods of any visibility declared on clazz itself, but not
         * inherited ones. A missing method gives null.
         */
        @JvmStatic
        fun getDeclaredMethodOrNull(clazz: Class<*>,
                                    methodName: String,
                                    vararg parameterTypes: Class<*>
        ): Method? {
            if (CrashShield.isCrashing(UiHelpers::class.java)) return null
            return try {
                try {
                    clazz.getDeclaredMethod(methodName, *parameterTypes)
                } catch (ex: NoSuchMethodException) {
                    null
                }
            } catch (th: Throwable) {
                CrashShield.handleThrowable(th, UiHelpers::class.java)
                null
            }
        }

        /**
         * clazz.cast throws for a receiver that is not an instance of clazz, and that throwable is
         * reported to CrashShield. A null receiver passes the cast. Exceptions thrown by the
         * invoked method arrive wrapped in InvocationTargetException and become null, just like a
         * method that returns null.
         */
        @JvmStatic
        fun invokeMethodSafely(clazz: Class<*>,
                               methodReceiver: Any?,
                               method: Method,
                               vararg args: Any?
        ): Any? {
            return if (CrashShield.isCrashing(UiHelpers::class.java)) null else try {
                val castReceiver: Any? = clazz.cast(methodReceiver)
                try {
                    method.invoke(castReceiver, *args)
                } catch (ex: IllegalAccessException) {
                    null
                } catch (ex: InvocationTargetException) {
                    null
                }
            } catch (th: Throwable) {
                CrashShield.handleThrowable(th, UiHelpers::class.java)
                null
            }
        }

        /**
         * getMethod finds only public methods, inherited ones included. A missing method gives
         * null.
         */
        @JvmStatic
        fun getMethodOrNull(clazz: Class<*>,
                            methodName: String,
                            vararg parameterTypes: Class<*>
        ): Method? {
            if (CrashShield.isCrashing(UiHelpers::class.java)) return null
            return try {
                try {
                    clazz.getMethod(methodName, *parameterTypes)
                } catch (ex: NoSuchMethodException) {
                    null
                }
            } catch (th: Throwable) {
                CrashShield.handleThrowable(th, UiHelpers::class.java)
                null
            }
        }

        @JvmStatic
        @Throws(XmlPullParserException::class)
        fun resolveType(
            v: TypedValue,
            tt: ArgumentType?, tt2: ArgumentType?,
            resName: String?, typeStr: String?
        ): ArgumentType? {
            // The types are compared by identity. A non-null tt that differs from tt2 throws, with
            // a message naming resName, typeStr and the raw data.
            if (tt != null && tt !== tt2) {
                throw XmlPullParserException(
                    "Type is " + resName + " but found " + typeStr + ": " + v.data)
            }
            // When tt is null, tt2 is returned, even if tt2 is null too.
            return tt ?: tt2
        }

        @JvmStatic
        fun ContentBox(
            modifier: Modifier,
            alignment: Alignment?,
            propagateMinConstraints: Boolean,
            content: ComposableLambda,
            composer: Composer,
            changed: Int
        ) {
            val c = composer as ComposerImpl
            // This group must be closed by the endRestartGroup call below on both branches,
            // whether the body runs or is skipped.
            c.startRestartGroup(1781813501)
            // Bit values 4 and 2 mean "changed" and "same" for the modifier, 0x20 and 0x10 for the
            // alignment.
            val dirty = (if (c.changed(modifier)) 4 else 2) or changed or (if (c.changed(alignment)) 0x20 else 0x10)
            val usedAlignment: Alignment?
            if (c.shouldExecute(dirty and 1, (dirty and 0x493) != 1170)) {
                // A null alignment lays out at TopStart, which the restart block then keeps.
                val topStart = alignment ?: Alignments.TopStart
                usedAlignment = topStart
                val measurePolicy = BoxPolicies.cachedBoxPolicy(topStart, propagateMinConstraints)
                val policyChanged = c.changed(measurePolicy)
                // The measure block is rebuilt only when the measure policy changed or the slot is
                // still empty. Otherwise the remembered block, with the content it first captured,
                // is reused.
                var measureBlock = c.rememberedValue()
                if (policyChanged || measureBlock === Sentinels.EMPTY) {
                    measureBlock = MeasureLambda(13, measurePolicy, content)
                    c.updateRememberedValue(measureBlock)
                }
                androidx.compose.ui.layout.u.a(modifier, measureBlock as Function2<*, *, *>, c, dirty and 0xe, 0)
            } else {
                c.skipToGroupEnd()
                // When skipped, the alignment exactly as passed (possibly null) goes to the
                // restart block.
                usedAlignment = alignment
            }
            val scope = c.endRestartGroup()
            // endRestartGroup can return null. Only a non-null scope gets an update block, which
            // receives the caller's changed bits, not dirty.
            if (scope != null) {
                scope.updateBlock = androidx.compose.material.T_2(modifier, usedAlignment, propagateMinConstraints, content, changed)
            }
        }

        @JvmStatic
        fun setViewTreeBackDispatcherOwner(view: View, owner: BackDispatcherOwner?) {
            // The owner is stored as a view tag under this id, so code that reads the same id
            // finds it. Passing null stores null.
            view.setTag(R.id.view_tree_on_back_pressed_dispatcher_owner, owner)
        }

        @JvmStatic
        fun cannotBeSavedMessage(value: Any?): String {
            // The message starts with value.toString(), so a null value reads "null cannot be
            // saved…".
            return value.toString() + " cannot be saved using the current SaveableStateRegistry. The default implementation only supports types which can be stored inside the Bundle. Please consider implementing a custom Saver for this class and pass it to rememberSaveable()."
        }
    }
}
