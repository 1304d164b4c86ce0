/*
 * Acts as a predicate on a type's classifier, with two shared instances, classOnly (kind 0) and
 * classOrPackage (kind 1), chosen by callers.
 */
package app.descriptor

import app.callback.Mapper
import app.classifier.ClassModel
import app.classifier.ClassifierModel
import app.declaration.TargetClassifier
import kotlin.jvm.internal.o_2
import kotlin.reflect.jvm.internal.impl.types.Z_2
import kotlin.reflect.jvm.internal.impl.types.w_2

class ClassFilter(arity: Int, val kind: Int) : o_2(arity), Mapper<Z_2, Boolean> {

    override fun invoke(type: Z_2): Boolean {
        val kotlinType: w_2 = type
        val classifier: ClassifierModel? = kotlinType.T().a()
        // Kind 0 accepts only a ClassModel whose container() is a TargetClassifier. Every other
        // kind accepts any TargetClassifier or ClassModel. A null classifier is false for both.
        return when (kind) {
            0 -> classifier != null && classifier is ClassModel && classifier.container() is TargetClassifier
            else -> classifier != null && (classifier is TargetClassifier || classifier is ClassModel)
        }
    }

    companion object {
        @JvmField
        val classOnly = ClassFilter(1, 0)

        @JvmField
        val classOrPackage = ClassFilter(1, 1)
    }
}
