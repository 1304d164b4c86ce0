package app.areas

/** An area of the event that a list entry stands for (ListAccessLambda kind 3 looks entries up by it). */
class Area
