package com.ralvitor.dilseaaptak.controller;

import com.ralvitor.dilseaaptak.database.DatabaseHandler;
import com.ralvitor.dilseaaptak.model.User;
import com.ralvitor.dilseaaptak.support.base.CoreApp;

/**
 * The application named in the manifest. Holds the signed-in user's record once it is loaded
 * and the local store of saved posts.
 */
public class AppController extends CoreApp {

    private User user;
    private DatabaseHandler db;

    public static AppController getInstance() {
        return (AppController) CoreApp.getInstance();
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * The signed-in user's record, or null until one has been set. (Not getUser: Context has one.)
     */
    public User getSignedInUser() {
        return user;
    }

    public DatabaseHandler getDb() {
        if (db == null) {
            db = new DatabaseHandler(this);
        }
        return db;
    }
}
