/*
 * Maps one row of the Room table "computer" to an object with an account name, name, password,
 * optional note and favourite flag. Room rebuilds rows through the constructor that takes an id
 * and reads the private fields through the getters. New entries use the id-less constructor so the
 * database picks the key.
 */
package com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.db.entities;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

@Entity(tableName = "computer")
public class ComputerEntry {

    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")

    private int id;
    @ColumnInfo(name = "acName")
    @NonNull
    private String acName;
    @ColumnInfo(name = "name")
    @NonNull
    private String name;
    @ColumnInfo(name = "password")
    @NonNull
    private String password;
    @ColumnInfo(name = "note")
    private String note;
    @ColumnInfo(name = "favourite")
    private boolean favourite;

    public ComputerEntry(int id, @NonNull String acName, @NonNull String name, @NonNull String password, String note, boolean favourite) {
        this.id = id;
        this.acName = acName;
        this.name = name;
        this.password = password;
        this.note = note;
        this.favourite = favourite;
    }

    /**
     * id keeps its default 0 here, which the autogenerating key treats as a request for a new id
     * on insert.
     */
    @Ignore
    public ComputerEntry( @NonNull String acName, @NonNull String name, @NonNull String password, String note, boolean favourite) {
        this.acName = acName;
        this.name = name;
        this.password = password;
        this.note = note;
        this.favourite = favourite;
    }

    @NonNull
    public String getAcName() {
        return acName;
    }

    @NonNull
    public String getName() {
        return name;
    }

    @NonNull
    public String getPassword() {
        return password;
    }

    public String getNote() {
        return note;
    }

    public boolean isFavourite() {
        return favourite;
    }

    /**
     * Room needs this getter to read the private primary key, for example when updating or
     * deleting a row by id.
     */
    public int getId() {
        return id;
    }
}
