/*
 * Renders users as RecyclerView rows from user_cell_layout. setUsers holds the given list,
 * captures the signed-in user's coordinates and redraws every row. ViewHolder.onBind then fills
 * the name, distance, last-seen text, status colours, photo and gender icon. A row click opens
 * ProfileActivity with the user's uid as the "id" extra, and every fifth click across all rows
 * also tries an interstitial ad.
 */
package com.ralvitor.dilseaaptak.chat.users;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvitor.dilseaaptak.R;
import com.ralvitor.dilseaaptak.ads.AdsHelper;
import com.ralvitor.dilseaaptak.chat.profile.ProfileActivity;
import com.ralvitor.dilseaaptak.controller.AppController;
import com.ralvitor.dilseaaptak.model.User;
import com.ralvitor.dilseaaptak.utils.Utils;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class UsersAdapter extends RecyclerView.Adapter {

    /**
     * Starts empty, so the list shows no rows until setUsers.
     */
    ArrayList<User> users = new ArrayList<>();
    /**
     * Captured in setUsers from the signed-in user and used for every row's distance.
     */
    private long latitude,longitude;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).
                inflate(R.layout.user_cell_layout,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.onBind(users.get(position));
    }

    /**
     * One counter per adapter, shared by all rows through the inner ViewHolder class.
     */
    private long addShowCount;

    @Override
    public int getItemCount() {
        return users.size();
    }

    public void setUsers(ArrayList<User> users) {
        // The given list itself is held, not copied.
        this.users = users;
        this.latitude = AppController.getInstance().getSignedInUser().getLatitude();
        this.longitude = AppController.getInstance().getSignedInUser().getLongitude();
        // Redraws all rows, since the whole list may have changed.
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        private final ImageView imgProfile;
        private final TextView txtName;
        private final ImageView imgGender;
        private final TextView txtLastOnline;
        private final TextView txtDistance;
        /**
         * The last user bound, read by the click listener, so a recycled row opens the profile it
         * currently shows.
         */
        private User user;
        private final ProgressBar progressBar;
        public ViewHolder(View itemView) {
            super(itemView);

            imgProfile = itemView.findViewById(R.id.imgProfile);
            txtName = itemView.findViewById(R.id.txtName);
            imgGender = itemView.findViewById(R.id.imgGender);
            txtLastOnline = itemView.findViewById(R.id.txtLastOnline);
            txtDistance = itemView.findViewById(R.id.txtDistance);
            progressBar = itemView.findViewById(R.id.progressBarImageLoading);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every fifth click shows an interstitial; if none was shown, retry on the next click
                    addShowCount++;
                    // Example: clicks 1 to 4 show nothing; click 5 tries an ad, and if none shows
                    // the counter drops back to 4, so click 6 tries again. The profile opens on
                    // every click either way.
                    if(addShowCount%5==0) {
                        // Requires the row's context to be an Activity.
                        if (!AdsHelper.getInstance((Activity) itemView.getContext()).showInterstitialAd()) {
                            addShowCount--;
                        }
                    }

                    Intent intent = new Intent(itemView.getContext(), ProfileActivity.class);
                    intent.putExtra("id",user.getUid());
                    itemView.getContext().startActivity(intent);
                }
            });
        }

        void onBind(User user){
            this.user = user;
            // Distance is shown only when both the listed and the signed-in user have a latitude
            // above zero.
            if(user.getLatitude()>0 && AppController.getInstance().getSignedInUser().getLatitude()>0)
            {
                txtDistance.setVisibility(View.VISIBLE);
                // The 'K' unit flag goes to Utils.distance and the text gets a " KM" suffix.
                txtDistance.setText(Utils.distance(user.getLatitude(),user.getLongitude(),latitude,longitude,'K')+" KM");
            }else {
                txtDistance.setVisibility(View.GONE);
            }
            if(user.getLastLogin()>0){
                txtLastOnline.setVisibility(View.VISIBLE);
                // Example: 3 hours 20 minutes since last login gives 0 days and 3 hours, so "3
                // Hours"; 7 minutes gives "Now" and online status; 12 minutes gives "12 Minutes".
                long different = System.currentTimeMillis() - user.getLastLogin();
                long minutesInMilli = 60*  1000L;
                long hoursInMilli = minutesInMilli * 60;
                long daysInMilli = hoursInMilli * 24;

                long elapsedDays = different / daysInMilli;
                if(elapsedDays>0){
                    // Status is written back into the User object and decides the name colours
                    // below.
                    user.setStatus(false);
                    txtLastOnline.setText(elapsedDays+" Days");

                } else {
                    different = different % daysInMilli;
                    long elapsedHours = different / hoursInMilli;
                    if(elapsedHours>0){
                        user.setStatus(false);
                        txtLastOnline.setText(elapsedHours+" Hours");
                    } else {
                        different = different % hoursInMilli;
                        // Truncated to whole minutes, so up to 10 minutes 59 seconds still counts
                        // as "Now".
                        long elapsedMinutes = different / minutesInMilli;

                        // Seen within the last 10 minutes counts as online
                        if(elapsedMinutes>10){
                            user.setStatus(false);
                            txtLastOnline.setText(elapsedMinutes+" Minutes");
                        } else {
                            user.setStatus(true);
                            txtLastOnline.setText("Now");
                        }
                    }
                }

            }else {
                txtLastOnline.setVisibility(View.GONE);
            }
            txtName.setText(user.getUserName());
            if(user.getProfileUrl()!=null && user.getProfileUrl().length()>0){
                // The spinner shows while Picasso loads and is hidden in onSuccess.
                progressBar.setVisibility(View.VISIBLE);
                Picasso.get()
                        .load(user.getProfileUrl())
                        .into(imgProfile, new Callback() {
                            @Override
                            public void onSuccess() {
                                progressBar.setVisibility(View.GONE);
                            }

                            @Override
                            public void onError(Exception e) { }
                        });
            }else {
                // A recycled row may still be loading the previous user's picture.
                Picasso.get().cancelRequest(imgProfile);
                progressBar.setVisibility(View.GONE);
                // Any gender other than "male", ignoring case, gets the female picture; the gender
                // must be non-null.
                if(user.getGender().compareToIgnoreCase("male")==0){
                    imgProfile.setImageResource(R.drawable.male);
                }else {
                    imgProfile.setImageResource(R.drawable.female);
                }
            }
            if(user.getGender().compareToIgnoreCase("male")==0){
                imgGender.setImageResource(R.drawable.masculine);
            } else {
                imgGender.setImageResource(R.drawable.femenine);
            }

            // For a user with no last login, the colours follow whatever status the object already
            // held.
            if(user.isStatus()){
                txtName.setBackgroundColor(Color.parseColor("#55ff3b"));
                txtName.setTextColor(Color.BLACK);
            } else {
                txtName.setTextColor(Color.WHITE);
                txtName.setBackgroundColor(Color.parseColor("#000000"));
            }

        }
    }
}
