/*
 * Shows other users as pages of a horizontally cycling pager. The users come from the "Users" node
 * of Firebase Realtime Database and are narrowed by a gender filter stored through AppPref. After
 * ButterKnife binds the views, onViewCreated configures the pager and calls loadData. loadData
 * detaches the shared listener from the previous query, shows the loading overlay and starts one
 * read. The listener hides the overlay, drops the signed-in user, sorts the rest and installs a
 * new UsersViewPagerAdapter. filter() opens a dialog whose checkboxes save the filter on each
 * click; its button reloads this fragment and any FragmentGridUsers in the same fragment manager.
 */
package com.ralvitor.dilseaaptak.chat.users;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gigamole.infinitecycleviewpager.HorizontalInfiniteCycleViewPager;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.ralvitor.dilseaaptak.R;
import com.ralvitor.dilseaaptak.model.User;
import com.ralvitor.dilseaaptak.utils.AppPref;
import com.ralvitor.dilseaaptak.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;

public class FragmentUsers extends Fragment {

    /**
     * Set by ButterKnife in onCreateView and set back to null by the unbind in onDestroy.
     */
    @BindView(R.id.hicvp) protected HorizontalInfiniteCycleViewPager infiniteCycleViewPager;
    @BindView(R.id.loadingView) protected ConstraintLayout loadingView;
    private Unbinder unbinder;
    private UsersViewPagerAdapter adapter;
    /**
     * The query of the latest loadData call, kept so the next call can detach the shared listener
     * from it before replacing it.
     */
    private Query query;

    /**
     * One listener instance serves every load; loadData registers it for a single value, so it
     * fires once per load and later database changes do not reach the pager.
     */
    private ValueEventListener eventListener = new ValueEventListener() {

        @Override
        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
            // A response can arrive after the fragment has left its host; without a host
            // getContext returns null, so nothing is rendered then.
            if(!isAdded()){
                return;
            }
            if(loadingView!=null){
                loadingView.setVisibility(View.GONE);
            }
            // When nothing matches, an empty adapter replaces the previous one.
            if(dataSnapshot.exists()){
                // Requires a signed-in Firebase user; each child's uid is compared with this one.
                String currUserUid = FirebaseAuth.getInstance().getCurrentUser().getUid();
                ArrayList<User> items = new ArrayList<>();
                // Skip the signed-in user
                for(DataSnapshot d:dataSnapshot.getChildren()){
                    User user = d.getValue(User.class);
                    if(user.getUid().compareTo(currUserUid)!=0){
                        items.add(user);
                    }
                }
                Collections.sort(items);
                // A new adapter per response replaces the old one instead of updating it.
                infiniteCycleViewPager.setAdapter(new UsersViewPagerAdapter(getContext(),items));
            } else {
                infiniteCycleViewPager.setAdapter(new UsersViewPagerAdapter(getContext(),new ArrayList<>()));
            }
        }

        @Override
        public void onCancelled(@NonNull DatabaseError databaseError) {
            // A failed read only hides the overlay; the pager keeps whichever adapter it had.
            if(loadingView!=null){
                loadingView.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Fragments are recreated by the framework through a public no-argument constructor.
     */
    public FragmentUsers() { }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_users, container, false);
        // The Unbinder is kept so onDestroy can clear the bound fields.
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    private void init(){
        infiniteCycleViewPager.setAdapter(adapter);
        // Scroll duration 500 with linear motion; pages scale between 0.5 and 0.8 of full size.
        infiniteCycleViewPager.setScrollDuration(500);
        infiniteCycleViewPager.setInterpolator(new LinearInterpolator());
        infiniteCycleViewPager.setMediumScaled(true);
        infiniteCycleViewPager.setMaxPageScale(0.8f);
        infiniteCycleViewPager.setMinPageScale(0.5f);
        infiniteCycleViewPager.setCenterPageScaleOffset(30f);
        infiniteCycleViewPager.setMinPageScaleOffset(5f);
        loadData();
    }

    /**
     * Every checkbox click stores the filter at once. The Filter button only reloads the users of
     * both users tabs and closes the dialog.
     */
    public void filter() {
        // A new dialog is built on each call; the only state carried between openings is the
        // stored filter.
        Dialog dialog = new Dialog(getContext());
        View sheetView = LayoutInflater.from(getContext()).inflate(R.layout.filter_layout, null);
        CheckBox cbMale = sheetView.findViewById(R.id.cbMale);
        CheckBox cbFemale = sheetView.findViewById(R.id.cbFemale);
        ImageView imgFemale = sheetView.findViewById(R.id.imgFemale);
        ImageView imgMale = sheetView.findViewById(R.id.imgMale);
        setFilterView(cbMale,cbFemale,imgFemale,imgMale);

        // Filter values: 1 = male, 2 = female, 3 = both
        cbMale.setOnClickListener(v -> {
            // Both boxes checked store 3, only male stores 1, anything else stores 2, including
            // both unchecked. Example: with only male checked, unchecking it leaves both boxes
            // clear, 2 is stored, and setFilterView then checks female, so one box always ends
            // checked.
            int value = 0;
            if(cbMale.isChecked() && cbFemale.isChecked()){
                value = 3;
            }
            else if(cbMale.isChecked()){
                value = 1;
            } else {
                value = 2;
            }
            AppPref.getInstance(getContext()).putFilterData(value);
            setFilterView(cbMale,cbFemale,imgFemale,imgMale);
        });
        cbFemale.setOnClickListener(v -> {
            int value = 0;
            if(cbMale.isChecked() && cbFemale.isChecked()){
                value = 3;
            }
            else if(cbMale.isChecked()){
                value = 1;
            } else {
                value = 2;
            }
            AppPref.getInstance(getContext()).putFilterData(value);
            setFilterView(cbMale,cbFemale,imgFemale,imgMale);
        });
        sheetView.findViewById(R.id.btnFilter)
                .setOnClickListener(v -> {
                    // Reloads only when at least one box is checked; otherwise the dialog stays
                    // open with a hint.
                    if(cbMale.isChecked() || cbFemale.isChecked()) {
                        loadData();
                        // The grid tab shows the same stored filter.
                        for(Fragment fragment:getParentFragmentManager().getFragments()){
                            // Siblings are found through the parent fragment manager, so only
                            // fragments it holds are refreshed.
                            if(fragment instanceof FragmentGridUsers) ((FragmentGridUsers) fragment).loadData();
                        }
                        dialog.dismiss();
                    } else {
                        Toast.makeText(getContext(), "Please select at-least one option...", Toast.LENGTH_SHORT).show();
                    }
                });

        dialog.setContentView(sheetView,
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
                        , LinearLayout.LayoutParams.WRAP_CONTENT));
        dialog.getWindow().getDecorView().setLayoutParams(
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
                , LinearLayout.LayoutParams.WRAP_CONTENT));
        dialog.show();
    }

    private void setFilterView(CheckBox cbMale, CheckBox cbFemale, ImageView imgFemale, ImageView imgMale) {
        // Values other than 1, 2 and 3 match no case and leave boxes and backgrounds as they were;
        // the 20 dp padding is applied every time.
        int value = AppPref.getInstance(getContext()).getFilter();
        switch (value){
            case 3:
                imgMale.setBackgroundResource(R.drawable.green_circle);
                imgFemale.setBackgroundResource(R.drawable.green_circle);
                cbMale.setChecked(true);
                cbFemale.setChecked(true);
                break;
            case 2:
                imgMale.setBackgroundResource(R.drawable.gray_circle);
                imgFemale.setBackgroundResource(R.drawable.green_circle);
                cbMale.setChecked(false);
                cbFemale.setChecked(true);
                break;
            case 1:
                imgMale.setBackgroundResource(R.drawable.green_circle);
                imgFemale.setBackgroundResource(R.drawable.gray_circle);
                cbMale.setChecked(true);
                cbFemale.setChecked(false);
                break;
        }
        int padding = Utils.dpToPx(20);
        imgFemale.setPadding(padding,padding,padding,padding);
        imgMale.setPadding(padding,padding,padding,padding);
    }

    @Override
    public void onDestroy() {
        // After this the bound fields are null; a second unbind would throw.
        unbinder.unbind();
        super.onDestroy();
    }

    void loadData(){
        // Detaches the shared listener from the previous query, if any, before a new one is built.
        if(query!=null){
            if(eventListener!=null){
                query.removeEventListener(eventListener);
            }
        }
        loadingView.setVisibility(View.VISIBLE);
        query = FirebaseDatabase.getInstance().getReference()
                .child("Users");
        // 1 filters gender to "Male", 2 to "Female", and any other value, such as 3 for both,
        // reads the whole Users node.
        int filter = AppPref.getInstance(getContext()).getFilter();
        if(filter==1){
            query = query.orderByChild("gender").equalTo("Male");
        }else if(filter==2) {
            query = query.orderByChild("gender").equalTo("Female");
        }
        // One read per call; showing changes again requires another loadData.
        query.addListenerForSingleValueEvent(eventListener);
    }
}
