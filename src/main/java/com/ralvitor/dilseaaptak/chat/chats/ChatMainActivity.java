/*
 * Drives the chat home screen: at creation it wires the drawer, the search box and the banner,
 * then either asks LoginActivity for a sign-in or reads the user's record from the realtime
 * database. Once the record arrives it is stored in AppController, shown in the header, and the
 * three-tab pager is built; the filter button and search box act on those tabs' fragments. Login
 * and invite results come back through onActivityResult, where a refused login closes the screen
 * and sent invitations add coins to the stored user.
 */
package com.ralvitor.dilseaaptak.chat.chats;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.appinvite.AppInviteInvitation;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.ralvitor.dilseaaptak.R;
import com.ralvitor.dilseaaptak.chat.chats.all_chats.FragmentUsersChat;
import com.ralvitor.dilseaaptak.chat.chats.user_chat.UserChatActivity;
import com.ralvitor.dilseaaptak.chat.login_signup.LoginActivity;
import com.ralvitor.dilseaaptak.chat.profile.ProfileActivity;
import com.ralvitor.dilseaaptak.chat.users.FragmentGridUsers;
import com.ralvitor.dilseaaptak.chat.users.FragmentUsers;
import com.ralvitor.dilseaaptak.controller.AppController;
import com.ralvitor.dilseaaptak.firebase_handlar.Constant;
import com.ralvitor.dilseaaptak.model.User;

/**
 * Chat home: tabs of users (pager, grid) and of conversations, with the signed-in user's picture,
 * name and coins. Signed out, LoginActivity comes first; skipping it closes this screen.
 */
public class ChatMainActivity extends AppCompatActivity {

    /**
     * Request codes that tell the login and invite results apart in onActivityResult.
     */
    public static final int REQUEST_LOGIN = 1;
    public static final int REQUEST_INVITE = 123;

    @BindView(R.id.imgProfile)
    protected ImageView imgProfile;
    @BindView(R.id.btnFilter)
    protected ImageView btnFilter;
    @BindView(R.id.txtName)
    protected TextView txtName;
    @BindView(R.id.edtSearch)
    protected EditText edtSearch;
    @BindView(R.id.imgHeart)
    protected ImageView imgHeart;
    @BindView(R.id.txtCoins)
    protected TextView txtCoins;
    @BindView(R.id.toolbar)
    protected Toolbar toolbar;
    @BindView(R.id.drawer_layout)
    protected DrawerLayout mDrawer;
    @BindView(R.id.viewPager)
    protected ViewPager viewPager;
    @BindView(R.id.tabLayout)
    protected TabLayout tabLayout;
    @BindView(R.id.adView)
    protected AdView mAdView;

    /**
     * Fragments are made once with the activity, so the search watcher and the filter button reach
     * the same instances the pager shows.
     */
    private final FragmentUsers fragmentUsers = new FragmentUsers();
    private final FragmentGridUsers fragmentGridUsers = new FragmentGridUsers();
    private final FragmentUsersChat fragmentUsersChat = new FragmentUsersChat();
    /**
     * Set when the user record is read; stays null while signed out, which keeps onResume from
     * refreshing the header.
     */
    private String uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_main);
        ButterKnife.bind(this);

        // The same string serves as the drawer's open and close descriptions.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, mDrawer, toolbar, R.string.app_name, R.string.app_name);
        mDrawer.addDrawerListener(toggle);
        toggle.syncState();
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke filters only the chats fragment, with the whole current text.
                fragmentUsersChat.filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mAdView.loadAd(new AdRequest.Builder().build());

        if (FirebaseAuth.getInstance().getCurrentUser() == null) {
            Intent intent = new Intent(this, LoginActivity.class);
            // isSkipEnable lets the login screen be left without signing in; any result other than
            // RESULT_OK then finishes this screen.
            intent.putExtra("isSkipEnable", true);
            startActivityForResult(intent, REQUEST_LOGIN);
        } else {
            loadUser();
        }
    }

    /**
     * The user adapters read the signed-in user's position from AppController, so the tabs are
     * made only once the record is there.
     */
    private void loadUser() {
        uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        FirebaseDatabase.getInstance().getReference(Constant.FIRE_BASE_USER_TABLE).child(uid)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        // isFinishing drops a reply that arrives after the screen was closed, for
                        // example after logout; a missing record leaves the header and tabs empty.
                        if (dataSnapshot.exists() && !isFinishing()) {
                            // The record must be in AppController before showUser, which reads it
                            // back from there.
                            AppController.getInstance().setUser(dataSnapshot.getValue(User.class));
                            showUser();
                            initPager();
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {

                    }
                });
    }

    private void showUser() {
        User user = AppController.getInstance().getSignedInUser();
        txtName.setText(user.getUserName());
        txtCoins.setText(String.valueOf(user.getCoins()));
        User.loadImage(imgProfile, user.getProfileUrl(), user.getGender());
    }

    private void initPager() {
        // This order fixes the positions filter() checks: 0 users, 1 grid, 2 chats.
        final Fragment[] fragments = {fragmentUsers, fragmentGridUsers, fragmentUsersChat};
        final String[] titles = {"Users", "Grid", "Chats"};
        // With three pages the limit is 2, so all three fragments stay attached once created.
        viewPager.setOffscreenPageLimit(fragments.length - 1);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Other screens spend or earn coins on the shared user.
        User user = AppController.getInstance().getSignedInUser();
        // uid is null until loadUser runs, so a user set by another screen before then isn't
        // shown; the equals check also skips a record of another account.
        if (user != null && user.getUid().equals(uid)) {
            showUser();
        }
    }

    @OnClick(R.id.imgProfile)
    void openProfile() {
        Intent intent = new Intent(this, ProfileActivity.class);
        intent.putExtra("id", FirebaseAuth.getInstance().getCurrentUser().getUid());
        startActivity(intent);
    }

    @OnClick(R.id.btnFilter)
    void filter() {
        // No adapter means the tabs were never built because the user record hasn't loaded; the
        // button then does nothing.
        if (viewPager.getAdapter() == null) {
            return;
        }
        // Only the Users (0) and Grid (1) tabs have a filter; on Chats (2) the button does nothing
        // and the search box filters it instead.
        if (viewPager.getCurrentItem() == 0) {
            fragmentUsers.filter();
        } else if (viewPager.getCurrentItem() == 1) {
            fragmentGridUsers.filter();
        }
    }

    @OnClick(R.id.btnLogout)
    void logout() {
        FirebaseAuth.getInstance().signOut();
        // Clears the held record too, so getSignedInUser returns null after sign-out.
        AppController.getInstance().setUser(null);
        finish();
    }

    @OnClick(R.id.btnInvite)
    void onInviteClicked() {
        startActivityForResult(UserChatActivity.inviteIntent(this), REQUEST_INVITE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_LOGIN) {
            if (resultCode == RESULT_OK) {
                // A successful login runs the same record load as a start that was already signed
                // in.
                loadUser();
            } else {
                // Any other login result closes the chat home.
                finish();
            }
        } else if (requestCode == REQUEST_INVITE && resultCode == RESULT_OK) {
            User user = AppController.getInstance().getSignedInUser();
            if (user != null) {
                // 10 coins for every invitation sent
                String[] ids = AppInviteInvitation.getInvitationIds(resultCode, data);
                // Three returned ids add 30 coins: 3 × 10 on top of the current count; the whole
                // user record is then written back under uid and the header redrawn.
                user.setCoins(user.getCoins() + ids.length * 10);
                FirebaseDatabase.getInstance().getReference(Constant.FIRE_BASE_USER_TABLE).child(uid).setValue(user);
                showUser();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The banner is released before the activity's own teardown.
        mAdView.destroy();
        super.onDestroy();
    }
}
