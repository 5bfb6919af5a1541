/*
 * Maps one row of the Room table "bank" to an object holding a bank name, web site, user name,
 * password, optional note and a favourite flag. The class has no setters, so a loaded object is
 * never changed after construction. Room builds objects from stored rows through the constructor
 * that takes an id, and reads each private field back through its getter when writing. Code
 * creating a new row uses the id-less constructor.
 */
package com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.db.entities;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

@Entity(tableName = "bank")
public class BankEntry {

    /**
     * With autoGenerate, an id of 0 on insert makes SQLite assign the next row id.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")

    private int id;
    /**
     * The field is named bank but the column is "bankName", so raw queries must use the column
     * name.
     */
    @ColumnInfo(name = "bankName")
    @NonNull
    private String bank;
    @ColumnInfo(name = "webSite")
    @NonNull
    private String bankWebSite;
    @ColumnInfo(name = "userName")
    @NonNull
    private String userName;
    @ColumnInfo(name = "password")
    @NonNull
    private String password;
    @ColumnInfo(name = "note")
    private String note;
    @ColumnInfo(name = "favourite")
    private boolean favourite;

    public BankEntry(int id, @NonNull String bank, @NonNull String bankWebSite, @NonNull String userName, @NonNull String password, String note, boolean favourite) {
        this.id = id;
        this.bank = bank;
        this.bankWebSite = bankWebSite;
        this.userName = userName;
        this.password = password;
        this.note = note;
        this.favourite = favourite;
    }

    /**
     * Room skips this constructor; id stays at Java's default 0, so inserting the object gets a
     * generated key.
     */
    @Ignore
    public BankEntry(@NonNull String bank, @NonNull String bankWebSite, @NonNull String userName, @NonNull String password, String note, boolean favourite) {
        this.bank = bank;
        this.bankWebSite = bankWebSite;
        this.userName = userName;
        this.password = password;
        this.note = note;
        this.favourite = favourite;
    }

    public int getId() {
        return id;
    }

    @NonNull
    public String getBank() {
        return bank;
    }

    @NonNull
    public String getBankWebSite() {
        return bankWebSite;
    }

    @NonNull
    public String getUserName() {
        return userName;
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
}
