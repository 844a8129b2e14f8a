package com.app.rusmammals.entities;

import androidx.room.TypeConverter;

import com.app.rusmammals.entities.enums.DataSource;

/**
 * Stores the enum by its name; NULL stays null.
 */
public class DataSourceConverter {
    @TypeConverter
    public static String toString(DataSource value) {
        return value == null ? null : value.name();
    }

    @TypeConverter
    public static DataSource toDataSource(String value) {
        return value == null ? null : DataSource.valueOf(value);
    }
}
