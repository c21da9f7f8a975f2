/*
 * Lists the signed-in user's chats from the Firebase realtime database and keeps the list live.
 * Once ButterKnife has bound the views, init sets up the RecyclerView with a ChatUserAdapter and
 * attaches a value listener. On each change the listener rebuilds the whole list, sorts it in
 * reverse of the Chats natural order, hides the loading view and hands the list to the adapter.
 * filter records the search text so that later updates are narrowed by the same query. onDestroy
 * unbinds the views and detaches the listener.
 */
package com.ralvitor.dilseaaptak.chat.chats.all_chats;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.ralvitor.dilseaaptak.R;
import com.ralvitor.dilseaaptak.model.Chats;

import java.util.ArrayList;
import java.util.Collections;

public class FragmentUsersChat extends Fragment implements View.OnClickListener {
    @BindView(R.id.recyclerView)
    protected RecyclerView mRecycleView;

    @BindView(R.id.loadingView)
    protected ConstraintLayout loadingView;

    private ChatUserAdapter adapter;

    private Unbinder unbinder;
    private DatabaseReference dbRefChats;
    private ValueEventListener eventListener;
    /**
     * The latest search text, or null before any search; it is reapplied after every data update.
     */
    private String query;

    public FragmentUsersChat() {
        // required
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chats, container, false);
        // The Unbinder is kept so onDestroy can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Setup uses the ButterKnife-bound views, which exist once onCreateView has returned.
        init();
    }

    private void init() {
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        mRecycleView.setLayoutManager(llm);
        mRecycleView.setItemAnimator(new DefaultItemAnimator());

        DividerItemDecoration itemDecor = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        itemDecor.setDrawable(getResources().getDrawable(R.drawable.divider));
        mRecycleView.addItemDecoration(itemDecor);

        adapter = new ChatUserAdapter();
        mRecycleView.setAdapter(adapter);

        loadData();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
    }

    @Override
    public void onDestroy() {
        unbinder.unbind();
        // Detaching stops database callbacks from reaching a destroyed fragment.
        dbRefChats.removeEventListener(eventListener);
        super.onDestroy();
    }

    private void loadData() {
        // A signed-in user is a precondition here; without one, getCurrentUser is null.
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // A view made again loads again; the earlier listener goes first.
        if (dbRefChats != null) dbRefChats.removeEventListener(eventListener);
        // Chats live under chats/<uid>, and each child is read as one Chats entry.
        dbRefChats = FirebaseDatabase.getInstance().getReference("chats").child(uid);
        eventListener = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Updates can arrive after the fragment is detached, when its views and resources
                // can't be used, so those updates are ignored.
                if (!isAdded()) {
                    return;
                }
                loadingView.setVisibility(View.GONE);
                // When the node has no data, the adapter gets an empty list.
                if (snapshot.exists()) {
                    ArrayList<Chats> chats = new ArrayList<>();
                    for (DataSnapshot child : snapshot.getChildren()) {
                        chats.add(child.getValue(Chats.class));
                    }
                    // reverseOrder relies on Chats being Comparable and inverts its compareTo, so
                    // the greatest element comes first.
                    Collections.sort(chats, Collections.<Chats>reverseOrder());
                    adapter.setChats(chats);
                    // The search box's query applies to the new list too.
                    if (query != null) filter(query);
                } else {
                    adapter.setChats(new ArrayList<>());
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                // On a cancelled read the loading view is hidden and the list keeps its current
                // contents.
                loadingView.setVisibility(View.GONE);
            }
        };

        dbRefChats.addValueEventListener(eventListener);
    }

    public void filter(String s) {
        query = s;
        // A search made before init saves its query, and the first data update applies it.
        if (adapter == null)
            return;
        adapter.getFilter().filter(s);
    }
}
