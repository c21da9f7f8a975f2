package com.ralvitor.dilseaaptak.database;

import android.graphics.Bitmap;

/**
 * One post: read by Gson from a category's array in Post.json ({"id", "desc", "img"}) or from the
 * saved-posts store, which also keeps the loaded image. The bitmap is transient, so Gson skips it.
 */
public class PostData {
    private String id;
    private String desc;
    private String img = "";
    private transient Bitmap bitmap;

    public PostData() {
    }

    PostData(String id, String desc, String img) {
        this.id = id;
        this.desc = desc;
        this.img = img;
    }

    public String getId() {
        return id;
    }

    public String getDesc() {
        return desc;
    }

    public String getImg() {
        return img;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
