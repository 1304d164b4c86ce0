package models

/** A section of the units settings: its title and the units to choose from. */
class UnitSection(val titleRes: Int, val options: List<UnitOption>)

/** A unit to choose: its name and its value (a UnitDistance, UnitSpeed or UnitTemperature). */
class UnitOption(val titleRes: Int, val value: Any)
