/*
 * Runs one of several cases chosen by a kind number, each casting the stored target to the type it
 * needs and returning a value, or Unit where the case acts only through side effects. Two cases
 * walk metadata arrays that pack eight slot bytes into each long word, so they can visit every
 * full slot: one notifies pending entries and one marks node states. Other cases build string
 * arrays and annotation-argument maps, resolve a dependency from a root scope, create input-method
 * objects, collect package scopes and construct a SQLite open helper. Kind 13 is reached through
 * the secondary constructor, which stores its parameter set as the target.
 */
package app.dispatch3

import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.InputMethodManager
import androidx.compose.ui.layout.a0_2
import androidx.compose.ui.node.e0_2
import androidx.lifecycle.E0_2
import app.annotationmapping.AnnotationNames
import app.annotationmapping.RetentionAnnotation
import app.annotationmapping.TargetAnnotation
import app.annotationmapping.TargetMapper
import app.binary.BinaryClass
import app.builtins.BuiltinNames
import app.callback.Consumer
import app.component.InjectingComponent
import app.di.ScopeHolder
import app.fetch.OwnerFetcher
import app.handlers.HandlerLambda
import app.handlers.HandlerSource
import app.injected.InjectedDependency
import app.javaargs.ArrayArgument
import app.javaargs.EnumArgument
import app.keyed.KeyedRequest
import app.lazyjava.PackageFragment
import app.lazyjava.PackageScope
import app.lists.ListUtil
import app.locate.OwnerLocator
import app.lookup.StringResolver
import app.navigation.NavigationLookup
import app.nodes.RefreshableNode
import app.nullability.ReportSettings
import app.params.ParameterSet
import app.provider.OwnerProvider
import app.resolver.ResolverParts
import app.scopes.Scope
import app.source.OwnerSource
import app.sqlite.DatabaseHolder
import app.sqlite.OpenHelperConfig
import app.sqlite.SqlOpenHelper
import app.storage.StorageValues
import app.store.StoreOwnerLambda
import app.vectors.ObjectVector
import app.vectors.VectorList
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.KotlinRetention
import kotlin.reflect.jvm.internal.impl.load.java.ReportLevel
import kotlin.reflect.jvm.internal.impl.name.b_2
import kotlin.reflect.jvm.internal.impl.name.h_2
import kotlin.reflect.jvm.internal.impl.resolve.constants.i_2

// Cases 0, 3, 5, 8, 9, 13-21 and 24 of SwitchLambda, and its constructor over the injecting
// component (kind 13), moved here unchanged: library internals with no public call (Compose runtime's
// snapshot-observer notification over scatter-set metadata, Compose UI's layout-node, outline and
// text-input internals, kotlin-reflect's JSR-305 report levels, annotation-retention/target mapping and
// package scopes, androidx.sqlite's framework open-helper, koin's root-scope resolution), and library
// lambdas over types that neither the tree nor a library in pom.xml holds (3 a keyed string lookup,
// 19 a node refresh, 24 a handler factory): no app code names those types, and their one call each
// gives nothing to write them from. Left out of the build under [internals].
    constructor(component: InjectingComponent?, parameters: ParameterSet?) : this(13, parameters)
            /**
             * The loop repeats until CacheHolder.hasPendingChanges reports none, so changes
             * recorded while callbacks run are handled on a further pass. The notifying flag is
             * read and set under the holder's lock, and while it is already set the body skips the
             * walk.
             */
            0 -> {
                do {
                    val holder = target as CacheHolder
                    synchronized(holder.lock) {
                        if (!holder.notifying) {
                            holder.notifying = true
                            try {
                                val entries = holder.entries as ObjectVector
                                val items = entries.items
                                val size = entries.size
                                for (index in 0 until size) {
                                    val entry = items[index] as CacheEntry
                                    val pending = entry.pending
                                    val elements = pending.elements
                                    val metadata = pending.metadata
                                    // size - 2 is the last group scanned. With a 3-word metadata
                                    // array, groups 0 and 1 are read, and with fewer than 2 words
                                    // nothing is scanned.
                                    val lastGroup = metadata.size - 2
                                    if (lastGroup >= 0) {
                                        var group = 0
                                        while (true) {
                                            // each metadata word packs eight slot bytes; a byte below 0x80 marks a full slot
                                            var word = metadata[group]
                                            // The masked value equals 0x8080808080808080 only when
                                            // every byte has its high bit set and its low bit
                                            // clear, so such a word holds no full slot and is
                                            // skipped.
                                            if (((word.inv() shl 7) and word and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                                // This gives 8 for each group before lastGroup and 7
                                                // for lastGroup. At group 2 with lastGroup 2,
                                                // (0).inv() ushr 31 is 1, so the count is 7; at
                                                // group 0, (-2).inv() is 1 and ushr 31 gives 0, so
                                                // the count is 8.
                                                val slots = 8 - ((group - lastGroup).inv() ushr 31)
                                                for (slot in 0 until slots) {
                                                    if ((word and 0xffL) < 128L) {
                                                        // The element index is group * 8 + slot, so group 1,
                                                        // slot 3 reads elements[11].
                                                        entry.callback.invoke(elements[(group shl 3) + slot])
                                                    }
                                                    // Shifting right by 8 brings the next slot's byte
                                                    // into the low eight bits tested above.
                                                    word = word shr 8
                                                }
                                                // A count below 8 occurs only at lastGroup, so this
                                                // ends the walk after its slots are read.
                                                if (slots != 8) {
                                                    break
                                                }
                                            }
                                            // This is reached when the word was skipped or all 8
                                            // slots were read, and it stops the walk at lastGroup.
                                            if (group == lastGroup) {
                                                break
                                            }
                                            group++
                                        }
                                    }
                                    // The pending set is cleared after its callbacks run, so each
                                    // element is notified once in this pass.
                                    pending.clear()
                                }
                            } finally {
                                // Resetting the flag in finally means an exception thrown by a
                                // callback does not leave later calls skipping the walk.
                                holder.notifying = false
                            }
                        }
                    }
                } while (CacheHolder.hasPendingChanges(target as CacheHolder))
                return Unit
            }
            3 -> {
                val target = target as KeyedRequest
                val key = target.key()
                // The key from target.key() goes to the resolver, and its result is returned
                // unchanged.
                return (target.resolver as StringResolver).resolve(key)
            }
            5 -> {
                val target = target as ReportSettings
                // The order is the level, then an optional under-migration entry, then one
                // "@name:description" per annotation entry. A migration level plus two annotation
                // entries gives four strings.
                return buildList {
                    add(target.level.description)
                    target.migrationLevel?.let { add("under-migration:" + it.description) }
                    for (entry in target.annotationLevels.entries) {
                        add("@" + entry.key + ":" + (entry.value as ReportLevel).description)
                    }
                }.toTypedArray()
            }
            8 -> {
                val target = target as RetentionAnnotation
                val argument = target.argument
                val enumArgument = if (argument is EnumArgument) argument else null
                // A non-enum argument, or a name absent from retentionByName, leaves retention
                // null, and the case then returns an empty map.
                val retention = if (enumArgument != null) {
                    (TargetMapper.retentionByName as Map<*, *>)[h_2.e(enumArgument.entry.name).b()] as KotlinRetention?
                } else {
                    null
                }
                val value = if (retention != null) {
                    i_2(b_2.j(BuiltinNames.annotationRetention), h_2.e(retention.name))
                } else {
                    null
                }
                // The map holds at most one entry, keyed by AnnotationNames.retentionArgument.
                return if (value != null)
                    mapOf(Pair(AnnotationNames.retentionArgument, value))
                else
                    emptyMap<Any?, Any?>()
            }
            9 -> {
                val target = target as TargetAnnotation
                val d = target.argument
                // An array argument maps all its elements, a single enum argument is wrapped in a
                // one-element list, and any other argument yields null. A non-null result becomes
                // a one-entry map under targetArgument, and null gives an empty map.
                return when {
                    d is ArrayArgument -> TargetMapper.mapTargets(d.elements())
                    d is EnumArgument -> TargetMapper.mapTargets(listOf(d))
                    else -> null
                }?.let { mapOf(Pair(AnnotationNames.targetArgument, it)) } ?: emptyMap<Any?, Any?>()
            }
            13 -> {
                // InjectedDependency is resolved from the root scope of the holder reached through
                // g_2.l().b, with the stored parameter set passed in and null as the first
                // argument.
                val scope = (androidx.camera.core.impl.utils.executor.g_2.l().b as ScopeHolder).rootScope
                return scope.resolve(
                    null,
                    target as ParameterSet,
                    InjectedDependency::class,
                )
            }
            14 -> {
                val target = target as a0_2
                target.a().run {
                    val node = a
                    val childCount = (node.p() as VectorList).vector.size
                    // Work happens only when n differs from the node's child count; otherwise the
                    // case returns Unit without changes.
                    if (n != childCount) {
                        val nodeStates = f
                        val states = nodeStates.values
                        val metadata = nodeStates.metadata
                        val lastGroup = metadata.size - 2
                        if (lastGroup >= 0) {
                            var group = 0
                            while (true) {
                                var word = metadata[group]
                                // This is the same slot walk as kind 0, here setting d to true on
                                // the state in every full slot.
                                if (((word.inv() shl 7) and word and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                    val slots = 8 - ((group - lastGroup).inv() ushr 31)
                                    for (slot in 0 until slots) {
                                        if ((word and 0xffL) < 128L) {
                                            (states[(group shl 3) + slot] as androidx.compose.ui.layout.w_2).d = true
                                        }
                                        word = word shr 8
                                    }
                                    if (slots != 8) {
                                        break
                                    }
                                }
                                if (group == lastGroup) {
                                    break
                                }
                                group++
                            }
                        }
                        // C_2.U runs with false and 7 only when node.r() returns false.
                        if (!node.r()) {
                            androidx.compose.ui.node.C_2.U(node, false, 7)
                        }
                    }
                }
                return Unit
            }
            15 -> {
                val target = target as androidx.compose.ui.node.C_2
                target.E.run {
                    // p.y is set unconditionally, while q is nullable, so s is set only when q
                    // exists.
                    p.y = true
                    q?.s = true
                }
                return Unit
            }
            16 -> {
                val target = target as Consumer<Any?>
                val scope = e0_2.G
                // The consumer runs first on the shared scope e0_2.G, so the outline computed next
                // uses the shape, size, layout direction and density as the consumer left them.
                target.invoke(scope)
                scope.outline = scope.shape.createOutline(scope.size, scope.layoutDirection, scope.density)
                return Unit
            }
            17 -> {
                val target = target as androidx.compose.ui.text.input.c_2
                return target.a_3.context.getSystemService("input_method") as InputMethodManager
            }
            18 -> {
                val target = target as androidx.compose.ui.text.input.c_2
                // The false argument is BaseInputConnection's fullEditor flag, so the connection
                // does not act as a full editor.
                return BaseInputConnection(target.a_3, false)
            }
            19 -> {
                val target = target as RefreshableNode
                target.refresh()
                return Unit
            }
            20 -> {
                val target = target as PackageScope
                // binaryClasses is read through StorageValues.getValue with PackageFragment's
                // first delegated property, and only the map's values are walked.
                val binaryClasses = (StorageValues.getValue(
                    target.packageFragment.binaryClasses,
                    PackageFragment.delegatedProperties[0],
                ) as Map<*, *>).values
                val list = ArrayList<Scope>()
                for (binaryClass in binaryClasses as Iterable<BinaryClass>) {
                    val parts = target.context.components as ResolverParts
                    val fragment = target.packageFragment
                    val scope = parts.scopeFactory.create(fragment, binaryClass)
                    // create can return null for a binary class, and those are dropped, so the
                    // array can be shorter than the map.
                    if (scope != null) {
                        list.add(scope)
                    }
                }
                // The scopes are passed through ListUtil.toReadOnly before being turned into an
                // array.
                return ListUtil.toReadOnly(list).toTypedArray()
            }
            21 -> {
                val target = target as OpenHelperConfig
                val holder = DatabaseHolder()
                // A fresh holder starts with a null database and is handed to the helper.
                holder.database = null
                return SqlOpenHelper(target.context, target.name, holder, target.callback).also {
                    // Write-ahead logging is set from the config right after construction, before
                    // the helper is returned.
                    it.setWriteAheadLoggingEnabled(target.writeAheadLogging)
                }
            }
            24 -> {
                val target = target as HandlerSource
                // The source is wrapped in a HandlerLambda of kind 1.
                return HandlerLambda(1, target)
            }
