/*
 * Maps one row of the Room table "web" to an object holding a web site, user name, password, note
 * and favourite flag. Room builds objects from rows with the constructor that takes an id and
 * reads fields through the getters. New entries use the id-less constructor, leaving key
 * assignment to the database.
 */
package com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.db.entities;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

@Entity(tableName = "web")
public class WebEntry {
    /**
     * autoGenerate makes an id of 0 on insert receive the next row id from SQLite.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")

    private int id;
    @ColumnInfo(name = "webSite")
    @NonNull
    private String webSite;
    @ColumnInfo(name = "userName")
    @NonNull
    private String userName;
    @ColumnInfo(name = "password")
    @NonNull
    private String password;
    /**
     * note is NOT NULL in this table, so even an entry without a note needs a non-null string.
     */
    @ColumnInfo(name = "note")
    @NonNull
    private String note;
    @ColumnInfo(name = "favourite")

    private boolean favourite;

    public WebEntry(int id, @NonNull String webSite, @NonNull String userName, @NonNull String password, @NonNull String note, boolean favourite) {
        this.id = id;
        this.webSite = webSite;
        this.userName = userName;
        this.password = password;
        this.note = note;
        this.favourite = favourite;
    }

    /**
     * Skipped by Room; the default id of 0 causes a generated key on insert.
     */
    @Ignore
    public WebEntry(@NonNull String webSite, @NonNull String userName, @NonNull String password, @NonNull String note, boolean favourite) {
        this.webSite = webSite;
        this.userName = userName;
        this.password = password;
        this.note = note;
        this.favourite = favourite;
    }


    @NonNull
    public String getWebSite() {
        return webSite;
    }

    @NonNull
    public String getUserName() {
        return userName;
    }

    @NonNull
    public String getPassword() {
        return password;
    }

    @NonNull
    public String getNote() {
        return note;
    }

    public boolean isFavourite() {
        return favourite;
    }

    /**
     * Room needs this getter for the private key field when writing rows.
     */
    public int getId() {
        return id;
    }


}
