/*
 * Maps the app's data-binding layouts to their generated binding classes. A layout resource id is
 * first turned into a small local number through INTERNAL_LAYOUT_ID_LOOKUP. The root view's tag is
 * then checked against the expected "layout/<name>_0" string before the matching binding is built.
 * getLayoutId runs the other way, from tag to resource id, and convertBrIdToString turns a
 * bindable variable id into its name using the same numbers as BR. Both reverse tables sit in
 * nested holder classes, so they fill on first use.
 */
package com.ralvitor.dilseaaptak;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralvitor.dilseaaptak.databinding.ActivitySingleFeedBindingImpl;
import com.ralvitor.dilseaaptak.databinding.CommentRowLayoutBindingImpl;
import com.ralvitor.dilseaaptak.databinding.FeedLayoutBindingImpl;
import com.ralvitor.dilseaaptak.databinding.FragmentFeedCommentsBindingImpl;
import com.ralvitor.dilseaaptak.databinding.HomeActivityBindingImpl;
import com.ralvitor.dilseaaptak.databinding.PostFeedLayoutBindingImpl;
import com.ralvitor.dilseaaptak.databinding.ProfileLayoutBindingImpl;
import com.ralvitor.dilseaaptak.databinding.VideoFeedsFragmentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because a SparseIntArray lookup of a missing key yields 0, which
   * getDataBinder treats as a layout it does not handle.
   */
  private static final int LAYOUT_ACTIVITYSINGLEFEED = 1;

  private static final int LAYOUT_COMMENTROWLAYOUT = 2;

  private static final int LAYOUT_FEEDLAYOUT = 3;

  private static final int LAYOUT_FRAGMENTFEEDCOMMENTS = 4;

  private static final int LAYOUT_HOMEACTIVITY = 5;

  private static final int LAYOUT_POSTFEEDLAYOUT = 6;

  private static final int LAYOUT_PROFILELAYOUT = 7;

  private static final int LAYOUT_VIDEOFEEDSFRAGMENT = 8;

  /**
   * Capacity 8 matches the eight layouts put in the static block; keys are R.layout ids, values
   * the local numbers above.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(8);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_single_feed, LAYOUT_ACTIVITYSINGLEFEED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.comment_row_layout, LAYOUT_COMMENTROWLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.feed_layout, LAYOUT_FEEDLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_feed_comments, LAYOUT_FRAGMENTFEEDCOMMENTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_activity, LAYOUT_HOMEACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.post_feed_layout, LAYOUT_POSTFEEDLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.profile_layout, LAYOUT_PROFILELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.video_feeds_fragment, LAYOUT_VIDEOFEEDSFRAGMENT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layoutId yields 0 here, skips the switch and ends in the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A null tag is rejected before any case, so each case only compares against a non-null
      // value.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYSINGLEFEED: {
          // The tag must equal this exact string; a root of the right layout whose tag differs,
          // e.g. "layout/activity_single_feed_1", throws instead of returning null.
          if ("layout/activity_single_feed_0".equals(tag)) {
            return new ActivitySingleFeedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_single_feed is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMENTROWLAYOUT: {
          if ("layout/comment_row_layout_0".equals(tag)) {
            return new CommentRowLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for comment_row_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FEEDLAYOUT: {
          if ("layout/feed_layout_0".equals(tag)) {
            return new FeedLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for feed_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFEEDCOMMENTS: {
          if ("layout/fragment_feed_comments_0".equals(tag)) {
            return new FragmentFeedCommentsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_feed_comments is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEACTIVITY: {
          if ("layout/home_activity_0".equals(tag)) {
            return new HomeActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_POSTFEEDLAYOUT: {
          if ("layout/post_feed_layout_0".equals(tag)) {
            return new PostFeedLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for post_feed_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PROFILELAYOUT: {
          if ("layout/profile_layout_0".equals(tag)) {
            return new ProfileLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for profile_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_VIDEOFEEDSFRAGMENT: {
          if ("layout/video_feeds_fragment_0".equals(tag)) {
            return new VideoFeedsFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for video_feeds_fragment is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty arrays return null before the lookup, so views[0] below is always present.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For a known layout only the first view's tag is checked; with no case built here, the method
    // returns null whenever that tag is present.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same value returned for an unknown tag.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get gives null for ids outside 0 to 4, so callers can get null back.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Only the base adapters mapper from the data-binding library is returned, giving a
    // one-element list.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Names indexed by the same numbers as the BR constants, e.g. 2 gives "feed".
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(5);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "comment");
      sKeys.put(2, "feed");
      sKeys.put(3, "user");
      sKeys.put(4, "vm");
    }
  }

  /**
   * Reverse of the tag check in getDataBinder: each expected tag string maps to its R.layout id.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(8);

    static {
      sKeys.put("layout/activity_single_feed_0", com.ralvitor.dilseaaptak.R.layout.activity_single_feed);
      sKeys.put("layout/comment_row_layout_0", com.ralvitor.dilseaaptak.R.layout.comment_row_layout);
      sKeys.put("layout/feed_layout_0", com.ralvitor.dilseaaptak.R.layout.feed_layout);
      sKeys.put("layout/fragment_feed_comments_0", com.ralvitor.dilseaaptak.R.layout.fragment_feed_comments);
      sKeys.put("layout/home_activity_0", com.ralvitor.dilseaaptak.R.layout.home_activity);
      sKeys.put("layout/post_feed_layout_0", com.ralvitor.dilseaaptak.R.layout.post_feed_layout);
      sKeys.put("layout/profile_layout_0", com.ralvitor.dilseaaptak.R.layout.profile_layout);
      sKeys.put("layout/video_feeds_fragment_0", com.ralvitor.dilseaaptak.R.layout.video_feeds_fragment);
    }
  }
}
