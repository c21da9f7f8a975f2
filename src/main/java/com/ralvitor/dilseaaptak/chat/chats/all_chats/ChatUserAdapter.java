/*
 * Shows a user's chats in a RecyclerView and narrows them by name as a search query changes.
 * setChats stores the full list in chats and a copy in tempChats. Binding and the item count read
 * only tempChats, and the Filter rebuilds tempChats from chats using a case-insensitive substring
 * match on the name. Each row shows the name, the message text and a circular profile picture. A
 * tap opens UserChatActivity for that item's sender, sometimes after an interstitial ad.
 */
package com.ralvitor.dilseaaptak.chat.chats.all_chats;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvitor.dilseaaptak.R;
import com.ralvitor.dilseaaptak.ads.AdsHelper;
import com.ralvitor.dilseaaptak.chat.chats.user_chat.UserChatActivity;
import com.ralvitor.dilseaaptak.model.Chats;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;

public class ChatUserAdapter extends RecyclerView.Adapter implements Filterable {

  /**
   * Full list; the filter always searches this one and never the filtered list.
   */
  ArrayList<Chats> chats = new ArrayList<>();
  private Filter filter;
  /**
   * Rows actually shown: either a copy of chats or the latest filter result.
   */
  private ArrayList<Chats> tempChats = new ArrayList<>();
  /**
   * A tap counter shared by every row, used to pace interstitial ads.
   */
  private long addShowCount;

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    return new ViewHolder(LayoutInflater.from(parent.getContext())
        .inflate(R.layout.chat_users_layout, parent, false));
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    ((ChatUserAdapter.ViewHolder) holder).onBind(tempChats.get(position));
  }

  @Override
  public int getItemCount() {
    return tempChats.size();
  }

  @Override
  public Filter getFilter() {
    // A new Filter is built on every call; the field keeps only the latest one.
    return filter = new Filter() {
      @Override
      protected FilterResults performFiltering(CharSequence charSequence) {
        FilterResults filterResults = new FilterResults();
        ArrayList<Chats> tempList = new ArrayList<>();
        if (charSequence != null && chats != null) {
          String charString = charSequence.toString().toLowerCase();
          int count = chats.size();
          for (int i = 0; i < count; i++) {
            Chats item = chats.get(i);
            if (item.getName().toLowerCase().contains(charString)) {
              tempList.add(item);
            }
          }
          filterResults.values = tempList;
          filterResults.count = tempList.size();
        }
        return filterResults;
      }

      @Override
      protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
        // Runs on the main thread; swapping the list reference and then notifying redraws the rows
        // from the result.
        tempChats = (ArrayList<Chats>) filterResults.values;
        notifyDataSetChanged();
      }
    };
  }

  public void setChats(ArrayList<Chats> chats) {
    this.chats = chats;
    // This is a copy, so the shown list restarts unfiltered until the caller filters it again.
    this.tempChats = new ArrayList<>(this.chats);
    notifyDataSetChanged();
  }

  class ViewHolder extends RecyclerView.ViewHolder {
    private final ImageView imgProfile;
    private final TextView txtName;
    private final TextView txtMsg;
    /**
     * The item last bound to this row; the click listener reads it, so a tap follows whatever the
     * recycled row currently shows.
     */
    private Chats chats;

    public ViewHolder(@NonNull View itemView) {
      super(itemView);
      imgProfile = itemView.findViewById(R.id.imgProfile);
      txtName = itemView.findViewById(R.id.txtName);
      txtMsg = itemView.findViewById(R.id.txtMsg);

      itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // show an interstitial every fifth click; don't count the click if no ad was shown
          addShowCount++;
          // For taps 1 to 4 nothing is shown. At tap 5 an ad is tried; if it fails, the count
          // drops back to 4, so the next tap tries again.
          if (addShowCount % 5 == 0 && !AdsHelper.getInstance((Activity) itemView.getContext()).showInterstitialAd()) {
            addShowCount--;
          }
          Intent intent = new Intent(itemView.getContext(), UserChatActivity.class);
          intent.putExtra("id", chats.getSenderId());
          itemView.getContext().startActivity(intent);
        }
      });
    }

    void onBind(Chats chats) {
      this.chats = chats;
      txtName.setText(chats.getName());
      txtMsg.setText(chats.getMsg());
      // A missing or empty URL falls back to the bundled user icon, which also replaces an image
      // left over from the row's previous item.
      if (chats.getProfileUrl() != null && chats.getProfileUrl().length() > 0) {
        Picasso.get().load(chats.getProfileUrl()).transform(new CropCircleTransformation()).into(imgProfile);
      } else {
        imgProfile.setImageResource(R.drawable.user);
      }

    }
  }
}
