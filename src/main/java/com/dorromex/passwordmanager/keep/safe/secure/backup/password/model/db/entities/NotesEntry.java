package com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.db.entities;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * Maps to table "notes". time holds the text stamp the repository writes when the note is made.
 */
@Entity(tableName = "notes")
public class NotesEntry {
    /**
     * With autoGenerate, an id of 0 counts as unset, so Room assigns the next key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    private int id;
    @ColumnInfo(name = "title")
    @NonNull
    private String title;
    @ColumnInfo(name = "notes")
    @NonNull
    private String notes;
    @ColumnInfo(name = "time")
    @NonNull
    private String time;

    /**
     * Room fills rows read from the table through this constructor.
     */
    public NotesEntry(int id, @NonNull String title, @NonNull String notes, @NonNull String time) {
        this.id = id;
        this.title = title;
        this.notes = notes;
        this.time = time;
    }

    /**
     * Hidden from Room; id stays 0, so inserting gets a fresh key.
     */
    @Ignore
    public NotesEntry(@NonNull String title, @NonNull String notes, @NonNull String time) {
        this.title = title;
        this.notes = notes;
        this.time = time;
    }

    public int getId() {
        return id;
    }

    @NonNull
    public String getTitle() {
        return title;
    }

    @NonNull
    public String getNotes() {
        return notes;
    }

    @NonNull
    public String getTime() {
        return time;
    }
}
