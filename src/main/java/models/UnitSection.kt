package models

/** A section of the settings' unit list: its title and the units to choose from. */
data class UnitSection(val titleRes: Int, val options: List<UnitOption>)

/** A unit to choose: its name and the unit (UnitSpeed, UnitDistance or another unit). */
data class UnitOption(val titleRes: Int, val value: Any) {
    /** The option as the units list's click hands it on (UiEventHandler kind 17): the option itself. */
    val type: UnitOption get() = this
}
