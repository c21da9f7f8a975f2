/*
 * Fills the feed_layout views from one Feed object. setFeed or invalidateAll sets a bit in
 * mDirtyFlags and requests a rebind. executeBindings later takes and clears those bits under the
 * object lock, reads each Feed field once into locals, and derives texts, visibilities, a like
 * color and a like icon before writing them all to the views. With a null Feed the same pass runs
 * with counts of 0, false flags and null strings, so the attachment, image, video and message
 * views are hidden. No observable fields are tracked, so changes inside a Feed only show after
 * setFeed or invalidateAll is called again.
 */
package com.ralvitor.dilseaaptak.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ralvitor.dilseaaptak.BR;
import com.ralvitor.dilseaaptak.R;
import com.ralvitor.dilseaaptak.model.Feed;
import com.ralvitor.dilseaaptak.model.User;
import com.ralvitor.dilseaaptak.support.binding.BindingHelper;
import com.ralvitor.dilseaaptak.utils.Utils;

public class FeedLayoutBindingImpl extends FeedLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Holds the views that are located by resource ID. Each value is the slot mapBindings fills
     * for that view; for example, R.id.guideline lands in slot 16 and reaches the guideline
     * parameter.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageView16, 13);
        sViewsWithIds.put(R.id.view2, 14);
        sViewsWithIds.put(R.id.textView15, 15);
        sViewsWithIds.put(R.id.guideline, 16);
        sViewsWithIds.put(R.id.guideline2, 17);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public FeedLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root into an array of 18 slots. Slot 0 is the root
        // ConstraintLayout, and slots 13 to 17 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    /**
     * Each slot is cast to the type of the matching superclass parameter; for example, slot 1
     * becomes imageView8 and slot 2 becomes textView8. The 0 passed as the local field count
     * matches onFieldChange tracking nothing.
     */
    private FeedLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[5]
            , (Guideline) bindings[16]
            , (Guideline) bindings[17]
            , (ImageView) bindings[6]
            , (ImageView) bindings[7]
            , (ImageView) bindings[8]
            , (ImageView) bindings[13]
            , (ImageView) bindings[1]
            , (TextView) bindings[4]
            , (TextView) bindings[9]
            , (TextView) bindings[10]
            , (TextView) bindings[11]
            , (TextView) bindings[12]
            , (TextView) bindings[15]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (View) bindings[14]
            );
        // Clears the tags of every view that receives a bound value. The five views looked up only
        // by ID keep their tags.
        this.frameLayout2.setTag(null);
        this.imageView13.setTag(null);
        this.imageView14.setTag(null);
        this.imageView15.setTag(null);
        this.imageView8.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textView10.setTag(null);
        this.textView11.setTag(null);
        this.textView12.setTag(null);
        this.textView13.setTag(null);
        this.textView14.setTag(null);
        this.textView8.setTag(null);
        this.textView9.setTag(null);
        // setRootTag attaches this binding to the root, so a later bind on that view returns this
        // instance. invalidateAll then schedules the first full pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. Because the constructor calls invalidateAll, it
                // replaces the all-ones initial value with the single full-refresh bit, which
                // executeBindings handles like a feed change since it tests the mask 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from any setFeed or invalidateAll until executeBindings clears the
            // flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.feed belongs to this layout, so any other id returns false and changes nothing.
        // The value is cast to Feed, so a non-Feed object under that id throws ClassCastException.
        if (BR.feed == variableId) {
            setFeed((Feed) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFeed(@Nullable Feed Feed) {
        // The field is written before the flag is raised, so the rebind the flag triggers reads
        // the new feed. notifyPropertyChanged then tells listeners of the feed property, and
        // requestRebind schedules executeBindings.
        this.mFeed = Feed;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.feed);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable sub-fields are registered, so no change reported from one ever marks this
        // binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock means a setFeed that arrives during the
        // pass sets fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // feed
        Feed feed = mFeed;
        boolean feedImage = false;
        boolean feedVideo = false;
        String commentCountText = null;
        int likeTextColor = 0;
        Drawable likeDrawable = null;
        int messageVisibility = 0;
        String feedUserProfilePic = null;
        String feedMessage = null;
        String postedTime = null;
        String likesText = null;
        String feedGender = null;
        String feedAttachUrl = null;
        String feedUserName = null;
        int imageVisibility = 0;
        int feedCommentCount = 0;
        boolean singleComment = false;
        int videoVisibility = 0;
        String feedVideoThumb = null;

        // The mask 0x3 covers the feed bit and the full-refresh bit. When neither is set, no value
        // is computed and no view is touched.
        if ((dirtyFlags & 0x3L) != 0) {
            long feedPostTime = 0;
            int feedLikes = 0;
            boolean feedLiked = false;

            // With a null feed every local keeps its default: counts are 0, booleans false and
            // strings null.
            if (feed != null) {
                feedCommentCount = feed.getCommentCount();
                feedUserProfilePic = feed.getUserProfilePic();
                feedImage = feed.isImage();
                feedMessage = feed.getMessage();
                feedPostTime = feed.getPostTime();
                feedGender = feed.getGender();
                feedLikes = feed.getLikes();
                feedVideoThumb = feed.getVideoThumb();
                feedAttachUrl = feed.getAttachUrl();
                feedVideo = feed.isVideo();
                feedUserName = feed.getUserName();
                feedLiked = feed.isLiked();
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (feedImage) {
                    dirtyFlags |= 0x80000L;
                }
                else {
                    dirtyFlags |= 0x40000L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (feedVideo) {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20000L;
                }
                else {
                    dirtyFlags |= 0x4L;
                    dirtyFlags |= 0x10000L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (feedLiked) {
                    dirtyFlags |= 0x800L;
                    dirtyFlags |= 0x2000L;
                }
                else {
                    dirtyFlags |= 0x400L;
                    dirtyFlags |= 0x1000L;
                }
            }

            // For example, a comment count of 1 gives the text "1" and sets singleComment, while a
            // count of 0 gives "0" and leaves singleComment false.
            commentCountText = Integer.toString(feedCommentCount);
            singleComment = feedCommentCount == 1;
            imageVisibility = feedImage ? View.VISIBLE : View.GONE;
            // When the feed is null, Utils.getPostedTime receives a post time of 0.
            postedTime = Utils.getPostedTime(feedPostTime);
            likesText = Integer.toString(feedLikes);
            videoVisibility = feedVideo ? View.VISIBLE : View.GONE;
            // The color and icon follow isLiked. A liked post gets likedColor with
            // ic_thumb_up_sign_blue; otherwise it gets notLikedColor with ic_thumb_up_sign. Both
            // are resolved through textView14's context.
            likeTextColor = getColorFromResource(this.textView14, feedLiked ? R.color.likedColor : R.color.notLikedColor);
            Context context = this.textView14.getContext();
            likeDrawable = AppCompatResources.getDrawable(context, feedLiked ? R.drawable.ic_thumb_up_sign_blue : R.drawable.ic_thumb_up_sign);
            // Bit 0x10 marks any comment count other than 1, and it gates noComments further down.
            if ((dirtyFlags & 0x3L) != 0) {
                if (singleComment) {
                    dirtyFlags |= 0x20L;
                }
                else {
                    dirtyFlags |= 0x10L;
                }
            }

            // A null message and an empty message both count as no message, so textView10 becomes
            // GONE for either.
            boolean hasMessage = (feedMessage != null ? feedMessage.length() : 0) > 0;
            if ((dirtyFlags & 0x3L) != 0) {
                if (hasMessage) {
                    dirtyFlags |= 0x8000L;
                }
                else {
                    dirtyFlags |= 0x4000L;
                }
            }
            messageVisibility = hasMessage ? View.VISIBLE : View.GONE;
        }

        // only evaluated when the comment count is not 1
        boolean noComments = (dirtyFlags & 0x10L) != 0 && feedCommentCount == 0;

        int attachmentVisibility = 0;
        if ((dirtyFlags & 0x3L) != 0) {
            // The frame shows when the post has an image or a video. For example, a video-only
            // post shows frameLayout2, hides imageView13, and shows imageView14 and imageView15.
            boolean hasAttachment = feedImage || feedVideo;
            if ((dirtyFlags & 0x3L) != 0) {
                if (hasAttachment) {
                    dirtyFlags |= 0x80L;
                }
                else {
                    dirtyFlags |= 0x40L;
                }
            }
            attachmentVisibility = hasAttachment ? View.VISIBLE : View.GONE;
        }

        String commentLabel = null;
        if ((dirtyFlags & 0x3L) != 0) {
            // Counts of 0 and 1 both use the singular label. A count of 0 sets 0x10 and makes
            // noComments true, a count of 1 sets singleComment, and any other count, such as 5,
            // picks R.string.comments. A null feed counts as 0 and so gets the singular label.
            boolean singularLabel = singleComment || noComments;
            if ((dirtyFlags & 0x3L) != 0) {
                if (singularLabel) {
                    dirtyFlags |= 0x200L;
                }
                else {
                    dirtyFlags |= 0x100L;
                }
            }
            // The label is resolved from the resources of textView13, the view that shows it.
            commentLabel = this.textView13.getResources().getString(singularLabel ? R.string.comment : R.string.comments);
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // Every view write happens here, after all values are computed, and only when bit 0x1
            // or 0x2 was set.
            this.frameLayout2.setVisibility(attachmentVisibility);
            this.imageView13.setVisibility(imageVisibility);
            BindingHelper.loadImage(this.imageView13, false, feedAttachUrl, (Drawable) null);
            this.imageView14.setVisibility(videoVisibility);
            Feed.loadImage(this.imageView14, feedVideoThumb);
            BindingHelper.loadImage(this.imageView14, false, feedVideoThumb, (Drawable) null);
            this.imageView15.setVisibility(videoVisibility);
            User.loadImage(this.imageView8, feedUserProfilePic, feedGender);
            // The message goes through BindingHelper.setLinkText, and its visibility follows
            // hasMessage.
            BindingHelper.setLinkText(this.textView10, feedMessage);
            this.textView10.setVisibility(messageVisibility);
            TextViewBindingAdapter.setText(this.textView11, likesText);
            TextViewBindingAdapter.setText(this.textView12, commentCountText);
            TextViewBindingAdapter.setText(this.textView13, commentLabel);
            // The same like icon is set as both the left and the start drawable, and the text
            // color follows the same isLiked choice.
            TextViewBindingAdapter.setDrawableLeft(this.textView14, likeDrawable);
            TextViewBindingAdapter.setDrawableStart(this.textView14, likeDrawable);
            this.textView14.setTextColor(likeTextColor);
            TextViewBindingAdapter.setText(this.textView8, feedUserName);
            TextViewBindingAdapter.setText(this.textView9, postedTime);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): feed
        flag 1 (0x2L): null
    flag mapping end*/
}
