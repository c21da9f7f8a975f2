/*
 * Feeds a RecyclerView with a list of posts, an optional slider header at position 0 and an
 * optional loading row at the end. getItemCount and getItemViewType decide the row kinds from
 * posts, hasMoreData and the slider flags. onCreateViewHolder inflates a layout per kind, and
 * onBindViewHolder passes the post at the header-shifted index to its holder. Holders forward
 * copy, share, save and ad clicks to the CallBack and read saved state from the app database.
 * setPosts must run before addPosts, since addPosts appends to the list held from it.
 */
package com.ralvitor.dilseaaptak.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ralvitor.dilseaaptak.R;
import com.ralvitor.dilseaaptak.controller.AppController;
import com.ralvitor.dilseaaptak.database.PostData;
import com.ralvitor.dilseaaptak.screen.ImageViewerActivity;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.util.Collections;
import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter {

    /**
     * HEADER and ADS are view-type values compared in onCreateViewHolder; of the two, only HEADER
     * is returned by getItemViewType.
     */
    public static final int HEADER = 123;
    public static final int ADS = 124;
    private final int VIEW_TYPE_LOADING = 1;


    private List<PostData> posts;
    private CallBack callBack;
    /**
     * isSliderEnable is also written by ViewHolderHeader, false when a header holder is built and
     * true once it binds, which changes hasHeader and so the post offset.
     */
    private boolean isSliderEnable=false;
    private boolean isSavedData=false;
    private List<String> slider;
    /**
     * When true, one extra loading row follows the posts; addPosts sets it.
     */
    private boolean hasMoreData=false;

    public interface CallBack {
        void copy(PostData post);

        void share(PostData post);

        void ads(PostData post);

        void save(PostData post);
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public boolean isSliderEnable() {
        return isSliderEnable;
    }

    public boolean isSavedData() {
        return isSavedData;
    }

    /**
     * The slider header takes position 0 only when the slider is enabled and saved posts are not
     * shown; every post index is shifted by it.
     */
    private boolean hasHeader() {
        return isSliderEnable && !isSavedData;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any viewType other than HEADER, VIEW_TYPE_LOADING and ADS falls through to the post
        // layout.
        if (viewType == HEADER)
            return new ViewHolderHeader(LayoutInflater.from(parent.getContext()).inflate(R.layout.slider_layout, parent, false));

        else if (viewType == VIEW_TYPE_LOADING)
            return new LoadingViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_loading_item, parent, false));

        else if (viewType == ADS)
            return new AdsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_item_view, parent, false));

        else
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.post_item_view, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The post index is the position minus one when the slider header is shown. For example,
        // position 3 with the header shows posts.get(2).
        if (holder instanceof ViewHolderHeader) {
            ((ViewHolderHeader) holder).onBind();
        }
        else if (holder instanceof AdsViewHolder) {
            ((AdsViewHolder) holder).onBind(posts.get(position-(hasHeader() ? 1: 0)));
        } else if (holder instanceof ViewHolder) {

            // An out-of-range index is printed and the row keeps whatever it was last bound to.
            try {
                ((ViewHolder) holder).onBind(posts.get(position-(hasHeader() ? 1: 0)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public int getItemViewType(int position) {
        if(position==0 && hasHeader()){
            return HEADER;
        }else if (position >= (posts.size()+(hasHeader() ? 1: 0))) {
            return VIEW_TYPE_LOADING;
        } else {
            try {
                PostData post = posts.get(position - (hasHeader() ? 1: 0));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Every post row returns 129, which onCreateViewHolder turns into the ordinary post
        // layout.
        return 129;
    }

    @Override
    public int getItemCount() {
        // Item count is the posts, plus 1 for the slider header, plus 1 for the loading row when
        // hasMoreData. For example, 10 posts with the header and more data give 12. A null list
        // gives 0.
        int postSize=0;
        if (posts != null) {
            postSize= (posts.size());
            if(hasMoreData){
                postSize+=hasHeader() ? 2: 1;
            }else {
                postSize+=hasHeader() ? 1: 0;
            }
        }
        return postSize;
    }

    public List<PostData> getPosts() {
        return posts;
    }

    public void setPosts(List<PostData> posts,boolean isSavedData) {
        this.posts = posts;
        // Collections.shuffle reorders the passed list itself, so the caller's list changes order
        // too, and that new order is what positions index into.
        Collections.shuffle(this.posts);
        this.isSavedData=isSavedData;
        notifyDataSetChanged();
    }

    public void addPosts(List<PostData> posts,boolean hasMoreData) {
        // Appended posts keep their order and are not shuffled; posts must be non-null from an
        // earlier setPosts.
        this.posts.addAll(posts);
        this.hasMoreData=hasMoreData;
        notifyDataSetChanged();
    }
    public void setSliderState(boolean b) {
        this.isSliderEnable=b;
        notifyDataSetChanged();
    }


    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final ImageView imgFetured;

        private final ImageView btnSave;

        private PostData post;

        private TextView txtExpert;

        public ViewHolder(View itemView) {
            super(itemView);
            txtExpert = itemView.findViewById(R.id.txtExpert);
            imgFetured = itemView.findViewById(R.id.imgThumb);
            btnSave = itemView.findViewById(R.id.btnSave);
            btnSave.setOnClickListener(this);
            itemView.findViewById(R.id.btnCopy).setOnClickListener(this);
            itemView.findViewById(R.id.btnShare).setOnClickListener(this);
        }

        public void onBind(PostData post) {
            this.post = post;
            // A null or empty description hides the text view so no empty text takes space.
            if (post.getDesc() == null || post.getDesc().length() == 0) {
                txtExpert.setVisibility(View.GONE);
            } else {
                txtExpert.setVisibility(View.VISIBLE);
                txtExpert.setText(post.getDesc());
            }

            // A non-empty image URL is loaded by Picasso, and once loaded the bitmap is stored on
            // the post. Without a URL, a bitmap already on the post is shown, else the image is
            // hidden.
            if (post.getImg().length() > 0) {
                imgFetured.setVisibility(View.VISIBLE);
                Picasso.get().load(post.getImg()).into(imgFetured, new Callback() {

                    @Override
                    public void onSuccess() {
                        // The cast requires Picasso to have set a BitmapDrawable on the view.
                        post.setBitmap(((BitmapDrawable) imgFetured.getDrawable()).getBitmap());
                    }

                    @Override
                    public void onError(Exception e) {
                        e.printStackTrace();
                    }
                });
            } else if (post.getBitmap() != null) {
                imgFetured.setVisibility(View.VISIBLE);
                imgFetured.setImageBitmap(post.getBitmap());
            } else {
                imgFetured.setVisibility(View.GONE);
            }
            imgFetured.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With no drawable there is nothing to hand over, so the tap is ignored.
                    if (imgFetured.getDrawable() == null) {
                        return;
                    }
                    Intent intent = new Intent(itemView.getContext(), ImageViewerActivity.class);
                    // The item view's context must be an Activity for the cast and the scene
                    // transition.
                    ActivityOptionsCompat optionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) itemView.getContext(), imgFetured, ViewCompat.getTransitionName(imgFetured));
                    // The shown bitmap is JPEG-encoded at quality 100 and passed as bytes under
                    // "image", with "isBitmap" true, while the image view is the shared element of
                    // the transition.
                    Bitmap bitmap = ((BitmapDrawable) imgFetured.getDrawable()).getBitmap();
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                    intent.putExtra("image", stream.toByteArray());
                    intent.putExtra("isBitmap", true);
                    itemView.getContext().startActivity(intent, optionsCompat.toBundle());
                }
            });

            // A saved post shows a delete icon in the saved list and a filled heart elsewhere; an
            // unsaved one shows the outlined heart.
            if (AppController.getInstance().getDb().isPostSaved(post.getId())) {
                if(isSavedData){
                    btnSave.setImageResource(R.drawable.ic_delete_forever_white_48dp);
                }else {
                    btnSave.setImageResource(R.drawable.ic_favorite_white_48dp);
                }
            } else {
                btnSave.setImageResource(R.drawable.ic_favorite_border_white_48dp);
            }
        }


        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btnCopy:
                    if (callBack != null)
                        callBack.copy(post);
                    break;

                case R.id.btnShare:
                    if (callBack != null)
                        callBack.share(post);
                    break;
                case R.id.btnSave:
                    if (callBack != null){
                        // The icon is set to the filled heart before save is called, whatever the
                        // list mode, and only when a callback is set; with no callback a tap does
                        // nothing.
                        btnSave.setImageResource(R.drawable.ic_favorite_white_48dp);
                        callBack.save(post);
                    }
                    break;

            }
        }
    }

    class AdsViewHolder extends RecyclerView.ViewHolder {
        private final ImageView imgFetured;
        private PostData post;

        public AdsViewHolder(View itemView) {
            super(itemView);
            imgFetured = itemView.findViewById(R.id.imgThumb);
            // The listener reads post when tapped, so it uses whatever onBind set last.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (callBack != null) {
                        callBack.ads(post);
                    }
                    itemView.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + post.getDesc())));
                }
            });
        }

        public void onBind(PostData post) {
            this.post = post;
            Picasso.get().load(post.getImg()).into(imgFetured, new Callback() {
                @Override
                public void onSuccess() {
                    post.setBitmap(((BitmapDrawable) imgFetured.getDrawable()).getBitmap());
                }

                @Override
                public void onError(Exception e) {
                    e.printStackTrace();
                }
            });
        }
    }

    class ViewHolderHeader extends RecyclerView.ViewHolder {
        private ViewPager viewPager;

        public ViewHolderHeader(View itemView) {
            super(itemView);
            viewPager = (ViewPager) itemView;
            // The margin is -5 dp in pixels and the side padding is 80 px plus that margin. For
            // example, at density 2 the margin is -10 and the padding 70.
            final float pageMargin = -5 * itemView.getContext().getResources().getDisplayMetrics().density;
            viewPager.setClipToPadding(false);
            viewPager.setPageMargin((int) pageMargin);

            int pagerPadding = (int) (80 + pageMargin);
            viewPager.setPadding(pagerPadding, 0, pagerPadding, 0);

            Display display = ((Activity) itemView.getContext()).getWindowManager().getDefaultDisplay();

            Point size = new Point();
            display.getSize(size);

            int width = size.x;
            // For a 1080 px wide display the factor is 25 / 1030, about 0.024.
            float offsetFactor = 25f / ((width - 2 * 25));
            isSliderEnable=false;
            viewPager.setPageTransformer(false, new CardsPagerTransformerBasic(1, 5, 0.8f, offsetFactor));
        }

        void onBind() {
            // A fresh SliderAdapter is built from slider each time the header binds, replacing the
            // previous one.
            viewPager.setAdapter(new SliderAdapter(itemView.getContext(), slider));
            viewPager.setCurrentItem(5);
            isSliderEnable=true;
        }
    }

    /**
     * No branch of onBindViewHolder matches this holder, so the loading row is never bound.
     */
    class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);
            progressBar = view.findViewById(R.id.progressBar1);
        }
    }
}
