package actions

/** What a TargetAction acts on (DispatchLambda kind 1 wraps one). */
interface ActionTarget
