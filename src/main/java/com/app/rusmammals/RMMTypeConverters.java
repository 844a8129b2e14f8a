package com.app.rusmammals;

import androidx.room.TypeConverter;

import com.app.rusmammals.entities.CharacterDataConverter;
import com.app.rusmammals.entities.DataSourceConverter;
import com.app.rusmammals.entities.DeterminationMethodConverter;
import com.app.rusmammals.entities.LocalDateConverter;
import com.app.rusmammals.entities.LocalDateTimeConverter;
import com.app.rusmammals.entities.UploadStatusConverter;
import com.app.rusmammals.entities.enums.CharacterData;
import com.app.rusmammals.entities.enums.DataSource;
import com.app.rusmammals.entities.enums.DeterminationMethod;
import com.app.rusmammals.entities.enums.UploadStatus;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;

/**
 * The database's type converters, each handing on to the converter of its type.
 */
public class RMMTypeConverters {
    private static final UploadStatusConverter UPLOAD_STATUS = new UploadStatusConverter();

    @TypeConverter
    public static String fromDataSource(DataSource value) {
        return DataSourceConverter.toString(value);
    }

    @TypeConverter
    public static DataSource toDataSource(String value) {
        return DataSourceConverter.toDataSource(value);
    }

    @TypeConverter
    public static String fromDeterminationMethod(DeterminationMethod value) {
        return DeterminationMethodConverter.toString(value);
    }

    @TypeConverter
    public static DeterminationMethod toDeterminationMethod(String value) {
        return DeterminationMethodConverter.toDeterminationMethod(value);
    }

    @TypeConverter
    public static String fromCharacterData(CharacterData value) {
        return CharacterDataConverter.toString(value);
    }

    @TypeConverter
    public static CharacterData toCharacterData(String value) {
        return CharacterDataConverter.toCharacterData(value);
    }

    @TypeConverter
    public static String fromLocalDate(LocalDate value) {
        return LocalDateConverter.toString(value);
    }

    @TypeConverter
    public static LocalDate toLocalDate(String value) {
        return LocalDateConverter.toLocalDate(value);
    }

    @TypeConverter
    public static String fromLocalDateTime(LocalDateTime value) {
        return LocalDateTimeConverter.toString(value);
    }

    @TypeConverter
    public static LocalDateTime toLocalDateTime(String value) {
        return LocalDateTimeConverter.toLocalDateTime(value);
    }

    @TypeConverter
    public static String fromUploadStatus(UploadStatus value) {
        return UPLOAD_STATUS.toString(value);
    }

    @TypeConverter
    public static UploadStatus toUploadStatus(String value) {
        return UPLOAD_STATUS.toUploadStatus(value);
    }
}
