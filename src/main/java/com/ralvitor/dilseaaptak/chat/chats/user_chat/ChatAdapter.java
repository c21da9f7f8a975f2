/*
 * Shows a list of chat messages in a RecyclerView, each as either text or an image. A message goes
 * on one of two sides depending on whether its sender id matches the signed-in user's id.
 * setMessages replaces the whole list and redraws it, and each bind shows one set of views in a
 * row and hides the rest. Tapping an image opens it in a viewer dialog for the message last bound
 * to that row.
 */
package com.ralvitor.dilseaaptak.chat.chats.user_chat;

import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.ralvitor.dilseaaptak.R;
import com.ralvitor.dilseaaptak.model.ChatMessage;
import com.ralvitor.dilseaaptak.utils.ImageViewerDialog;
import com.ralvitor.dilseaaptak.utils.Utils;
import com.squareup.picasso.Picasso;

import io.github.rockerhieu.emojicon.EmojiconTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;

public
class ChatAdapter extends RecyclerView.Adapter
{
	/**
	 * Starts empty, so getItemCount returns 0 until setMessages is called.
	 */
	List<ChatMessage> messages     = new ArrayList<>();
	/**
	 * Read once when the adapter is built, then compared with every message's sender id to choose
	 * a side.
	 */
	private final     String  uid  = FirebaseAuth.getInstance().getCurrentUser().getUid();
	
	@NonNull
	@Override
	public
	RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
	{
		// attachToRoot is false because RecyclerView adds the row itself; viewType is ignored
		// since there is only one row layout.
		return new ViewHolderChat(
		LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_msg_cell_layout, parent, false));
	}
	
	@Override
	public
	void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
	{
		((ViewHolderChat) holder).onBind(messages.get(position));
	}
	
	@Override
	public
	int getItemCount()
	{
		return messages.size();
	}
	
	public
	void setMessages(List<ChatMessage> messages)
	{
		// Keeps the caller's list reference, so later edits to that list appear only after another
		// notify call.
		this.messages = messages;
		// Rebinds every row at once instead of animating single items.
		notifyDataSetChanged();
	}
	
	/**
	 * Each row holds both layouts: views ending in 1 for other senders and views ending in 2 for
	 * the current user. Recycled rows may still show an earlier message, so every view's
	 * visibility is reset on each bind.
	 */
	class ViewHolderChat extends RecyclerView.ViewHolder implements View.OnClickListener
	{
		private final EmojiconTextView txtMsg;
		private final EmojiconTextView txtMsg2;
		private final TextView         txtTime1;
		private final TextView         txtTime2;
		private final ImageView        imgPhoto1;
		private final ImageView        imgPhoto2;
		/**
		 * Replaced on every bind, so onClick opens the file of the message this row currently
		 * shows.
		 */
		private       ChatMessage      message;
		
		public
		ViewHolderChat(View itemView)
		{
			super(itemView);
			
			txtMsg   = itemView.findViewById(R.id.txtMsg);
			txtMsg2  = itemView.findViewById(R.id.txtMsg2);
			txtTime1 = itemView.findViewById(R.id.txtTime1);
			txtTime2 = itemView.findViewById(R.id.txtTime2);
			
			imgPhoto1 = itemView.findViewById(R.id.imgPhoto1);
			imgPhoto2 = itemView.findViewById(R.id.imgPhoto2);
			
			
			// Emoji are drawn at 32sp, converted to pixels.
			txtMsg.setEmojiconSize(Utils.spToPx(32));
			txtMsg2.setEmojiconSize(Utils.spToPx(32));
			
			
			// One listener serves both photos; onClick does not check which one fired, because
			// only one is visible at a time.
			imgPhoto1.setOnClickListener(this);
			imgPhoto2.setOnClickListener(this);
		}
		
		void onBind(ChatMessage message)
		{
			this.message = message;
			
			// FILE messages show only an image, and every other type shows text.
			if(message.getMessageType() == ChatMessage.MessageType.FILE)
			{
				txtMsg.setVisibility(View.GONE);
				txtMsg2.setVisibility(View.GONE);
				
				// Ids that differ only in case count as equal: "AbC" and "abc" both put the
				// message on the user's side.
				if(message.getSenderId().compareToIgnoreCase(uid) == 0)
				{
					imgPhoto1.setVisibility(View.GONE);
					
					imgPhoto2.setVisibility(View.VISIBLE);
					Picasso.get()
					       .load(message.getFileUri())
					       .transform(new RoundedCornersTransformation(10, 0))
					       .into(imgPhoto2);
					
					txtTime1.setVisibility(View.GONE);
					txtTime2.setVisibility(View.VISIBLE);
				}
				else
				{
					txtTime1.setVisibility(View.VISIBLE);
					txtTime2.setVisibility(View.GONE);
					imgPhoto2.setVisibility(View.GONE);
					
					imgPhoto1.setVisibility(View.VISIBLE);
					Picasso.get()
					       .load(message.getFileUri())
					       .transform(new RoundedCornersTransformation(10, 0))
					       .into(imgPhoto1);
				}
			}
			else
			{
				// Both images are hidden here because a recycled row may have shown a picture
				// before.
				imgPhoto1.setVisibility(View.GONE);
				imgPhoto2.setVisibility(View.GONE);
				
				if(message.getSenderId().compareToIgnoreCase(uid) == 0)
				{
					txtMsg2.setText(message.getMsg());
					txtMsg2.setVisibility(View.VISIBLE);
					// Runs after setText, because Linkify scans the text already in the view to
					// turn URLs, emails and phone numbers into links.
					Linkify.addLinks(txtMsg2, Linkify.ALL);
					txtMsg.setVisibility(View.GONE);
					
					txtTime1.setVisibility(View.GONE);
					txtTime2.setVisibility(View.VISIBLE);
				}
				else
				{
					txtTime1.setVisibility(View.VISIBLE);
					txtTime2.setVisibility(View.GONE);
					
					txtMsg.setText(message.getMsg());
					txtMsg.setVisibility(View.VISIBLE);
					txtMsg2.setVisibility(View.GONE);
					
					
					Linkify.addLinks(txtMsg, Linkify.ALL);
				}
			}
			
			// "HH" is the 24-hour clock, so 13:05:00 and 01:05:00 print apart.
			final SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.ENGLISH);
			long                   time   = message.getSendTime();
			// A send time of 0 or less hides both timestamps and overrides the visibility set
			// above. For example, a time of 0 leaves no time showing on either side.
			if(time > 0)
			{
				Calendar cal = Calendar.getInstance();
				cal.setTimeInMillis(time);
				String text = format.format(cal.getTime());
				txtTime1.setText(text);
				txtTime2.setText(text);
			}
			else
			{
				txtTime1.setVisibility(View.GONE);
				txtTime2.setVisibility(View.GONE);
			}
		}
		
		
		@Override
		public
		void onClick(View v)
		{
			// Takes the URI from the message stored by the last onBind.
			new ImageViewerDialog(v.getContext(), message.getFileUri()).show();
		}
	}
}
