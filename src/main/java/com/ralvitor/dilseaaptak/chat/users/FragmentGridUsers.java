/*
 * Shows every other user in a two-column grid, kept live from the Firebase "Users" node and
 * narrowed by a gender filter stored in AppPref. loadData builds a new query and attaches the
 * single shared eventListener, after removing it from the old query. The listener rebuilds the
 * adapter's list on each change. The filter dialog saves the choice on each tick, and on confirm
 * it reloads this grid and every FragmentUsers in the same fragment manager.
 */
package com.ralvitor.dilseaaptak.chat.users;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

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
import java.util.List;

public class FragmentGridUsers extends Fragment {

    private Unbinder unbinder;

    @BindView(R.id.recyclerView)
    protected RecyclerView mRecycleView;
    @BindView(R.id.loadingView)
    protected ConstraintLayout loadingView;
    private UsersAdapter adapter;
    /**
     * The query that eventListener is currently attached to, kept so the listener can be detached
     * before a reload or on destroy.
     */
    private Query query;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chats, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    private void init() {
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        mRecycleView.setLayoutManager(layoutManager);
        mRecycleView.setItemAnimator(new DefaultItemAnimator());
        adapter = new UsersAdapter();
        mRecycleView.setAdapter(adapter);
        loadData();
    }

    public void filter() {
        // Returns early if the fragment is not attached, since both the dialog and AppPref need a
        // context.
        if (getContext() == null) return;
        final Dialog dialog = new Dialog(getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.filter_layout, null);

        CheckBox cbMale = view.findViewById(R.id.cbMale);
        CheckBox cbFemale = view.findViewById(R.id.cbFemale);

        ImageView imgFemale = view.findViewById(R.id.imgFemale);
        ImageView imgMale = view.findViewById(R.id.imgMale);

        setFilterView(cbMale, cbFemale, imgFemale, imgMale);
        // filter values: 1 = male, 2 = female, 3 = both
        cbMale.setOnClickListener(v -> {
            // Maps the boxes after the click: both ticked give 3, Male alone gives 1, and anything
            // else gives 2. Unticking the only ticked box stores 2, and setFilterView then ticks
            // Female again.
            AppPref.getInstance(getContext()).putFilterData(cbMale.isChecked() && cbFemale.isChecked() ? 3 : cbMale.isChecked() ? 1 : 2);
            setFilterView(cbMale, cbFemale, imgFemale, imgMale);
        });

        cbFemale.setOnClickListener(v -> {
            // Uses the same mapping as the Male box, so either click saves the state of both
            // boxes.
            AppPref.getInstance(getContext()).putFilterData(cbMale.isChecked() && cbFemale.isChecked() ? 3 : cbMale.isChecked() ? 1 : 2);
            setFilterView(cbMale, cbFemale, imgFemale, imgMale);
        });

        view.findViewById(R.id.btnFilter).setOnClickListener(v -> {
            if (!cbMale.isChecked() && !cbFemale.isChecked()) {
                Toast.makeText(getContext(), "Please select at-least one option...", Toast.LENGTH_SHORT).show();
                return;
            }
            // The filter is already saved on each click; this button reloads both users tabs and
            // closes.
            loadData();
            // Other users tabs hosted in the same fragment manager are refreshed too, so they
            // follow the new filter.
            for (Fragment fragment : getParentFragmentManager().getFragments()) {
                if (fragment instanceof FragmentUsers) ((FragmentUsers) fragment).loadData();
            }
            dialog.dismiss();
        });

        dialog.setContentView(view, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT
                , LinearLayout.LayoutParams.WRAP_CONTENT));
        dialog.getWindow().getDecorView().setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT
                , LinearLayout.LayoutParams.WRAP_CONTENT));
        dialog.show();
    }

    /**
     * Redraws the boxes and the green or gray circles from the stored filter. A value other than
     * 1, 2 or 3 leaves the boxes and backgrounds unchanged, while the 20 dp padding is reapplied
     * every time.
     */
    private void setFilterView(CheckBox cbMale, CheckBox cbFemale, ImageView imgFemale, ImageView imgMale) {
        switch (AppPref.getInstance(getContext()).getFilter()) {
            case 1:
                imgMale.setBackgroundResource(R.drawable.green_circle);
                imgFemale.setBackgroundResource(R.drawable.gray_circle);
                cbMale.setChecked(true);
                cbFemale.setChecked(false);
                break;
            case 2:
                imgMale.setBackgroundResource(R.drawable.gray_circle);
                imgFemale.setBackgroundResource(R.drawable.green_circle);
                cbMale.setChecked(false);
                cbFemale.setChecked(true);
                break;

            case 3:
                imgMale.setBackgroundResource(R.drawable.green_circle);
                imgFemale.setBackgroundResource(R.drawable.green_circle);
                cbMale.setChecked(true);
                cbFemale.setChecked(true);
                break;
        }
        int padding = Utils.dpToPx(20);
        imgFemale.setPadding(padding, padding, padding, padding);
        imgMale.setPadding(padding, padding, padding, padding);
    }

    @Override
    public void onDestroy() {
        // Detaches the live listener so database changes stop reaching this fragment once it is
        // destroyed.
        query.removeEventListener(eventListener);
        unbinder.unbind();
        super.onDestroy();
    }

    void loadData() {

        // Removing the listener first keeps exactly one attached. Without this, each reload would
        // leave the old query still feeding the adapter.
        if (query != null && eventListener != null) {
            query.removeEventListener(eventListener);
        }
        loadingView.setVisibility(View.VISIBLE);

        query = FirebaseDatabase.getInstance()
                .getReference()
                .child("Users");

        // Filter 1 keeps gender "Male" and 2 keeps "Female". A value of 3, or any other value,
        // leaves the query on all of Users.
        switch (AppPref.getInstance(getContext()).getFilter()) {
            case 1:
                query = query.orderByChild("gender")
                        .equalTo("Male");
                break;
            case 2:
                query = query.orderByChild("gender")
                        .equalTo("Female");
                break;
        }
        query.addValueEventListener(eventListener);
    }

    /**
     * One listener instance is shared by every query loadData builds, which lets
     * removeEventListener detach it from the previous query.
     */
    private ValueEventListener eventListener = new ValueEventListener() {
        @Override
        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
            // Updates can still arrive after the fragment is detached; they are dropped here.
            if (!isAdded()) return;
            if (loadingView != null)
                loadingView.setVisibility(View.GONE);
            // With no matching data, the adapter gets an empty list.
            if (dataSnapshot.exists()) {

                String myUid = FirebaseAuth.getInstance().getCurrentUser()
                        .getUid();
                ArrayList<User> users = new ArrayList<>();
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    User user = snapshot.getValue(User.class);
                    try {
                        // Skips the signed-in user. A child whose value or uid is null throws here
                        // and is left out.
                        if (user.getUid().compareTo(myUid) != 0) {
                            users.add(user);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Collections.sort is stable, so shuffling first puts users that compare equal in
                // a random order on each update.
                Collections.shuffle(users);
                Collections.sort(users);

                adapter.setUsers(users);
            } else {
                adapter.setUsers(new ArrayList<>());
            }
        }

        @Override
        public void onCancelled(@NonNull DatabaseError databaseError) {
            // A cancelled read hides the spinner but keeps whatever list the adapter already has.
            if (loadingView != null)
                loadingView.setVisibility(View.GONE);
        }
    };
}
