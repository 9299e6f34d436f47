/*
 * Keeps a local SQLite table of player records, one text column per stat, and reads or updates
 * rows by User_Id. Every public method locks the same string literal "dblock", so these reads and
 * read-modify-write updates run one at a time. Each update scans the whole User table with a
 * cursor to find the current value for the id, computes the new value in Java, then writes it back
 * with an update keyed on User_Id. Rows come back as HashMaps keyed by the KeyNames user
 * constants, which insertUser also reads when storing a row.
 */
package utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class UserDatabaseHelper extends SQLiteOpenHelper {

    public UserDatabaseHelper(Context context) {
        // Opens or creates DONKEY.db at schema version 1 with the default cursor factory.
        super(context, "DONKEY.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column order fixes the cursor indexes used below: 0 is the autoincrement id, 1 User_Id,
        // 2 name, 3 image, 4 chips, 5 played, 6 won, 7 big win, 8 big coin level. All stats are
        // text, so updates parse strings, and numbers written back are stored as text by SQLite
        // column affinity.
        db.execSQL("create table User (id integer primary key autoincrement, User_Id text, User_Name text, User_Image text, User_Chip text, User_Played text, User_Won text, User_Big_Win text,User_Big_Coin_Level text)");
    }

    /**
     * The empty body leaves an existing table unchanged if the version is raised.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Skips the row whose User_Id matches PreferenceManager.getUserCode() ignoring case and
     * collapses duplicate ids to the first row seen. Rows a1, A1, b2 with user code B2 give one
     * map, for a1. An exception stops the scan and the users gathered so far are returned.
     */
    public ArrayList<HashMap<String, String>> getAllUsers() {
        ArrayList<HashMap<String, String>> users = new ArrayList<>();
        // String literals are interned, so this is the same lock object in every method of this
        // class.
        synchronized ("dblock") {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery("SELECT * FROM User", null);
            try {
                if (cursor.moveToFirst()) {
                    do {
                        if (!cursor.getString(1).equalsIgnoreCase(PreferenceManager.getUserCode())) {
                            boolean alreadyListed = false;
                            for (int i = 0; i < users.size(); i++) {
                                if (users.get(i).get(KeyNames.userIdKey).equalsIgnoreCase(cursor.getString(1))) {
                                    alreadyListed = true;
                                }
                            }
                            if (!alreadyListed) {
                                HashMap<String, String> userData = new HashMap<>();
                                userData.put(KeyNames.userIdKey, cursor.getString(1));
                                userData.put(KeyNames.userNameKey, cursor.getString(2));
                                userData.put(KeyNames.userImageKey, cursor.getString(3));
                                userData.put(KeyNames.userChipsKey, cursor.getString(4));
                                userData.put(KeyNames.userPlayedKey, cursor.getString(5));
                                userData.put(KeyNames.userWonKey, cursor.getString(6));
                                userData.put(KeyNames.userBigWinKey, cursor.getString(7));
                                userData.put(KeyNames.userBigCoinLevelKey, cursor.getString(8));
                                users.add(userData);
                            }
                        }
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            cursor.close();
        }
        return users;
    }

    /**
     * Adds one to User_Played, reading the starting count from the last row whose User_Id equals
     * id ignoring case.
     */
    public void incrementPlayed(String id) {
        synchronized ("dblock") {
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery("SELECT * FROM User", null);
            try {
                int played = 0;
                // If no row matches, played stays 0 and the update writes "1"; the update then
                // matches no row, so nothing is stored. A non-numeric stored value throws and is
                // caught below, leaving the count as it was.
                if (cursor.moveToFirst()) {
                    do {
                        if (cursor.getString(1).equalsIgnoreCase(id)) {
                            played = Integer.parseInt(cursor.getString(5));
                        }
                    } while (cursor.moveToNext());
                }
                String save = String.valueOf(played + 1);
                ContentValues contentValues = new ContentValues();
                contentValues.put("User_Played", save);
                // The WHERE comparison is case-sensitive, unlike the scan above, so a row stored
                // as "A1" is read for id "a1" but not updated.
                db.update("User", contentValues, "User_Id=?", new String[]{id});
                // After both closes, the next call reopens the file through getWritableDatabase or
                // getReadableDatabase.
                db.close();
                this.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            cursor.close();
        }
    }

    /**
     * Raises User_Big_Win only when winAmount beats the stored value: stored "500" with 300 writes
     * nothing, with 800 writes 800. The id match is case-sensitive, a missing row gives a baseline
     * of 0, and a non-numeric stored value throws to the caller.
     */
    public void updateBigWin(String userId, long winAmount) {
        synchronized ("dblock") {
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery("SELECT * FROM User", null);
            long bigWin = 0;
            if (cursor.moveToFirst()) {
                do {
                    if (cursor.getString(1).equals(userId)) {
                        bigWin = Long.parseLong(cursor.getString(7));
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
            if (winAmount > bigWin) {
                ContentValues values = new ContentValues();
                values.put("User_Big_Win", winAmount);
                db.update("User", values, "User_Id=?", new String[]{userId});
                db.close();
            }
        }
    }

    /**
     * Adds chipsValue, or subtracts it when isAdd is false, from the chips of the last exact-match
     * row. Stored "1000" with 250 gives 1250 or 750; nothing bounds the result, so "100" minus 250
     * stores -150.
     */
    public void updateChips(String id, long chipsValue, boolean isAdd) {
        synchronized ("dblock") {
            long newValue;
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery("SELECT * FROM User", null);
            long chips = 0;
            if (cursor.moveToFirst()) {
                do {
                    if (cursor.getString(1).equals(id)) {
                        chips = Long.parseLong(cursor.getString(4));
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
            if (isAdd == true) {
                newValue = chips + chipsValue;
            } else {
                newValue = chips - chipsValue;
            }
            ContentValues contentValues = new ContentValues();
            contentValues.put("User_Chip", newValue);
            db.update("User", contentValues, "User_Id=?", new String[]{id});
            db.close();
            this.close();
        }
    }

    /**
     * Absent map keys become NULL columns. User_Id is not unique, so reinserting an id adds a
     * second row; getAllUsers collapses such rows, while the updates read the last match and write
     * every row with that id.
     */
    public void insertUser(HashMap<String, String> userData) {
        synchronized ("dblock") {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("User_Id", userData.get(KeyNames.userIdKey));
            contentValues.put("User_Name", userData.get(KeyNames.userNameKey));
            contentValues.put("User_Image", userData.get(KeyNames.userImageKey));
            contentValues.put("User_Chip", userData.get(KeyNames.userChipsKey));
            contentValues.put("User_Played", userData.get(KeyNames.userPlayedKey));
            contentValues.put("User_Won", userData.get(KeyNames.userWonKey));
            contentValues.put("User_Big_Win", userData.get(KeyNames.userBigWinKey));
            contentValues.put("User_Big_Coin_Level", userData.get(KeyNames.userBigCoinLevelKey));
            db.insert("User", null, contentValues);
            db.close();
        }
    }

    /**
     * Same read-then-write as incrementPlayed, applied to User_Won at cursor index 6.
     */
    public void incrementWon(String id) {
        synchronized ("dblock") {
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery("SELECT *FROM User", null);
            try {
                int won = 0;
                if (cursor.moveToFirst()) {
                    do {
                        if (cursor.getString(1).equalsIgnoreCase(id)) {
                            won = Integer.parseInt(cursor.getString(6));
                        }
                    } while (cursor.moveToNext());
                }
                String save = String.valueOf(won + 1);
                ContentValues contentValues = new ContentValues();
                contentValues.put("User_Won", save);
                db.update("User", contentValues, "User_Id=?", new String[]{id});
                db.close();
                this.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            cursor.close();
        }
    }

    /**
     * Raises User_Big_Coin_Level when amount exceeds the stored level, matching User_Id
     * case-sensitively. Only NumberFormatException is caught, so a non-numeric stored level is
     * logged and nothing is written, while other failures reach the caller.
     */
    public void updateBigCoinLevel(String userId, long amount) {
        try {
            synchronized ("dblock") {
                SQLiteDatabase db = this.getWritableDatabase();
                Cursor cursor = db.rawQuery("SELECT * FROM User", null);
                long lastValue = 0;
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        do {
                            if (cursor.getString(1).equals(userId)) {
                                lastValue = Long.parseLong(cursor.getString(8));
                            }
                        } while (cursor.moveToNext());
                    }
                    cursor.close();
                }
                if (amount > lastValue) {
                    ContentValues values = new ContentValues();
                    values.put("User_Big_Coin_Level", amount);
                    db.update("User", values, "User_Id=?", new String[]{userId});
                    db.close();
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets User_Name on the row whose User_Id exactly equals PreferenceManager.getUserCode(),
     * binding that row's own User_Id in the update.
     */
    public void updateName(String name) {
        synchronized ("dblock") {
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery("SELECT * FROM User", null);
            try {
                if (cursor.moveToFirst()) {
                    do {
                        if (cursor.getString(1).equals(PreferenceManager.getUserCode())) {
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("User_Name", name);
                            db.update("User", contentValues, "User_Id=?", new String[]{cursor.getString(1)});
                            db.close();
                            this.close();
                        }
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            cursor.close();
        }
    }

    /**
     * Returns the exact-match row's columns keyed by the KeyNames user keys. With no match the map
     * is empty; with several, each later row overwrites the earlier values. Read errors are logged
     * and whatever was filled in is returned.
     */
    public HashMap<String, String> getUser(String id) {
        HashMap<String, String> mapData = new HashMap<>();
        synchronized ("dblock") {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery("SELECT * FROM User", null);
            try {
                if (cursor.moveToFirst()) {
                    do {
                        if (cursor.getString(1).equals(id)) {
                            mapData.put(KeyNames.userIdKey, cursor.getString(1));
                            mapData.put(KeyNames.userNameKey, cursor.getString(2));
                            mapData.put(KeyNames.userImageKey, cursor.getString(3));
                            mapData.put(KeyNames.userChipsKey, cursor.getString(4));
                            mapData.put(KeyNames.userPlayedKey, cursor.getString(5));
                            mapData.put(KeyNames.userWonKey, cursor.getString(6));
                            mapData.put(KeyNames.userBigWinKey, cursor.getString(7));
                            mapData.put(KeyNames.userBigCoinLevelKey, cursor.getString(8));
                        }
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            cursor.close();
        }
        return mapData;
    }
}
