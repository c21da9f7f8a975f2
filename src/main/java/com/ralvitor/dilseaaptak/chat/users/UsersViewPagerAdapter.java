/*
 * Supplies the pages of FragmentUsers' cycling pager from the list it is given. The signed-in
 * user's coordinates are captured once in the constructor. instantiateItem inflates a fresh
 * user_cell_layout for each page and fills it with the same distance, last-seen, status, photo and
 * gender rules as UsersAdapter. It then adds the page to the container and returns it as its own
 * key, and destroyItem removes it.
 */
package com.ralvitor.dilseaaptak.chat.users;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.ralvitor.dilseaaptak.R;
import com.ralvitor.dilseaaptak.ads.AdsHelper;
import com.ralvitor.dilseaaptak.chat.profile.ProfileActivity;
import com.ralvitor.dilseaaptak.controller.AppController;
import com.ralvitor.dilseaaptak.model.User;
import com.ralvitor.dilseaaptak.utils.Utils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class UsersViewPagerAdapter extends PagerAdapter {

    private Context mContext;
    ArrayList<User> users;
    private final long latitude;
    private final long longitude;
    /**
     * Lives as long as this adapter; FragmentUsers builds a new adapter on each load, so the count
     * restarts at zero after every reload.
     */
    private long addShowCount;

    public UsersViewPagerAdapter(Context context, ArrayList<User> items) {
        mContext = context;
        users = items;
        // Coordinates are read once here, so a later change of the signed-in user's location shows
        // only in a new adapter.
        this.latitude = AppController.getInstance().getSignedInUser().getLatitude();
        this.longitude = AppController.getInstance().getSignedInUser().getLongitude();
    }

    @Override
    public Object instantiateItem(ViewGroup collection, int position) {
        ViewGroup layout = (ViewGroup) LayoutInflater.from(mContext)
                .inflate(R.layout.user_cell_layout, collection, false);
        // The page is added to the container before it is filled and is returned as the key that
        // isViewFromObject compares.
        collection.addView(layout);

        ImageView imgProfile = layout.findViewById(R.id.imgProfile);
        ImageView imgGender = layout.findViewById(R.id.imgGender);
        TextView txtName = layout.findViewById(R.id.txtName);
        TextView txtLastOnline = layout.findViewById(R.id.txtLastOnline);
        TextView txtDistance = layout.findViewById(R.id.txtDistance);
        User user = users.get(position);
        if(user.getLatitude()>0 && AppController.getInstance().getSignedInUser().getLatitude()>0)
        {
            txtDistance.setVisibility(View.VISIBLE);
            // Shown only when both latitudes are above zero; 'K' is the unit flag passed to
            // Utils.distance.
            txtDistance.setText(Utils.distance(user.getLatitude(),user.getLongitude(),latitude,longitude,'K')+" KM");
        }else {
            txtDistance.setVisibility(View.GONE);
        }
        if(user.getLastLogin()>0){
            txtLastOnline.setVisibility(View.VISIBLE);
            long different = System.currentTimeMillis() - user.getLastLogin();
            long minutesInMilli = 60*  1000L;
            long hoursInMilli = minutesInMilli * 60;
            long daysInMilli = hoursInMilli * 24;

            // Example: a last login 2 days 5 hours ago gives elapsedDays 2, so "2 Days" and
            // offline status; under an hour falls through to the minute check.
            long elapsedDays = different / daysInMilli;
            if(elapsedDays>0){
                // Status is written back into the User object and drives the name colours below.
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
                    // Truncated to whole minutes, so up to 10 minutes 59 seconds still counts as
                    // "Now".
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
            // Picasso loads the photo asynchronously; no spinner is used on pages.
            Picasso.get().load(user.getProfileUrl()).into(imgProfile);
        }else {
            // Any gender other than "male", ignoring case, gets the female pictures.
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
        if(user.isStatus()){
            txtName.setBackgroundColor(Color.parseColor("#55ff3b"));
            txtName.setTextColor(Color.BLACK);
        } else {
            txtName.setTextColor(Color.WHITE);
            txtName.setBackgroundColor(Color.parseColor("#000000"));
        }


        // The click handler captures this page's user, so each page opens its own profile.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Every fifth click shows an interstitial; if none was shown, retry on the next click
                addShowCount++;
                // Same five-click rule as UsersAdapter, but counted per adapter instance.
                if(addShowCount%5==0) {
                    // Requires the page's context to be an Activity.
                    if (!AdsHelper.getInstance((Activity) layout.getContext()).showInterstitialAd()) {
                        addShowCount--;
                    }
                }

                Intent intent = new Intent(layout.getContext(), ProfileActivity.class);
                intent.putExtra("id",user.getUid());
                layout.getContext().startActivity(intent);
            }
        });

        return layout;
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
        // The object given back is the page layout itself, so it can be removed directly.
        collection.removeView((View) view);
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity suffices because instantiateItem returns the page view as its key.
        return view == object;
    }

}
