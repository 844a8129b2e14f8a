/*
 * Holds one mammal observation together with details of its species, in a mutable object that
 * Android can pass between components as a Parcel. The Parcel constructor and writeToParcel must
 * walk the fields in the same order, and that order is not the declaration order. placeDescription
 * and creator follow sounds, and the three enums and the date come after author. Nullable values
 * are encoded with a leading presence byte, a three-state byte for each Boolean, or a sentinel int
 * for descYear. Enums travel by name and the date as text, and CREATOR is how Android rebuilds an
 * instance from the stream.
 */
package com.app.rusmammals.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.app.rusmammals.entities.enums.CharacterData;
import com.app.rusmammals.entities.enums.DataSource;
import com.app.rusmammals.entities.enums.DeterminationMethod;
import com.app.rusmammals.entities.enums.UploadStatus;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

import lombok.AllArgsConstructor;

/**
 * Lombok generates a constructor with one parameter per field in declaration order, so adding,
 * removing or reordering a field changes that constructor's signature for every caller.
 */
@AllArgsConstructor
public class SpecieEntry implements Parcelable {
    private Long id;
    private Long localId;
    private Double latitude;
    private Double longitude;
    private Integer accuracy;
    private Boolean isLoaded;
    private UploadStatus uploadStatus;
    private Integer animalCount;
    private String comment;
    private String photos;
    private String sounds;
    private DataSource dataSource;
    private DeterminationMethod determinationMethod;
    private CharacterData characterData;
    private LocalDate dateOfObservation;
    private String placeDescription;
    private String creator;
    private Long specieId;
    private String ruName;
    private String latName;
    private String squad;
    private String family;
    private String genus;
    private Boolean isEu;
    private String description;
    private Boolean isAlien;
    private String nomen;
    private String epid;
    private String agricultural;
    private String rfStatus;
    private Short descYear;
    private String author;
    private String uploadError;

    /**
     * Reads exactly what writeToParcel wrote, in the same order. A field added to or moved in one
     * method without the other shifts every later read onto the wrong bytes. Each boxed number is
     * preceded by a byte where 0 means null and any other value means the number follows.
     */
    protected SpecieEntry(Parcel in) {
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
        byte tmpIsLoaded = in.readByte();
        // A three-state byte: 0 gives null, 1 gives true, and any other value (the writer uses 2)
        // gives false.
        isLoaded = tmpIsLoaded == 0 ? null : tmpIsLoaded == 1;
        if (in.readByte() == 0) {
            uploadStatus = null;
        } else {
            // Enum.valueOf throws IllegalArgumentException when the string is not a constant name
            // of UploadStatus, so the name written must still exist when the parcel is read.
            uploadStatus = UploadStatus.valueOf(in.readString());
        }
        if (in.readByte() == 0) {
            animalCount = null;
        } else {
            animalCount = in.readInt();
        }
        // Plain strings need no presence byte because Parcel's writeString and readString carry
        // null on their own.
        comment = in.readString();
        photos = in.readString();
        sounds = in.readString();
        // placeDescription and creator are read here, right after sounds, because that is where
        // writeToParcel puts them, not where the fields are declared.
        placeDescription = in.readString();
        creator = in.readString();
        if (in.readByte() == 0) {
            specieId = null;
        } else {
            specieId = in.readLong();
        }
        ruName = in.readString();
        latName = in.readString();
        squad = in.readString();
        family = in.readString();
        genus = in.readString();
        byte tmpIsEu = in.readByte();
        // Same three-state decoding as isLoaded, so a missing isEu stays null instead of becoming
        // false.
        isEu = tmpIsEu == 0 ? null : tmpIsEu == 1;
        description = in.readString();
        byte tmpIsAlien = in.readByte();
        isAlien = tmpIsAlien == 0 ? null : tmpIsAlien == 1;
        nomen = in.readString();
        epid = in.readString();
        agricultural = in.readString();
        rfStatus = in.readString();
        int tmpDescYear = in.readInt();
        // Integer.MAX_VALUE marks a null descYear, and any other int is narrowed back to short. A
        // written 1758 reads back as (short) 1758. A Short can never reach Integer.MAX_VALUE, so
        // the sentinel cannot collide with a real year.
        descYear = tmpDescYear != Integer.MAX_VALUE ? (short) tmpDescYear : null;
        author = in.readString();
        // The enum and date fields come last in the stream, after author, mirroring the tail of
        // writeToParcel.
        if (in.readByte() == 0) {
            dataSource = null;
        } else {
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
            // The pattern here must match the one used by toString in writeToParcel,
            // day.month.year with two-digit day and month. If the two patterns differ, parse
            // throws or yields a different date. A new formatter is built on each read.
            dateOfObservation = LocalDate.parse(in.readString(), DateTimeFormat.forPattern("dd.MM.yyyy"));
        }
        // uploadError is the final value in the stream, so nothing may be read after it.
        uploadError = in.readString();
    }

    /**
     * Android finds this public static field by name when unparcelling. createFromParcel delegates
     * to the Parcel constructor, and newArray only allocates an array of nulls.
     */
    public static final Creator<SpecieEntry> CREATOR = new Creator<SpecieEntry>() {
        @Override
        public SpecieEntry createFromParcel(Parcel in) {
            return new SpecieEntry(in);
        }

        @Override
        public SpecieEntry[] newArray(int size) {
            return new SpecieEntry[size];
        }
    };

    /**
     * id and localId are independent nullable Longs, and the parcel format preserves null for each
     * separately.
     */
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

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Integer getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(Integer accuracy) {
        this.accuracy = accuracy;
    }

    /**
     * Returns the boxed value, which may be null. Unboxing it straight into a boolean would throw
     * NullPointerException.
     */
    public Boolean getLoaded() {
        return isLoaded;
    }

    public void setLoaded(Boolean loaded) {
        isLoaded = loaded;
    }

    public UploadStatus getUploadStatus() {
        return uploadStatus;
    }

    public void setUploadStatus(UploadStatus uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    public Integer getAnimalCount() {
        return animalCount;
    }

    public void setAnimalCount(Integer animalCount) {
        this.animalCount = animalCount;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getPhotos() {
        return photos;
    }

    public void setPhotos(String photos) {
        this.photos = photos;
    }

    public String getSounds() {
        return sounds;
    }

    public void setSounds(String sounds) {
        this.sounds = sounds;
    }

    public DataSource getDataSource() {
        return dataSource;
    }

    public void setDataSource(DataSource dataSource) {
        this.dataSource = dataSource;
    }

    public DeterminationMethod getDeterminationMethod() {
        return determinationMethod;
    }

    public void setDeterminationMethod(DeterminationMethod determinationMethod) {
        this.determinationMethod = determinationMethod;
    }

    public CharacterData getCharacterData() {
        return characterData;
    }

    public void setCharacterData(CharacterData characterData) {
        this.characterData = characterData;
    }

    /**
     * LocalDate carries no time or zone, and the parcel round trip keeps only day, month and year.
     */
    public LocalDate getDateOfObservation() {
        return dateOfObservation;
    }

    public void setDateOfObservation(LocalDate dateOfObservation) {
        this.dateOfObservation = dateOfObservation;
    }

    public String getPlaceDescription() {
        return placeDescription;
    }

    public void setPlaceDescription(String placeDescription) {
        this.placeDescription = placeDescription;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public Long getSpecieId() {
        return specieId;
    }

    public void setSpecieId(Long specieId) {
        this.specieId = specieId;
    }

    public String getRuName() {
        return ruName;
    }

    public void setRuName(String ruName) {
        this.ruName = ruName;
    }

    public String getLatName() {
        return latName;
    }

    public void setLatName(String latName) {
        this.latName = latName;
    }

    public String getSquad() {
        return squad;
    }

    public void setSquad(String squad) {
        this.squad = squad;
    }

    public String getFamily() {
        return family;
    }

    public void setFamily(String family) {
        this.family = family;
    }

    public String getGenus() {
        return genus;
    }

    public void setGenus(String genus) {
        this.genus = genus;
    }

    /**
     * May return null, the same as getLoaded and getAlien, because all three are three-state in
     * the parcel.
     */
    public Boolean getEu() {
        return isEu;
    }

    public void setEu(Boolean eu) {
        isEu = eu;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Boolean getAlien() {
        return isAlien;
    }

    public void setAlien(Boolean alien) {
        isAlien = alien;
    }

    public String getNomen() {
        return nomen;
    }

    public void setNomen(String nomen) {
        this.nomen = nomen;
    }

    public String getEpid() {
        return epid;
    }

    public void setEpid(String epid) {
        this.epid = epid;
    }

    public String getAgricultural() {
        return agricultural;
    }

    public void setAgricultural(String agricultural) {
        this.agricultural = agricultural;
    }

    public String getRfStatus() {
        return rfStatus;
    }

    public void setRfStatus(String rfStatus) {
        this.rfStatus = rfStatus;
    }

    /**
     * Any Short set here survives the parcel round trip, since only null is mapped to the
     * sentinel.
     */
    public Short getDescYear() {
        return descYear;
    }

    public void setDescYear(Short descYear) {
        this.descYear = descYear;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    /**
     * Stored and parcelled as a free string, and null is preserved by writeString.
     */
    public String getUploadError() {
        return uploadError;
    }

    public void setUploadError(String uploadError) {
        this.uploadError = uploadError;
    }

    /**
     * Mirrors the Parcel constructor field for field, and flags are not consulted. Every change
     * here needs the matching change in the constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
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
        // Encodes null as 0, true as 1 and false as 2, so the reader can tell a missing value from
        // false.
        dest.writeByte((byte) (isLoaded == null ? 0 : isLoaded ? 1 : 2));
        if (uploadStatus == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            // Writes the constant's name rather than its ordinal, so reordering UploadStatus
            // constants is harmless but renaming one breaks reading parcels written before the
            // rename.
            dest.writeString(uploadStatus.name());
        }
        if (animalCount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(animalCount);
        }
        dest.writeString(comment);
        dest.writeString(photos);
        dest.writeString(sounds);
        dest.writeString(placeDescription);
        dest.writeString(creator);
        // specieId gets a presence byte like the other boxed numbers, written between creator and
        // ruName.
        if (specieId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(specieId);
        }
        dest.writeString(ruName);
        dest.writeString(latName);
        dest.writeString(squad);
        dest.writeString(family);
        dest.writeString(genus);
        dest.writeByte((byte) (isEu == null ? 0 : isEu ? 1 : 2));
        dest.writeString(description);
        dest.writeByte((byte) (isAlien == null ? 0 : isAlien ? 1 : 2));
        dest.writeString(nomen);
        dest.writeString(epid);
        dest.writeString(agricultural);
        dest.writeString(rfStatus);
        // A null descYear becomes the sentinel Integer.MAX_VALUE, and a real value is widened to
        // int. The reader reverses both steps.
        dest.writeInt(descYear == null ? Integer.MAX_VALUE : descYear);
        dest.writeString(author);
        // These enums use the same presence byte plus name() encoding as uploadStatus, so the same
        // renaming caveat applies.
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
            // The format string must stay identical to the parse pattern in the Parcel
            // constructor.
            dest.writeString(dateOfObservation.toString("dd.MM.yyyy"));
        }
        dest.writeString(uploadError);
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel, only primitives and
     * strings.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
