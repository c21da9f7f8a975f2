package com.ralvitor.dilseaaptak.support.binding;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.BindingAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;

/**
 * Binding adapters called by the generated *BindingImpl classes.
 */
public class BindingHelper {

  /**
   * Vertical list, first item at the top
   */
  @BindingAdapter("vListAdapter")
  public static void vListAdapter(RecyclerView recyclerView, RecyclerView.Adapter adapter) {
    recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(),
        LinearLayoutManager.VERTICAL, false));
    recyclerView.setAdapter(adapter);
  }

  /**
   * Vertical list laid out in reverse: item 0 (the newest comment) is the lowest one
   */
  @BindingAdapter("verticalReverseAdapter")
  public static void setVerticalReverseAdapter(RecyclerView recyclerView,
      RecyclerView.Adapter adapter) {
    LinearLayoutManager layoutManager = new LinearLayoutManager(recyclerView.getContext(),
        LinearLayoutManager.VERTICAL, true);
    layoutManager.setStackFromEnd(true);
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setAdapter(adapter);
  }

  /**
   * Shows the text with web addresses, e-mail addresses and phone numbers as links
   */
  @BindingAdapter("linkText")
  public static void setLinkText(TextView textView, String text) {
    textView.setText(text);
    Linkify.addLinks(textView, Linkify.ALL);
  }

  /**
   * Loads url into imageView with Picasso, cropped to a circle when circle is true. An empty url
   * shows the placeholder.
   */
  @BindingAdapter({"circle", "imageUrl", "placeholder"})
  public static void loadImage(ImageView imageView, boolean circle, String url,
      Drawable placeholder) {
    if (TextUtils.isEmpty(url)) {
      imageView.setImageDrawable(placeholder);
      return;
    }
    RequestCreator request = Picasso.get().load(url);
    if (placeholder != null) {
      request.placeholder(placeholder);
    }
    if (circle) {
      request.transform(new CropCircleTransformation());
    }
    request.into(imageView);
  }
}
