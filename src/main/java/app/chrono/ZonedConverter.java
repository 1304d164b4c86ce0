/*
 * Extends the type-reporting contract with zone-aware chronology lookup and parsing of an instant
 * into a field-value array; ConverterType implements both.
 */
package app.chrono;

import java.util.Date;

import time.Chronology;

import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;

public interface ZonedConverter extends ConverterTypeProvider {
    Chronology getChronology(Date date, DateTimeZone dateTimeZone);

    int[] parseValues(LocalDate localDate, Date date, Chronology chronology, org.joda.time.format.b_2 parser);
}
