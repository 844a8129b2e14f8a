/*
 * Defines the observation record that Room stores in the "entries" table, that Gson maps to and
 * from JSON, and that Android passes between components as a Parcelable. Room builds rows through
 * the sixteen-argument constructor and fills the remaining fields through setters. verifiedFields
 * reports the first missing required value before an entry is used further. The Parcel constructor
 * and writeToParcel form one binary format and must read and write the same fields in the same
 * order.
 */
package com.app.rusmammals.entities;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.app.rusmammals.entities.enums.CharacterData;
import com.app.rusmammals.entities.enums.DataSource;
import com.app.rusmammals.entities.enums.DeterminationMethod;
import com.app.rusmammals.entities.enums.UploadStatus;
import com.google.gson.annotations.SerializedName;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;

@Entity(tableName = "entries")
public class Entry implements Parcelable {

    /**
     * Gson reads this from either "species" or "species_id" in JSON, but always writes it back
     * under "species".
     */
    @SerializedName(value = "species", alternate = "species_id")
    private Long specieId;

    private Double latitude;

    private Double longitude;

    private Integer accuracy;

    private Integer animalCount;

    /**
     * Kept as a boxed Boolean so it can be null as well as true or false, which is why the parcel
     * format needs three byte values for it.
     */
    private Boolean isLoaded;

    private String comment;

    private String photos;

    private String sounds;

    private DataSource dataSource;

    private DeterminationMethod determinationMethod;

    private CharacterData characterData;

    private LocalDate dateOfObservation;

    /**
     * Accepts "desc_place" or "description_place" when parsing, and emits "desc_place" when
     * serializing.
     */
    @SerializedName(value = "desc_place", alternate = "description_place")
    private String placeDescription;

    private String author;

    private LocalDateTime created;


    /**
     * Exchanged in JSON under the key "uuid" instead of the field name.
     */
    @SerializedName(value = "uuid")
    private String clientUuid;


    private UploadStatus uploadStatus;


    private String uploadError;

    /**
     * Not the table key; unlike localId it is never generated and stays null until setId is
     * called.
     */
    private Long id;

    /**
     * Room generates this key on insert when it is null, so a new entry gets its localId only
     * after being saved.
     */
    @PrimaryKey(autoGenerate = true)
    private Long localId;

    public Entry(
            Double latitude,
            Double longitude,
            Integer accuracy,
            Boolean isLoaded,
            Integer animalCount,
            String comment,
            String photos,
            String sounds,
            DataSource dataSource,
            DeterminationMethod determinationMethod,
            CharacterData characterData,
            LocalDate dateOfObservation,
            String placeDescription,
            String author,
            Long specieId,
            LocalDateTime created
    ) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
        this.isLoaded = isLoaded;
        this.animalCount = animalCount;
        this.comment = comment;
        this.photos = photos;
        this.sounds = sounds;
        this.dataSource = dataSource;
        this.determinationMethod = determinationMethod;
        this.characterData = characterData;
        this.dateOfObservation = dateOfObservation;
        this.placeDescription = placeDescription;
        this.author = author;
        this.specieId = specieId;
        this.created = created;
    }

    /**
     * Leaves every field null; callers fill the entry through setters, and it stays incomplete
     * until verifiedFields returns null.
     */
    @Ignore
    public Entry() {
        super();
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getLocalId() {
        return localId;
    }

    public void setLocalId(Long localId) {
        this.localId = localId;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public Integer getAccuracy() {
        return accuracy;
    }

    public Boolean getLoaded() {
        return isLoaded;
    }

    public Integer getAnimalCount() {
        return animalCount;
    }

    public String getComment() {
        return comment;
    }

    public String getPhotos() {
        return photos;
    }

    public String getSounds() {
        return sounds;
    }

    public DataSource getDataSource() {
        return dataSource;
    }

    public DeterminationMethod getDeterminationMethod() {
        return determinationMethod;
    }

    public CharacterData getCharacterData() {
        return characterData;
    }

    public LocalDate getDateOfObservation() {
        return dateOfObservation;
    }

    public String getPlaceDescription() {
        return placeDescription;
    }

    public String getAuthor() {
        return author;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setAccuracy(Integer accuracy) {
        this.accuracy = accuracy;
    }

    public void setLoaded(Boolean loaded) {
        isLoaded = loaded;
    }

    public void setAnimalCount(Integer animalCount) {
        this.animalCount = animalCount;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setPhotos(String photos) {
        this.photos = photos;
    }

    public void setSounds(String sounds) {
        this.sounds = sounds;
    }

    public void setDataSource(DataSource dataSource) {
        this.dataSource = dataSource;
    }

    public void setDeterminationMethod(DeterminationMethod determinationMethod) {
        this.determinationMethod = determinationMethod;
    }

    public void setCharacterData(CharacterData characterData) {
        this.characterData = characterData;
    }

    public void setDateOfObservation(LocalDate dateOfObservation) {
        this.dateOfObservation = dateOfObservation;
    }

    public void setPlaceDescription(String placeDescription) {
        this.placeDescription = placeDescription;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setSpecieId(Long specieId) {
        this.specieId = specieId;
    }

    public Long getSpecieId() {
        return specieId;
    }

    /**
     * Returns a message about the first missing required field, or null when all are set.
     */
    public String verifiedFields() {
        // Checks run in a fixed order and stop at the first null, so the user sees only one
        // message at a time. For example, an entry with a species but no longitude and no latitude
        // gets the longitude message, not the latitude one. Only null counts as missing, so an
        // empty place description or author passes. Comment, photos, sounds, accuracy and animal
        // count are not checked.
        if (this.specieId == null) {
            return "Не выбран вид";
        } else if (this.longitude == null) {
            return "Не выбрана долгота";
        } else if (this.latitude == null) {
            return "Не выбрана широта";
        } else if (this.placeDescription == null) {
            return "Нет описания места";
        } else if (this.author == null) {
            return "Нет автора";
        } else if (this.dateOfObservation == null) {
            return "Не выбрана дата";
        }

        // Reached only when all six required fields are non-null.
        return null;
    }

    public LocalDateTime getCreated() {
        return created;
    }

    public void setCreated(LocalDateTime created) {
        this.created = created;
    }

    public String getClientUuid() {
        return clientUuid;
    }

    public void setClientUuid(String clientUuid) {
        this.clientUuid = clientUuid;
    }

    public UploadStatus getUploadStatus() {
        return uploadStatus;
    }

    public void setUploadStatus(UploadStatus uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    public String getUploadError() {
        return uploadError;
    }

    public void setUploadError(String uploadError) {
        this.uploadError = uploadError;
    }

    /**
     * Reads values in exactly the order writeToParcel wrote them, because a Parcel has no field
     * names. Moving, adding or removing a field on one side only shifts every later read onto the
     * wrong bytes.
     */
    @Ignore
    protected Entry(Parcel in) {
        // A flag byte of 0 means the writer had null and wrote no value, so nothing more is read
        // for this field.
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readLong();
        }
        if (in.readByte() == 0) {
            localId = null;
        } else {
            localId = in.readLong();
        }
        if (in.readByte() == 0) {
            latitude = null;
        } else {
            latitude = in.readDouble();
        }
        if (in.readByte() == 0) {
            longitude = null;
        } else {
            longitude = in.readDouble();
        }
        if (in.readByte() == 0) {
            accuracy = null;
        } else {
            accuracy = in.readInt();
        }
        // 0 = null, 1 = true, 2 = false
        byte tmpIsLoaded = in.readByte();
        // Any byte other than 0 or 1 decodes to false, which matches the 2 that writeToParcel
        // writes for false.
        isLoaded = tmpIsLoaded == 0 ? null : tmpIsLoaded == 1;
        if (in.readByte() == 0) {
            animalCount = null;
        } else {
            animalCount = in.readInt();
        }
        // Strings carry their own null marker inside writeString and readString, so they have no
        // separate flag byte.
        comment = in.readString();
        photos = in.readString();
        sounds = in.readString();
        if (in.readByte() == 0) {
            dataSource = null;
        } else {
            // The enum is sent by constant name, so valueOf succeeds only if that name exists in
            // DataSource on the reading side.
            dataSource = DataSource.valueOf(in.readString());
        }
        if (in.readByte() == 0) {
            determinationMethod = null;
        } else {
            determinationMethod = DeterminationMethod.valueOf(in.readString());
        }
        if (in.readByte() == 0) {
            characterData = null;
        } else {
            characterData = CharacterData.valueOf(in.readString());
        }
        if (in.readByte() == 0) {
            dateOfObservation = null;
        } else {
            dateOfObservation = LocalDate.parse(in.readString(), DateTimeFormat.forPattern("dd.MM.yyyy"));
        }
        placeDescription = in.readString();
        author = in.readString();
        if (in.readByte() == 0) {
            created = null;
        } else {
            // Uses the default ISO text form produced by created.toString() on the writing side,
            // not the custom date pattern.
            created = LocalDateTime.parse(in.readString());
        }
        if (in.readByte() == 0) {
            specieId = null;
        } else {
            specieId = in.readLong();
        }
        clientUuid = in.readString();
        if (in.readByte() == 0) {
            uploadStatus = null;
        } else {
            uploadStatus = UploadStatus.valueOf(in.readString());
        }
        uploadError = in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel contains no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Every nullable non-String value gets a flag byte first, 0 for null or 1 followed by the
        // value, mirroring the reads in the Parcel constructor.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        if (localId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(localId);
        }
        if (latitude == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(latitude);
        }
        if (longitude == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(longitude);
        }
        if (accuracy == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(accuracy);
        }
        // Packs the three states into one byte: null becomes 0, true becomes 1, false becomes 2.
        dest.writeByte((byte) (isLoaded == null ? 0 : isLoaded ? 1 : 2));
        if (animalCount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(animalCount);
        }
        // Written without a flag byte; the Parcel constructor reads these three back directly with
        // readString.
        dest.writeString(comment);
        dest.writeString(photos);
        dest.writeString(sounds);
        if (dataSource == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeString(dataSource.name());
        }
        if (determinationMethod == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeString(determinationMethod.name());
        }
        if (characterData == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeString(characterData.name());
        }
        if (dateOfObservation == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            // Formatted as day.month.year text so the Parcel constructor can parse it back with
            // the same pattern.
            dest.writeString(dateOfObservation.toString("dd.MM.yyyy"));
        }
        dest.writeString(placeDescription);
        dest.writeString(author);
        if (created == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            // LocalDateTime.toString gives the ISO form that LocalDateTime.parse accepts when
            // reading.
            dest.writeString(created.toString());
        }
        if (specieId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(specieId);
        }
        // Written directly like the other String fields, in the position the Parcel constructor
        // reads it.
        dest.writeString(clientUuid);
        if (uploadStatus == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeString(uploadStatus.name());
        }
        dest.writeString(uploadError);
    }

    @SuppressWarnings("unused")
    public static final Creator<Entry> CREATOR = new Creator<Entry>() {
        @Override
        public Entry createFromParcel(Parcel in) {
            // Delegates to the Parcel constructor, which consumes the fields in write order.
            return new Entry(in);
        }

        @Override
        public Entry[] newArray(int size) {
            // Returns an array of nulls; the framework fills the slots itself.
            return new Entry[size];
        }
    };
}
