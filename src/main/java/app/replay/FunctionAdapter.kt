package app.replay

class FunctionAdapter(val function: (ja.g_2, List<*>) -> Any?) : oa.c_2, kotlin.jvm.internal.FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * The wrapped function must return a CharSequence, or this cast throws ClassCastException.
     */
    override fun b(context: ja.g_2, targets: List<*>): CharSequence =
        function.invoke(context, targets) as CharSequence

    /**
     * Two adapters are equal when they wrap the same function, and hashCode follows that function
     * to match.
     */
    override fun equals(other: Any?) =
        other is oa.c_2 && other is kotlin.jvm.internal.FunctionAdapter && function == other.functionDelegate

    override fun hashCode() = function.hashCode()
}
