/*
 * Maps one row of the Room table "shop" to an object holding a shop web address, user name,
 * password, note and favourite flag. Room rebuilds rows through the constructor that takes an id,
 * and reads private fields via the getters. New rows come from the id-less constructor so the
 * database assigns the key.
 */
package com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.db.entities;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

@Entity(tableName = "shop")
public class ShopEntry {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")

    private int id;
    @ColumnInfo(name = "shopWeb")
    @NonNull
    private String shopWeb;
    @ColumnInfo(name = "userName")
    @NonNull
    private String userName;
    @ColumnInfo(name = "password")
    @NonNull
    private String password;
    /**
     * Unlike the bank, computer and mail tables, note here is NOT NULL, so a caller with no note
     * must still pass a non-null string.
     */
    @ColumnInfo(name = "note")
    @NonNull
    private String note;
    /**
     * Stored by Room as integer 0 or 1.
     */
    @ColumnInfo(name = "favourite")

    private boolean favourite;

    public ShopEntry(int id, @NonNull String shopWeb, @NonNull String userName, @NonNull String password, @NonNull String note, boolean favourite) {
        this.id = id;
        this.shopWeb = shopWeb;
        this.userName = userName;
        this.password = password;
        this.note = note;
        this.favourite = favourite;
    }

    @Ignore
    public ShopEntry(@NonNull String shopWeb, @NonNull String userName, @NonNull String password, @NonNull String note, boolean favourite) {
        this.shopWeb = shopWeb;
        this.userName = userName;
        this.password = password;
        this.note = note;
        this.favourite = favourite;
    }

    @NonNull
    public String getShopWeb() {
        return shopWeb;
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
     * The getter Room uses to read the private primary key back out.
     */
    public int getId() {
        return id;
    }
}
