package com.app.rusmammals.entities;

import androidx.room.TypeConverter;

import org.joda.time.LocalDate;

/**
 * Stores the date as ISO text (yyyy-MM-dd); NULL stays null.
 */
public class LocalDateConverter {
    @TypeConverter
    public static String toString(LocalDate value) {
        return value == null ? null : value.toString();
    }

    @TypeConverter
    public static LocalDate toLocalDate(String value) {
        return value == null ? null : LocalDate.parse(value);
    }
}
