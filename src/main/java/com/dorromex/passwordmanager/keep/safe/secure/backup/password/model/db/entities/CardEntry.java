/*
 * Maps one row of the Room table "card" to an object holding the holder name, card number, expiry
 * month and year, and an optional purchase limit, security code, PIN and note, plus a favourite
 * flag. Room rebuilds stored rows through the constructor that takes an id, whose parameters match
 * the fields by name. It reads the private fields through the getters, so each getter must stay
 * paired with its field. New cards are built with the id-less constructor so the key is generated.
 */
package com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.db.entities;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

@Entity(tableName = "card")
public class CardEntry {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")

    private int id;
    /**
     * The field is acHolder but the column is "acName"; queries and migrations must use the column
     * name.
     */
    @ColumnInfo(name = "acName")
    @NonNull
    private String acHolder;
    @ColumnInfo(name = "cardNumber")
    @NonNull
    private String cardNumber;
    /**
     * Month and year are separate NOT NULL text columns, so no range check or date ordering
     * happens here, and a value such as "07" keeps its leading zero.
     */
    @ColumnInfo(name = "expiryMonth")
    @NonNull
    private String expiryMonth;
    @ColumnInfo(name = "expiryYear")
    @NonNull
    private String expiryYear;
    /**
     * This and the next two columns may be null, and their names differ from the fields:
     * purchaseLimit is "pLimit" and securityCode is "cvv".
     */
    @ColumnInfo(name = "pLimit")

    private String purchaseLimit;
    @ColumnInfo(name = "cvv")

    private String securityCode;
    @ColumnInfo(name = "pin")

    private String pin;
    /**
     * Room stores a boolean in SQLite as an integer, 0 or 1.
     */
    @ColumnInfo(name = "favourite")

    private boolean favourite;
    @ColumnInfo(name = "note")
    private String note;

    public CardEntry(int id, @NonNull String acHolder, @NonNull String cardNumber, @NonNull String expiryMonth, @NonNull String expiryYear, String purchaseLimit, String securityCode, String pin, boolean favourite, String note) {
        this.id = id;
        this.acHolder = acHolder;
        this.cardNumber = cardNumber;
        this.expiryMonth = expiryMonth;
        this.expiryYear = expiryYear;
        this.purchaseLimit = purchaseLimit;
        this.securityCode = securityCode;
        this.pin = pin;
        this.favourite = favourite;
        this.note = note;
    }

    /**
     * Ignored by Room; leaves id at 0 so an insert assigns a fresh key.
     */
    @Ignore
    public CardEntry(@NonNull String acHolder, @NonNull String cardNumber, @NonNull String expiryMonth, @NonNull String expiryYear, String purchaseLimit, String securityCode, String pin, boolean favourite, String note) {
        this.acHolder = acHolder;
        this.cardNumber = cardNumber;
        this.expiryMonth = expiryMonth;
        this.expiryYear = expiryYear;
        this.purchaseLimit = purchaseLimit;
        this.securityCode = securityCode;
        this.pin = pin;
        this.favourite = favourite;
        this.note = note;
    }

    public int getId() {
        return id;
    }

    @NonNull
    public String getAcHolder() {
        return acHolder;
    }

    @NonNull
    public String getCardNumber() {
        return cardNumber;
    }

    @NonNull
    public String getExpiryMonth() {
        return expiryMonth;
    }

    @NonNull
    public String getExpiryYear() {
        return expiryYear;
    }

    public String getPurchaseLimit() {
        return purchaseLimit;
    }

    public String getSecurityCode() {
        return securityCode;
    }

    public String getPin() {
        return pin;
    }

    public boolean isFavourite() {
        return favourite;
    }

    public String getNote() {
        return note;
    }
}
