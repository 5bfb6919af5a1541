/*
 * Maps one row of the Room table "entry" to an object holding a title, an optional type, a web
 * site, a typeId and a favourite flag. Rows read back go through the constructor that takes an id.
 * New rows use the id-less one so the key is generated.
 */
package com.dorromex.passwordmanager.keep.safe.secure.backup.password.model.db.entities;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

@Entity(tableName = "entry")
public class Entry {
    @PrimaryKey(autoGenerate = true)
    private int id;
    @ColumnInfo(name = "title")
    @NonNull
    private String title;
    /**
     * The only nullable text column in this table.
     */
    @ColumnInfo(name = "type")

    private String type;
    @ColumnInfo(name = "webSite")
    @NonNull
    private String webSite;
    /**
     * typeId is NOT NULL text, not a number, so nothing here checks that it holds digits.
     */
    @ColumnInfo(name = "typeId")
    @NonNull
    private String typeId;
    @ColumnInfo(name = "favourite")

    private boolean favourite;

    public Entry(int id, @NonNull String title, String type, @NonNull String webSite, @NonNull String typeId, boolean favourite) {
        this.id = id;
        this.title = title;
        this.type = type;
        this.webSite = webSite;
        this.typeId = typeId;
        this.favourite = favourite;
    }

    /**
     * Ignored by Room; id stays 0 so inserting gets a generated key.
     */
    @Ignore
    public Entry(@NonNull String title, String type, @NonNull String webSite, @NonNull String typeId, boolean favourite) {
        this.title = title;
        this.type = type;
        this.webSite = webSite;
        this.typeId = typeId;
        this.favourite = favourite;
    }

    @NonNull
    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    @NonNull
    public String getWebSite() {
        return webSite;
    }

    @NonNull
    public String getTypeId() {
        return typeId;
    }

    public boolean isFavourite() {
        return favourite;
    }

    public int getId() {
        return id;
    }
}
