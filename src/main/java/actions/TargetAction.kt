package actions

/** An action on a [target], of a kind (DispatchLambda kind 1 makes kind 0). */
class TargetAction(val kind: Int, val target: ActionTarget)
