/*
 * View model for the feeds fragment: on construction it starts loading the feeds and the signed-in
 * user's profile. loadData raises isLoading and blocks touches to the window; the feed list
 * arrives later through FragmentFeeds, which calls hideLoading and setAdapter. setAdapter builds
 * one recycler adapter over the feeds field and publishes it through feedAdapter, where the layout
 * binding picks it up. Each row's handlers open the single-feed screen, like the feed, show its
 * attachment or slide in the comments fragment. onAddFeedClick sends a user who is not signed in
 * to login first, and FragmentFeeds completes that round trip.
 */
package com.ralvitor.dilseaaptak.feeds;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.ralvitor.dilseaaptak.BR;
import com.ralvitor.dilseaaptak.R;
import com.ralvitor.dilseaaptak.chat.login_signup.LoginActivity;
import com.ralvitor.dilseaaptak.controller.AppController;
import com.ralvitor.dilseaaptak.databinding.FeedLayoutBinding;
import com.ralvitor.dilseaaptak.feeds.comments.FragmentComment;
import com.ralvitor.dilseaaptak.feeds.post.PostFeedActivity;
import com.ralvitor.dilseaaptak.feeds.singel.SingleFeedActivity;
import com.ralvitor.dilseaaptak.firebase_handlar.FirebaseUserUtils;
import com.ralvitor.dilseaaptak.model.Feed;
import com.ralvitor.dilseaaptak.model.User;
import com.ralvitor.dilseaaptak.support.base.BindingRecyclerAdapter;
import com.ralvitor.dilseaaptak.support.base.FragmentViewModel;
import com.ralvitor.dilseaaptak.utils.ImageViewerDialog;

import java.util.List;

public class FeedsViewModel extends FragmentViewModel<FragmentFeeds> {

    /**
     * Request codes that FragmentFeeds.onActivityResult matches to decide between reloading user
     * data and reloading feeds.
     */
    public static final int REQUEST_CODE_LOGIN = 111;
    public static final int REQUEST_CODE_ADD_FEED = 1234;

    /**
     * Observed by the fragment's binding, which hands its value to the RecyclerView; it is set
     * only once, on the first setAdapter.
     */
    public ObservableField<BindingRecyclerAdapter> feedAdapter = new ObservableField<>();
    BindingRecyclerAdapter recyclerAdapter;
    public ObservableField<Boolean> isLoading = new ObservableField<>();
    /**
     * Stays null until the first setAdapter, and that null is what tells setAdapter to create the
     * adapter.
     */
    private List<Feed> feeds;


    public FeedsViewModel(FragmentFeeds fragment) {
        super(fragment);
        // Loading starts at construction, so coreFragment must already have an activity, since
        // showLoading uses its window.
        loadData();
        loadProfile();
    }

    private void loadProfile(){
        if (FirebaseAuth.getInstance().getCurrentUser () == null){
            return;
        }
        DatabaseReference db = FirebaseDatabase.getInstance().getReference();
        FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        if(firebaseUser!=null) {
            // A one-time read of Users/<uid>; when the record exists it becomes AppController's
            // user, and a cancelled read is ignored.
            db.child("Users").child(firebaseUser.getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    if(dataSnapshot.exists()){
                        AppController.getInstance().setUser(dataSnapshot.getValue(User.class));
                    }
                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {

                }
            });
        }
    }

    public void loadData(){
        showLoading();
        // The result arrives asynchronously; hideLoading runs only when FragmentFeeds receives
        // EventFeedsLoaded.
        FirebaseUserUtils.getInstance().loadFeeds();
    }

    public void showLoading(){
        isLoading.set(true);
        // FLAG_NOT_TOUCHABLE makes the whole window ignore touches until hideLoading clears it, so
        // every showLoading needs a matching hideLoading.
        coreFragment.getActivity().getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    public void hideLoading(){
        isLoading.set(false);
        coreFragment.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /**
     * Example: the first call with 5 feeds builds the adapter and publishes it, and the list shows
     * 5 rows; a later call with 6 feeds swaps the list and calls notifyDataSetChanged, giving 6
     * rows.
     */
    public void setAdapter(List<Feed> feeds){
        if(this.feeds==null){
            this.feeds = feeds;
            recyclerAdapter = new BindingRecyclerAdapter<Feed,FeedLayoutBinding>(){

                @Override
                protected void setView(FeedLayoutBinding vb, int position) {
                    Feed feed = getItemForPosition(position);
                    // The liked state is recomputed on every bind from whether likedUsers contains
                    // the signed-in user's uid; it is skipped when there is no user or no list.
                    if(AppController.getInstance().getSignedInUser()!=null && feed.getLikedUsers()!=null){
                        feed.setLiked(feed.getLikedUsers().contains(AppController.getInstance().getSignedInUser().getUid()));
                    }
                    vb.setFeed(feed);
                    vb.imageView8.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Opens the single-feed screen by feed id, with an empty message and
                            // sender name.
                            Intent intent = new Intent(coreFragment.getContext(), SingleFeedActivity.class);
                            intent.putExtra("feed_id",feed.getId());
                            intent.putExtra("message","");
                            intent.putExtra("sender_name","");
                            coreFragment.startActivity(intent);
                        }
                    });
                    vb.textView14.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            FirebaseUserUtils.getInstance().likeFeed(feed);
                            // Recomputes the liked state and rebinds the row right after the like
                            // call, so the row refreshes without a full reload.
                            if(AppController.getInstance().getSignedInUser()!=null && feed.getLikedUsers()!=null){
                                feed.setLiked(feed.getLikedUsers().contains(AppController.getInstance().getSignedInUser().getUid()));
                            }
                            vb.setFeed(feed);
                        }
                    });
                    vb.imageView13.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            new ImageViewerDialog(coreFragment.getContext(),feed.getAttachUrl()).show();
                        }
                    });
                    vb.textView15.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            FragmentManager fm = coreFragment.getFragmentManager();
                            // The fragment manager can be null when the fragment is detached; the
                            // comments panel is then not shown.
                            if(fm!=null) {
                                FragmentTransaction ft = fm.beginTransaction();
                                ft.setCustomAnimations(R.anim.slide_up, R.anim.slide_down, R.anim.slide_up, R.anim.slide_down);
                                ft.add(R.id.container1, FragmentComment.getInstance(feed), "comments");
                                // Added over container1 with slide animations and put on the back
                                // stack, so pressing back removes it.
                                ft.addToBackStack("comment").commit();
                            }
                        }
                    });
                }

                @Override
                protected Feed getItemForPosition(int position) {
                    // Reads through FeedsViewModel.this.feeds, so after setAdapter swaps the list
                    // the same adapter serves the new items.
                    return FeedsViewModel.this.feeds.get(position);
                }

                @Override
                public int getItemCount() {
                    return FeedsViewModel.this.feeds.size();
                }

                @Override
                public int getBindingVariableID() {
                    return BR.vm;
                }

                @Override
                protected int getLayoutIdForPosition(int position) {
                    return R.layout.feed_layout;
                }
            };
            feedAdapter.set(recyclerAdapter);
        }else {
            this.feeds = feeds;
            recyclerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Signed out: login starts with REQUEST_CODE_LOGIN, and on success FragmentFeeds loads the
     * user and calls this method again, which now opens PostFeedActivity.
     */
    public void onAddFeedClick(){
        if(FirebaseAuth.getInstance().getCurrentUser()==null){
            coreFragment.startActivityForResult(new Intent(coreFragment.getContext(), LoginActivity.class),REQUEST_CODE_LOGIN);
        }else {
            coreFragment.startActivityForResult(new Intent(coreFragment.getContext(), PostFeedActivity.class),REQUEST_CODE_ADD_FEED);
        }
    }
}
