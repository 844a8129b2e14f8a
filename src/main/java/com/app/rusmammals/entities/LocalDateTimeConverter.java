package com.app.rusmammals.entities;

import androidx.room.TypeConverter;

import org.joda.time.LocalDateTime;

/**
 * Stores the time as fixed-width ISO text (yyyy-MM-ddTHH:mm:ss.SSS), so ordering by the text orders
 * by time; NULL stays null.
 */
public class LocalDateTimeConverter {
    @TypeConverter
    public static String toString(LocalDateTime value) {
        return value == null ? null : value.toString();
    }

    @TypeConverter
    public static LocalDateTime toLocalDateTime(String value) {
        return value == null ? null : LocalDateTime.parse(value);
    }
}
