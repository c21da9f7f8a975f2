/*
 * Builds the launcher screen: a drawer with three fixed entries and one entry per sub-menu item of
 * Menus, and a list whose rows come from CategoryAdapter. The posts JSON is fetched once with
 * Retrofit and RxJava on an io thread and delivered on the main thread to onSingleSuccess, which
 * keeps it in posts and redraws the current category unless saved posts are showing. category
 * remembers the last category shown so that redraw knows what to show; until the fetch returns,
 * every category shows an empty list. Saving and removing go to the app database through
 * AppController, and the adapter's saved-data flag decides which one a tap does.
 */
package com.ralvitor.dilseaaptak.screen;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ralvitor.dilseaaptak.R;
import com.ralvitor.dilseaaptak.adapter.CategoryAdapter;
import com.ralvitor.dilseaaptak.chat.chats.ChatMainActivity;
import com.ralvitor.dilseaaptak.controller.AppController;
import com.ralvitor.dilseaaptak.database.PostData;
import com.ralvitor.dilseaaptak.feeds.HomeActivity;
import com.ralvitor.dilseaaptak.model.Menus;
import com.ralvitor.dilseaaptak.retrofit.SingleCallback;
import com.ralvitor.dilseaaptak.retrofit.WebserviceBuilder;

import java.util.ArrayList;
import java.util.Arrays;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Launcher. The drawer holds Saved, Chat, Feeds and the categories of Menus; the list shows the
 * posts of the chosen category (the first one at start) or the saved posts. Post.json is read once,
 * from the "posts.url" system property; its keys are category names, each an array of posts.
 */
public class MainActivity extends AppCompatActivity implements SingleCallback, CategoryAdapter.CallBack,
        NavigationView.OnNavigationItemSelectedListener {

    /**
     * Drawer item ids. The categories follow from CATEGORY on, one each, in the order of Menus.
     */
    public static final int SAVED = 1, CHAT = 2, FEEDS = 3, CATEGORY = 100;

    /**
     * Created when the activity object is built, so it exists before onCreate attaches it and
     * before the fetch callback uses it.
     */
    private final CategoryAdapter adapter = new CategoryAdapter();
    private DrawerLayout drawer;
    /**
     * Null until the fetch succeeds, and stays null if the fetch fails; showCategory checks for
     * that.
     */
    private JsonObject posts;
    private String category;
    /**
     * Kept so onDestroy can cancel the fetch.
     */
    private Disposable call;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawer = findViewById(R.id.drawer);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.main_drawer_open, R.string.main_drawer_close);
        drawer.addDrawerListener(toggle);
        // Makes the toolbar's drawer icon match the drawer's current open or closed state.
        toggle.syncState();

        NavigationView navigation = findViewById(R.id.navView);
        navigation.setNavigationItemSelectedListener(this);
        Menu menu = navigation.getMenu();
        menu.add(Menu.NONE, SAVED, Menu.NONE, R.string.main_saved);
        menu.add(Menu.NONE, CHAT, Menu.NONE, R.string.main_chat);
        menu.add(Menu.NONE, FEEDS, Menu.NONE, R.string.main_feeds);
        // Category ids are given in order across all groups: with two items in the first group and
        // one in the second, they get 100, 101 and 102. The group headings get no id.
        int id = CATEGORY;
        for (com.ralvitor.dilseaaptak.model.Menu group : new Menus().getMenus()) {
            SubMenu subMenu = menu.addSubMenu(group.getName());
            for (com.ralvitor.dilseaaptak.model.Menu item : group.getSubMenu()) {
                subMenu.add(Menu.NONE, id++, Menu.NONE, item.getName());
            }
        }

        RecyclerView list = findViewById(R.id.rvPosts);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter.setCallBack(this);
        list.setAdapter(adapter);
        // findItem also searches sub-menus, so this picks the first category; Menus needs at least
        // one sub-menu item, or findItem returns null. posts is still null here, so this shows an
        // empty list and records category for the refresh after the fetch.
        showCategory(menu.findItem(CATEGORY).getTitle().toString());

        // The base url comes from the "posts.url" system property, with a local address as
        // fallback. The result is handled on the main thread so the callbacks can touch views.
        call = new Retrofit.Builder()
                .baseUrl(System.getProperty("posts.url", "http://127.0.0.1:8080/"))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(WebserviceBuilder.class).getPost()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(json -> onSingleSuccess(json, WebserviceBuilder.ApiNames.post),
                        e -> onFailure(e, WebserviceBuilder.ApiNames.post));
    }

    @Override
    protected void onDestroy() {
        // Disposing stops a pending result from reaching this activity after it is gone.
        call.dispose();
        super.onDestroy();
    }

    private void showCategory(String name) {
        category = name;
        setTitle(name);
        // Gson turns the category's JSON array into PostData objects. A missing key, or no data
        // yet, gives an empty list, and false marks the rows as not saved.
        adapter.setPosts(posts != null && posts.has(name)
                ? Arrays.asList(new Gson().fromJson(posts.get(name), PostData[].class))
                : new ArrayList<PostData>(), false);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // The drawer closes for every choice, including those that open another screen.
        drawer.closeDrawers();
        switch (item.getItemId()) {
            case SAVED:
                setTitle(R.string.main_saved);
                // Passing true makes save() delete rows instead. category is left unchanged, and
                // onSingleSuccess leaves this list in place.
                adapter.setPosts(AppController.getInstance().getDb().getSavedPosts(), true);
                break;
            case CHAT:
                startActivity(new Intent(this, ChatMainActivity.class));
                break;
            case FEEDS:
                startActivity(new Intent(this, HomeActivity.class));
                break;
            default:
                // Any id other than the three fixed ones is a category. Its title is used as the
                // key into posts, so menu names must match the JSON keys exactly.
                showCategory(item.getTitle().toString());
        }
        return true;
    }

    @Override
    public void onSingleSuccess(Object object, WebserviceBuilder.ApiNames apiNames) {
        // The cast requires getPost to deliver a JsonObject.
        posts = (JsonObject) object;
        // While saved posts are on screen they stay; the fetched posts appear the next time a
        // category is picked.
        if (!adapter.isSavedData()) {
            showCategory(category);
        }
    }

    @Override
    public void onFailure(Throwable e, WebserviceBuilder.ApiNames apiNames) {
        // posts stays null, so categories keep showing empty lists; the fetch is not run again.
        Toast.makeText(this, R.string.main_posts_failed, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void copy(PostData post) {
        ((ClipboardManager) getSystemService(CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("post", post.getDesc()));
    }

    @Override
    public void share(PostData post) {
        // Wraps the send intent in a chooser with no title, so the user picks the app every time.
        startActivity(Intent.createChooser(new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, post.getDesc()), null));
    }

    /**
     * CategoryAdapter opens the ad's market link itself.
     */
    @Override
    public void ads(PostData post) {
    }

    @Override
    public void save(PostData post) {
        // On the saved list, the save action removes: the row goes from the database by id and
        // from the shown list, and the list is redrawn. On a category list, the post is added to
        // the database.
        if (adapter.isSavedData()) {
            AppController.getInstance().getDb().deletePost(post.getId());
            adapter.getPosts().remove(post);
            // Redraws the whole list, because the removed row's position is not known here.
            adapter.notifyDataSetChanged();
        } else {
            AppController.getInstance().getDb().savePost(post);
        }
    }
}
