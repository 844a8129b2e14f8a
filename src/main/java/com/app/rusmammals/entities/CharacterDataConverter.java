package com.app.rusmammals.entities;

import androidx.room.TypeConverter;

import com.app.rusmammals.entities.enums.CharacterData;

/**
 * Stores the enum by its name; NULL stays null.
 */
public class CharacterDataConverter {
    @TypeConverter
    public static String toString(CharacterData value) {
        return value == null ? null : value.name();
    }

    @TypeConverter
    public static CharacterData toCharacterData(String value) {
        return value == null ? null : CharacterData.valueOf(value);
    }
}
