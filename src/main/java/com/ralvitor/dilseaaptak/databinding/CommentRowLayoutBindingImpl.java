/*
 * Fills a comment row from a FeedComment. setComment stores the comment and sets bit 0x1. On the
 * next pass, executeBindings reads the sender name, comment text, post time, profile picture and
 * gender, formats the time with Utils.getPostedTime and writes all of it to the views. FeedComment
 * is read as a plain object with no observable slots, so changes to its fields after binding show
 * only when setComment or invalidateAll runs again.
 */
package com.ralvitor.dilseaaptak.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralvitor.dilseaaptak.BR;
import com.ralvitor.dilseaaptak.R;

public class CommentRowLayoutBindingImpl extends CommentRowLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There is no include. Only linearLayout is located by id, into slot 5, while the bound
        // views are found by tag in slots 0 to 4.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.linearLayout, 5);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public CommentRowLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 6-entry array, one slot per view in the row.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private CommentRowLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots, since nothing on the comment is observed. onFieldChange therefore
        // never has a change to handle.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (io.github.rockerhieu.emojicon.EmojiconTextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.imageView17.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textView16.setTag(null);
        this.textView17.setTag(null);
        this.textView19.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit. The mask 0x3 in executeBindings covers both it and
                // the comment bit 0x1, so either bit runs the same single update.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.comment is accepted. Any other id returns false and leaves the row unchanged.
        if (BR.comment == variableId) {
            setComment((com.ralvitor.dilseaaptak.model.FeedComment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setComment(@Nullable com.ralvitor.dilseaaptak.model.FeedComment Comment) {
        // The comment is stored without updateRegistration, so no listener is attached to it.
        this.mComment = Comment;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.comment);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are taken and reset under the lock, so a setComment arriving mid-pass sets
            // a new bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String postedTime = null;
        java.lang.String commentGetGender = null;
        long commentGetPostTime = 0;
        java.lang.String commentGetSenderProfilePic = null;
        com.ralvitor.dilseaaptak.model.FeedComment comment = mComment;
        java.lang.String commentGetComment = null;
        java.lang.String commentGetSenderName = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null comment, all strings stay null and the post time stays 0.
                // getPostedTime is then called with 0, and loadImage receives null for both the
                // picture and the gender.
                if (comment != null) {
                    // read comment.gender
                    commentGetGender = comment.getGender();
                    // read comment.postTime
                    commentGetPostTime = comment.getPostTime();
                    // read comment.senderProfilePic
                    commentGetSenderProfilePic = comment.getSenderProfilePic();
                    // read comment.comment
                    commentGetComment = comment.getComment();
                    // read comment.senderName
                    commentGetSenderName = comment.getSenderName();
                }


                // read Utils.getPostedTime(comment.getPostTime())
                postedTime = com.ralvitor.dilseaaptak.utils.Utils.getPostedTime(commentGetPostTime);
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            com.ralvitor.dilseaaptak.model.User.loadImage(this.imageView17, commentGetSenderProfilePic, commentGetGender);
            // The image load uses the profile picture and gender read above. The three texts show
            // the sender name, the comment and the formatted time.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView16, commentGetSenderName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView17, commentGetComment);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView19, postedTime);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): comment
        flag 1 (0x2L): null
    flag mapping end*/
}
