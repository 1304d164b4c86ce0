package app.areas

/** A list entry for one area (ListAccessLambda kind 3 builds one when the list has none). */
class AreaEntry(val area: Area)
