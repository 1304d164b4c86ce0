/*
 * Implements DescriptorHandler as a fan-out over a list of handlers. The collect methods pass
 * their arguments and the caller's result list or sink on to each handler. The get methods
 * concatenate each handler's list into a new ArrayList. With emptyList as the source, callers get
 * their result lists and sinks back unchanged and receive empty lists.
 */
package plugins

import resolve.ReceiverScope

import descriptors.ClassDescriptor2

import declarations.PropertyDescriptor

import kotlin.reflect.jvm.internal.impl.name.Name

import builders.ListBuilder

// Delegates every call to its handlers, of which there are none.
class CompositeDescriptorHandler : DescriptorHandler {

    override fun collectFunctions(
        receiverScope: ReceiverScope,
        thisDescriptor: ClassDescriptor2,
        result: ArrayList<Any>
    ) {
        // The loop body never runs, so result keeps exactly what the caller put in it.
        for (h in emptyList<DescriptorHandler>()) {
            h.collectFunctions(receiverScope, thisDescriptor, result)
        }
    }

    override fun collectFunctionsByName(
        receiverScope: ReceiverScope,
        thisDescriptor: ClassDescriptor2,
        name: Name,
        result: ArrayList<Any>
    ) {
        for (h in emptyList<DescriptorHandler>()) {
            h.collectFunctionsByName(receiverScope, thisDescriptor, name, result)
        }
    }

    override fun collectDescriptorsByName(
        receiverScope: ReceiverScope,
        thisDescriptor: ClassDescriptor2,
        name: Name,
        sink: ListBuilder
    ) {
        // sink is never written here directly; it is only passed along to handlers.
        for (h in emptyList<DescriptorHandler>()) {
            h.collectDescriptorsByName(receiverScope, thisDescriptor, name, sink)
        }
    }

    /**
     * Unlike the other collect methods, this one takes a PropertyDescriptor as thisDescriptor.
     */
    override fun collectPropertiesByName(
        receiverScope: ReceiverScope,
        thisDescriptor: PropertyDescriptor,
        name: Name,
        result: ArrayList<Any>
    ) {
        for (h in emptyList<DescriptorHandler>()) {
            h.collectPropertiesByName(receiverScope, thisDescriptor, name, result)
        }
    }

    override fun getConstructors(
        receiverScope: ReceiverScope,
        thisDescriptor: ClassDescriptor2
    ): ArrayList<Any> {
        // A new ArrayList is made on every call, so callers may modify the returned list without
        // affecting later calls.
        var res = ArrayList<Any>()
        for (h in emptyList<DescriptorHandler>()) {
            res.addAll(h.getConstructors(receiverScope, thisDescriptor))
        }
        return res
    }

    override fun getNestedClassNames(
        receiverScope: ReceiverScope,
        thisDescriptor: ClassDescriptor2
    ): ArrayList<Any> {
        var res = ArrayList<Any>()
        for (h in emptyList<DescriptorHandler>()) {
            res.addAll(h.getNestedClassNames(receiverScope, thisDescriptor))
        }
        return res
    }

    override fun getAccessors(
        receiverScope: ReceiverScope,
        thisDescriptor: PropertyDescriptor
    ): ArrayList<Any> {
        var res = ArrayList<Any>()
        for (h in emptyList<DescriptorHandler>()) {
            res.addAll(h.getAccessors(receiverScope, thisDescriptor))
        }
        return res
    }
}
