package com.app.rusmammals.entities;

import androidx.room.TypeConverter;

import com.app.rusmammals.entities.enums.DeterminationMethod;

/**
 * Stores the enum by its name; NULL stays null.
 */
public class DeterminationMethodConverter {
    @TypeConverter
    public static String toString(DeterminationMethod value) {
        return value == null ? null : value.name();
    }

    @TypeConverter
    public static DeterminationMethod toDeterminationMethod(String value) {
        return value == null ? null : DeterminationMethod.valueOf(value);
    }
}
