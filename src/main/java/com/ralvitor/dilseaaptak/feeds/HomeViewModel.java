/*
 * Activity view model whose constructor adds a new FragmentFeeds to R.id.container under the tag
 * "feeds". onBackClicked finishes the host activity.
 */
package com.ralvitor.dilseaaptak.feeds;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ralvitor.dilseaaptak.R;
import com.ralvitor.dilseaaptak.support.base.ActivityViewModel;

public class HomeViewModel extends ActivityViewModel<HomeActivity> {
    public HomeViewModel(HomeActivity coreActivity) {
        super(coreActivity);
        FragmentManager fm = coreActivity.getSupportFragmentManager();
        if (fm != null) {
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.container, FragmentFeeds.getInstance(), "feeds");
            ft.commit();
        }
    }

    public void onBackClicked(){
        coreActivity.finish();
    }

}
