/*
 * Maps one row of the Room table "mail" to an object holding an account, email address, password,
 * web site, optional note and favourite flag. The fields are private and have no setters. Room
 * therefore fills them only through the constructor that takes an id, and reads them through the
 * getters. New rows are created with the id-less constructor, so SQLite assigns the key.
 */
package com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.db.entities;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

@Entity(tableName = "mail")
public class MailEntry {

    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")

    private int id;
    @ColumnInfo(name = "account")
    @NonNull
    private String account;
    @ColumnInfo(name = "eMail")
    @NonNull
    private String eMail;
    @ColumnInfo(name = "password")
    @NonNull
    private String password;
    @ColumnInfo(name = "webSite")
    @NonNull
    private String webSite;
    @ColumnInfo(name = "note")
    private String note;
    /**
     * Saved as an integer 0 or 1, which is how Room stores a boolean in SQLite.
     */
    @ColumnInfo(name = "favourite")

    private boolean favourite;

    public MailEntry(int id, @NonNull String account, @NonNull String eMail, @NonNull String password, @NonNull String webSite, String note, boolean favourite) {
        this.id = id;
        this.account = account;
        this.eMail = eMail;
        this.password = password;
        this.webSite = webSite;
        this.note = note;
        this.favourite = favourite;
    }

    /**
     * Room ignores this constructor; the id left at 0 triggers key generation on insert.
     */
    @Ignore
    public MailEntry(@NonNull String account, @NonNull String eMail, @NonNull String password, @NonNull String webSite, String note, boolean favourite) {
        this.account = account;
        this.eMail = eMail;
        this.password = password;
        this.webSite = webSite;
        this.note = note;
        this.favourite = favourite;
    }

    @NonNull
    public String getAccount() {
        return account;
    }

    @NonNull
    public String getEMail() {
        return eMail;
    }

    @NonNull
    public String getPassword() {
        return password;
    }

    @NonNull
    public String getWebSite() {
        return webSite;
    }

    public String getNote() {
        return note;
    }

    public boolean isFavourite() {
        return favourite;
    }

    /**
     * Room reads the private key through this getter, so it must keep returning the field.
     */
    public int getId() {
        return id;
    }
}
