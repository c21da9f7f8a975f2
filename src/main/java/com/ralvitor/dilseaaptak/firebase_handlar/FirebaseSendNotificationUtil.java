/*
 * Sends push messages through the FCM HTTP send endpoint. sendFeedNotification looks up the feed
 * owner's fToken under Users, builds data with feed_id, message and sender_name (the extras
 * SingleFeedActivity reads), and hands it to sendNotification. sendNotification and sendMessage
 * each wrap a notification block, a data block, high priority and a registration_ids token list
 * into one JSON payload. They post it with postToFCM inside an AsyncTask's background work and
 * parse the reply in onPostExecute on the main thread. Errors are printed or logged and not passed
 * back to callers.
 */
package com.ralvitor.dilseaaptak.firebase_handlar;

import android.os.AsyncTask;
import android.util.Log;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.ralvitor.dilseaaptak.model.Feed;
import com.ralvitor.dilseaaptak.support.base.AppLog;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FirebaseSendNotificationUtil {

    /**
     * Sent in the Authorization header as "key=" followed by this value.
     */
    public static final String API_KEY = "YOUR_FCM_SERVER_KEY";
    /**
     * Read once when the class loads; the fcm.url system property overrides the default endpoint.
     */
    public static final String FCM_MESSAGE_URL = System.getProperty("fcm.url", "https://fcm.googleapis.com/fcm/send");

    public static void sendFeedNotification(final Feed feed, final String senderName, final String senderComment) {
        new AsyncTask<String, String, String>() {
            @Override
            protected String doInBackground(String... strings) {
                // The database call returns at once, so this task finishes with an empty string
                // almost immediately. The real work happens in the listener, which starts a second
                // AsyncTask through sendNotification.
                FirebaseDatabase.getInstance().getReference().child(Constant.FIRE_BASE_USER_TABLE)
                        .child(feed.getUid()).child("fToken").addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        try {
                            String token = dataSnapshot.getValue(String.class);
                            JSONObject notificationData = new JSONObject();
                            notificationData.put("feed_id", feed.getId());
                            notificationData.put("message", senderComment);
                            notificationData.put("sender_name", senderName);
                            ArrayList<String> tokens = new ArrayList<>();
                            // The owner's single token goes in a one-element list.
                            tokens.add(token);
                            sendNotification(tokens, "Dill se aap tak", senderName + " comment on your post.", notificationData, "com.ralvitor.feed");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
                return "";
            }
        }.execute();
    }

    public static void sendNotification(final ArrayList<String> userTokens, final String title, final String message, final JSONObject messageData, final String clickAction) {
        new AsyncTask<String, String, String>() {
            @Override
            protected String doInBackground(String... strings) {
                try {
                    JSONObject jPayload = new JSONObject();
                    JSONObject jNotification = new JSONObject();

                    jNotification.put("body", message);
                    jNotification.put("title", title);
                    jNotification.put("sound", "message_tone.mp3");
                    jNotification.put("click_action", clickAction);

                    // Populate the Payload object.
                    jPayload.put("notification", jNotification);
                    jPayload.put("data", messageData);
                    jPayload.put("priority", "high");
                    // The token list becomes the JSON array that FCM expects under
                    // registration_ids.
                    jPayload.put("registration_ids", new JSONArray(userTokens));

                    return postToFCM(jPayload.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A null result is skipped in onPostExecute.
                return null;
            }

            @Override
            protected void onPostExecute(String response) {
                if (response != null) {
                    try {
                        JSONObject resultJson = new JSONObject(response);
                        // The values are discarded. These calls only check that the reply has
                        // success and failure counts, and a missing key throws a JSONException
                        // that gets logged.
                        resultJson.getInt("success");
                        resultJson.getInt("failure");
                        AppLog.log(true, response);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        AppLog.log(true, e.getMessage());
                    }
                }
            }
        }.execute();
    }

    public static void sendMessage(final JSONArray tokens, final String title, final String message, final String id) {
        new AsyncTask<String, String, String>() {
            @Override
            protected String doInBackground(String... strings) {
                try {
                    JSONObject jPayload = new JSONObject();
                    JSONObject jNotification = new JSONObject();

                    jNotification.put("body", message);
                    jNotification.put("title", title);
                    // In org.json, putting a null value removes the key, so the payload carries no
                    // icon.
                    jNotification.put("icon", null);
                    jNotification.put("sound", "message_tone.mp3");
                    jNotification.put("click_action", "com.ralvitor.dilseaaptak_msg");

                    // Populate the Payload object.
                    JSONObject jData = new JSONObject();
                    jData.put("message", message);
                    jData.put("id", id);
                    jPayload.put("notification", jNotification);
                    jPayload.put("data", jData);
                    jPayload.put("priority", "high");
                    // The tokens are already a JSONArray and go in as given.
                    jPayload.put("registration_ids", tokens);

                    String result = postToFCM(jPayload.toString());
                    Log.d("Main Activity", "Result: " + result);
                    return result;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(String result) {
                if (result != null) {
                    try {
                        JSONObject resultJson = new JSONObject(result);
                        resultJson.getInt("success");
                        resultJson.getInt("failure");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.execute();
    }

    /**
     * Runs a blocking HTTP call on a new OkHttpClient, so it must be called off the main thread,
     * as both doInBackground methods do. string() reads the whole body, and an error reply is
     * returned as text that may then fail JSON parsing.
     */
    static String postToFCM(String bodyString) throws IOException {
        OkHttpClient mClient = new OkHttpClient();
        final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, bodyString);
        Request request = new Request.Builder()
                .url(FCM_MESSAGE_URL)
                .post(body)
                .addHeader("Authorization", "key=" + API_KEY)
                .build();
        Response response = mClient.newCall(request).execute();
        return response.body().string();
    }
}
