package model

/** The analytics' name for the show: the same class as entity.Show. */
typealias Show = entity.Show
