package weather

/** One row of the weather sheet's conditions (icon, title, value): app.weather.WeatherInfoRow. */
typealias WeatherCondition = app.weather.WeatherInfoRow
