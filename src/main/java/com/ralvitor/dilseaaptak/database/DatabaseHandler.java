/*
 * Keeps saved posts in a local SQLite table: savePost writes or overwrites a row by post id,
 * isPostSaved checks for it, deletePost removes it, and getSavedPosts reads every row back into
 * PostData, decoding the stored image.
 */
package com.ralvitor.dilseaaptak.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The saved posts (AppController.getDb()), one row per post id, the loaded image as a PNG blob.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    public DatabaseHandler(Context context) {
        // File posts.db at schema version 1; onCreate makes the table the first time it is opened.
        super(context, "posts.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE saved (id TEXT PRIMARY KEY, text TEXT, img TEXT, bitmap BLOB)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public boolean isPostSaved(String id) {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT 1 FROM saved WHERE id = ?", new String[]{id});
        // moveToFirst is true only when a row matched, so one row counts as saved.
        boolean saved = cursor.moveToFirst();
        cursor.close();
        return saved;
    }

    /**
     * With an image kept, img is stored empty: CategoryAdapter shows the stored bitmap only then.
     */
    public void savePost(PostData post) {
        byte[] image = null;
        if (post.getBitmap() != null) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality argument has no effect.
            post.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, stream);
            image = stream.toByteArray();
        }
        // INSERT OR REPLACE overwrites a row with the same id, so saving twice keeps one row; the
        // values follow the column order id, text, img, bitmap.
        getWritableDatabase().execSQL("INSERT OR REPLACE INTO saved VALUES (?, ?, ?, ?)",
                new Object[]{post.getId(), post.getDesc(), image == null ? post.getImg() : "", image});
    }

    public void deletePost(String id) {
        getWritableDatabase().execSQL("DELETE FROM saved WHERE id = ?", new Object[]{id});
    }

    public List<PostData> getSavedPosts() {
        List<PostData> posts = new ArrayList<>();
        Cursor cursor = getReadableDatabase().rawQuery("SELECT id, text, img, bitmap FROM saved", null);
        while (cursor.moveToNext()) {
            PostData post = new PostData(cursor.getString(0), cursor.getString(1), cursor.getString(2));
            byte[] image = cursor.getBlob(3);
            // A post saved without a bitmap has a NULL blob and comes back with only its img text.
            if (image != null) {
                post.setBitmap(BitmapFactory.decodeByteArray(image, 0, image.length));
            }
            posts.add(post);
        }
        cursor.close();
        return posts;
    }
}
