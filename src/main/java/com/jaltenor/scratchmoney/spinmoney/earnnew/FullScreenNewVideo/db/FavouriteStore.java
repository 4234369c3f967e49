/*
 * Keeps three local lists of videos in one SQLite database (favourites, downloads and watched),
 * each a table keyed by the video id as text. Writes use INSERT OR REPLACE, so recording an id
 * again overwrites that row; reads walk a whole table in rowid order and map each row to a model
 * object by column position. The helper opens the database on the first get…Database call and
 * creates all three tables then, at version 1. Each read opens and closes its own cursor.
 */
package com.jaltenor.scratchmoney.spinmoney.earnnew.FullScreenNewVideo.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jaltenor.scratchmoney.spinmoney.earnnew.FullScreenNewVideo.model.SmallVideoItem;
import com.jaltenor.scratchmoney.spinmoney.earnnew.FullScreenNewVideo.model.SmallVideoItem2;
import com.jaltenor.scratchmoney.spinmoney.earnnew.FullScreenNewVideo.model.VideoListItem;

import java.util.ArrayList;

/**
 * The favourite, downloaded and watched videos, kept by id in SQLite. A video stands once in
 * each list; recording it again updates its row.
 */
public class FavouriteStore extends SQLiteOpenHelper {

    public FavouriteStore(Context context) {
        super(context, "videos.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Only favourites has a views column; getFavouriteVideos reads it as the fifth column.
        db.execSQL("CREATE TABLE favourites (id TEXT PRIMARY KEY, url TEXT, thumb TEXT, title TEXT, views TEXT)");
        db.execSQL("CREATE TABLE downloads (id TEXT PRIMARY KEY, url TEXT, thumb TEXT, title TEXT)");
        db.execSQL("CREATE TABLE watched (id TEXT PRIMARY KEY, url TEXT, thumb TEXT, title TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * True when a row with this id exists; since id is the primary key there is at most one.
     */
    public boolean isFavourite(String id) {
        Cursor c = getReadableDatabase().rawQuery("SELECT 1 FROM favourites WHERE id = ?", new String[]{id});
        boolean found = c.moveToFirst();
        c.close();
        return found;
    }

    public void addFavourite(String id, String url, String thumb, String title, String views) {
        getWritableDatabase().execSQL("INSERT OR REPLACE INTO favourites (id, url, thumb, title, views) VALUES (?, ?, ?, ?, ?)",
                new Object[]{id, url, thumb, title, views});
    }

    /**
     * Removing an id that is not stored deletes nothing and raises no error.
     */
    public void removeFavourite(String id) {
        getWritableDatabase().execSQL("DELETE FROM favourites WHERE id = ?", new Object[]{id});
    }

    public void saveDownload(String id, String url, String thumb, String title) {
        record("downloads", id, url, thumb, title);
    }

    public void saveWatched(String id, String url, String thumb, String title) {
        record("watched", id, url, thumb, title);
    }

    /**
     * The table name is joined into the SQL text while the four values are bound as parameters;
     * saveDownload and saveWatched are the callers here, each with a fixed name.
     */
    private void record(String table, String id, String url, String thumb, String title) {
        getWritableDatabase().execSQL("INSERT OR REPLACE INTO " + table + " (id, url, thumb, title) VALUES (?, ?, ?, ?)",
                new Object[]{id, url, thumb, title});
    }

    /**
     * Columns come back in CREATE order (id, url, thumb, title, views), which the positional
     * getString calls rely on; for example the row ("12", url, thumb, "Old Letters", "910")
     * becomes a VideoListItem whose getViews() is "910".
     */
    public ArrayList<VideoListItem> getFavouriteVideos() {
        ArrayList<VideoListItem> list = new ArrayList<>();
        Cursor c = rows("favourites");
        while (c.moveToNext())
            list.add(new VideoListItem(c.getString(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4)));
        c.close();
        return list;
    }

    public ArrayList<SmallVideoItem> getDownloadedVideos() {
        ArrayList<SmallVideoItem> list = new ArrayList<>();
        Cursor c = rows("downloads");
        while (c.moveToNext())
            list.add(new SmallVideoItem(c.getString(0), c.getString(1), c.getString(2), c.getString(3)));
        c.close();
        return list;
    }

    public ArrayList<SmallVideoItem2> getWatchedVideos() {
        ArrayList<SmallVideoItem2> list = new ArrayList<>();
        Cursor c = rows("watched");
        while (c.moveToNext())
            list.add(new SmallVideoItem2(c.getString(0), c.getString(1), c.getString(2), c.getString(3)));
        c.close();
        return list;
    }

    /**
     * SELECT * depends on the column order of the CREATE statements. ORDER BY rowid gives
     * insertion order, and because REPLACE deletes the old row and inserts a new one, recording an
     * existing id again moves it to the end of its list.
     */
    private Cursor rows(String table) {
        return getReadableDatabase().rawQuery("SELECT * FROM " + table + " ORDER BY rowid", null);
    }
}
