/*
 * Renders each message of a chat conversation as a list row, choosing a layout by whether the
 * current user sent it and filling text, voice, image or video content. ChatActivity owns the list
 * and the behaviour that rows call back into: voice playback, resending failed messages, and the
 * waiting indicator used while fetching a friend profile. The constructor starts a background
 * thread that loads the user's own avatar into a field, and getView uses it once it is ready.
 * Timestamps are shown only on the first row and after gaps of more than two minutes.
 */
package com.telvinix.warmtime.ui.im.chat;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.weltavex.common.util.validate.ValidatorUtil;
import cn.weltavex.misp.service.MemoryCache;
import cn.weltavex.misp.service.http.MispHttpHandler;
import cn.weltavex.misp.service.http.MispHttpMessage;
import cn.weltavex.misp.ui.util.LoadImageUtil;
import cn.weltavex.misp.ui.widget.RoundImageView;
import cn.weltavex.misp.webservice.json.MispBaseReqJson;
import cn.weltavex.misp.webservice.json.MispBaseRspJson;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VideoMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.easemob.util.TextFormater;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.telvinix.warmtime.R;
import com.telvinix.warmtime.cache.AppCache;
import com.telvinix.warmtime.ui.ImageSeeActivity;
import com.telvinix.warmtime.ui.im.EMDataUtil;
import com.telvinix.warmtime.ui.im.contacts.friend.FriendInfoActivity;
import com.telvinix.warmtime.webservice.json.UserJson;
import com.telvinix.warmtime.webservice.json.relation.FriendJson;
import com.telvinix.warmtime.webservice.model.ConversationInfo;
import com.telvinix.warmtime.webservice.rest.WebServiceContext;

import java.io.File;
import java.util.List;

public class ChatAdapter extends BaseAdapter{

	/**
	 * Own avatar bitmap, filled by the constructor's background thread; it stays null until that
	 * load finishes, and getView falls back to loading by URL meanwhile.
	 */
	private Bitmap myHead;
	/**
	 * Backing list shared with the caller; row positions index straight into it, and each row
	 * looks at the previous element to decide on a timestamp.
	 */
	protected List<EMMessage> commonList;
	/**
	 * Typed as ChatActivity rather than a plain Context because rows call its waiting,
	 * waitDismiss, startPlay, sendMessage and finish methods.
	 */
	protected ChatActivity context;
	protected ConversationInfo conversationInfo;
	
	/**
	 * The avatar load runs on a separate thread because loadImageSync blocks until the image is
	 * fetched. The URL is the image base URL followed by the cached user's photo path.
	 */
	public ChatAdapter(ChatActivity context, List<EMMessage> commonList, ConversationInfo conversationInfo){
		this.commonList = commonList;
		this.context = context;
		this.conversationInfo = conversationInfo;
		Thread t = new Thread(){
			@Override
			public void run() {
				myHead = ImageLoader.getInstance().loadImageSync(MemoryCache.getImageUrl()+AppCache.getInstance().getUser().getUser_photo());
			}
		};
		t.start();
	}
	
	@Override
	public int getCount() {
		return commonList.size();
	}

	@Override
	public Object getItem(int position) {
		return commonList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports the same id, 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each call inflates a new row instead of reusing convertView, so visibility and listeners
		// set for an earlier row never carry over.
		final EMMessage message = commonList.get(position);
		
		// A message whose sender differs from the logged-in user gets the incoming layout, and
		// everything else gets the outgoing layout.
		if(!EMChatManager.getInstance().getCurrentUser().equals(message.getFrom())){
			convertView = LayoutInflater.from(context).inflate(R.layout.fragment_family_chat_item_01,null);
			RoundImageView img = (RoundImageView)convertView.findViewById(R.id.chat_other_avatar);
			
			// Sender details come from the message's "userInfo" attribute and may be null, which
			// every later use checks.
			final UserJson userJson = EMDataUtil.getAttribute(message, "userInfo", UserJson.class);
			TextView tvName = (TextView) convertView.findViewById(R.id.groupchat_name);
			// The sender's nickname is shown only in group chats, where several people share one
			// conversation.
			if(conversationInfo.getChatType() == EMMessage.ChatType.GroupChat && userJson != null){
				tvName.setText(userJson.getUser_nickname());
				tvName.setVisibility(View.VISIBLE);
			}
			
			if(userJson != null && !ValidatorUtil.isEmpty(userJson.getUser_photo())){
				LoadImageUtil.getInstance().loadImage(img, MemoryCache.getImageUrl() + userJson.getUser_photo());
			}else{
				
				// With no sender photo, the default head drawable's resource id is passed as a
				// string to the same loader.
				LoadImageUtil.getInstance().loadImage(img, String.valueOf(R.drawable.app_head));
			}
			
			if(img != null){
				View.OnClickListener click = new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Tapping an avatar with no sender info does nothing. Otherwise the friend
						// record is fetched by user id behind a waiting indicator. The handler
						// dismisses the indicator on any result, and opens the friend page only
						// when the call succeeds and returns a friend.
						if(userJson != null){
							context.waiting();
							MispBaseReqJson<String> req = new MispBaseReqJson<String>();
							req.setObj(String.valueOf(userJson.getUser_id()));
							
							WebServiceContext.getInstance().getFriendRest(new MispHttpHandler() {
								
								@Override
								public void handle(MispHttpMessage message) {
									context.waitDismiss();
									if(message.isSuccess()){
										MispBaseRspJson<FriendJson> rspJson = (MispBaseRspJson<FriendJson>) message.getMessage().obj;
										FriendJson friendJson = rspJson.GetReqCommonField(FriendJson.class);
										if(friendJson != null){
											FriendInfoActivity.jump(context, friendJson);
										}
									}
								}
							}).getFriendByUserId(req);
						}
						
						
					}
				};
				img.setOnClickListener(click);
			}
		}else{
			convertView = LayoutInflater.from(context).inflate(R.layout.fragment_family_chat_item_02,null);
			RoundImageView img = (RoundImageView)convertView.findViewById(R.id.chat_mine_avatar);
			// The outgoing avatar uses the default drawable when the user has no photo path.
			// Otherwise it uses the preloaded bitmap if ready, or loads the same URL the
			// constructor uses.
			if(ValidatorUtil.isEmpty(AppCache.getInstance().getUser().getUser_photo())){
				
				LoadImageUtil.getInstance().loadImage(img, String.valueOf(R.drawable.app_head));
			}else{
				if( myHead != null){
					img.setImageBitmap(myHead);
				}else{
					LoadImageUtil.getInstance().loadImage(img, MemoryCache.getImageUrl()+AppCache.getInstance().getUser().getUser_photo());
				}
			}
		}
		
		// Both layouts are searched with the same ids, so each layout must define the shared
		// content views. The progress bar and failure icon are null-checked below, so a layout
		// without them still renders.
		final ProgressBar pb = ((ProgressBar) convertView.findViewById(R.id.chat_mine_progress));
		final ImageView failure = ((ImageView) convertView.findViewById(R.id.chat_mine_notice));
		final TextView showText = (TextView)convertView.findViewById(R.id.chat_mine_text);
		final RelativeLayout showVoice = (RelativeLayout)convertView.findViewById(R.id.chat_mine_voice);
		final TextView time = (TextView) convertView.findViewById(R.id.chat_mine_time);
		final ImageView voiceImage = (ImageView)convertView.findViewById(R.id.chat_mine_voice_icon);
		final TextView voiceTime = (TextView)convertView.findViewById(R.id.chat_mine_voice_time);
		final ImageView showPicture = (ImageView)convertView.findViewById(R.id.chat_mine_img);
		final View showPictureLine = convertView.findViewById(R.id.chat_mine_img_linear);
		final RelativeLayout showVideo = (RelativeLayout)convertView.findViewById(R.id.chat_mine_video);
		final ImageView showVideoImg = (ImageView)convertView.findViewById(R.id.chat_mine_video_img);
		final TextView showVideoSize = (TextView)convertView.findViewById(R.id.chat_mine_video_size);
		final TextView showVideoTime = (TextView)convertView.findViewById(R.id.chat_mine_video_time);
		
		// 与上一条消息间隔超过2分钟（或第一条消息）才显示时间
		long MsgTime = message.getMsgTime();
		if(position > 0){
			EMMessage emMessage = commonList.get(position-1);
			long lastMsgTime = emMessage.getMsgTime();
			if(MsgTime - lastMsgTime > 120000){
				updateChatTime(convertView, time, MsgTime);
			}
		}
		if(position == 0){
			updateChatTime(convertView, time, MsgTime);
		}
		
		
		if (message.getType() == EMMessage.Type.TXT){
			final TextMessageBody textMsgBody = (TextMessageBody) message.getBody();
			// The raw text goes through BiaoqingUtils to build a Spannable, and the TextView keeps
			// it in SPANNABLE mode.
			Spannable span = BiaoqingUtils.getBiaoqingText(context, textMsgBody.getMessage());
			
			showVoice.setVisibility(View.GONE);
			showPicture.setVisibility(View.GONE);
			showPictureLine.setVisibility(View.GONE);
			showVideo.setVisibility(View.GONE);
			showText.setVisibility(View.VISIBLE);
			showText.setText(span, TextView.BufferType.SPANNABLE);
			
			showText.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					// The dialog items are handled by index: 0 copies the original message text to
					// the clipboard, 1 opens forwarding and closes this chat screen, and 2 shows
					// the text enlarged.
					new AlertDialog.Builder(context).setItems( new String[] {"复制","转发","放大"}, new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
							String toCopyValue = textMsgBody.getMessage();
							switch (which) {
		                    case 0:
		                        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
		                        clipboard.setText(toCopyValue);
		                        break;
		                    case 1: // 转发文字
		                    	ForwardActivity.jump(context, toCopyValue, 2);
		                    	context.finish();
		                        break;
		                    case 2:	// 放大文字
		                    	SeeBigTextForChatActivity.jump(context, toCopyValue);
		                        break;
		                    default:
		                        break;
		                    }
						}
					}).show();
					// Returning true consumes the long press so no click also fires.
					return true;
				}
			});
			
		}else if (message.getType() == EMMessage.Type.VOICE){
			showText.setVisibility(View.GONE);
			showPicture.setVisibility(View.GONE);
			showPictureLine.setVisibility(View.GONE);
			showVideo.setVisibility(View.GONE);
			showVoice.setVisibility(View.VISIBLE);
			int len = ((VoiceMessageBody)message.getBody()).getLength();
			// The voice length is shown as a number followed by a seconds mark, for example 7″.
			voiceTime.setText(len+"″");
			// Received and sent voice messages use different static icons. startPlay receives the
			// icon view so playback can update it.
			if(message.direct == EMMessage.Direct.RECEIVE){
				voiceImage.setImageResource(R.drawable.chat_msg_voice_03);
			}else{
				voiceImage.setImageResource(R.drawable.chat_msg_to_voice_03);
			}
			showVoice.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					context.startPlay(message,voiceImage);
				}
			});
		}else if(message.getType() == EMMessage.Type.IMAGE){
			showText.setVisibility(View.GONE);
			showVoice.setVisibility(View.GONE);
			showVideo.setVisibility(View.GONE);
			showPicture.setVisibility(View.VISIBLE);
			showPictureLine.setVisibility(View.VISIBLE);
			
			
			// A received image with a local URL shows the cached thumbnail. The thumbnail path is
			// derived from the thumbnail URL, or from the remote URL when the thumbnail URL is
			// empty, and a tap opens the remote image.
			if(message.direct == EMMessage.Direct.RECEIVE){
				ImageMessageBody imgMsgBody = (ImageMessageBody)message.getBody();
				if(imgMsgBody.getLocalUrl() != null){
					final String remotePath = imgMsgBody.getRemoteUrl();
					ImageUtils.getImagePath(remotePath);
					String thumbRemoteUrl = imgMsgBody.getThumbnailUrl();
					if(TextUtils.isEmpty(thumbRemoteUrl) && !TextUtils.isEmpty(remotePath)){
						thumbRemoteUrl = remotePath;
					}
					String thumbnailPath = ImageUtils.getThumbnailImagePath(thumbRemoteUrl);
					final String acceptPicture = ImageDownloader.Scheme.FILE.wrap(thumbnailPath);
					LoadImageUtil.getInstance().loadImage(showPicture, acceptPicture);
					showPicture.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							ImageSeeActivity.jump(context, remotePath, 2);
						}
					});
				}
			}
			
			String imgPath = ((ImageMessageBody)message.getBody()).getLocalUrl();
			if(imgPath != null && new File(imgPath).exists()){
				final String sendPicture = ImageDownloader.Scheme.FILE.wrap(imgPath);
				LoadImageUtil.getInstance().loadImage(showPicture, sendPicture);
				showPicture.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						ImageSeeActivity.jump(context, sendPicture, 2);
					}
				});
				
			}
		}else if(message.getType() == EMMessage.Type.VIDEO){
			final VideoMessageBody videoMessageBody = (VideoMessageBody)message.getBody();
			String thumbPath = ((VideoMessageBody)message.getBody()).getLocalThumb();
			
			showText.setVisibility(View.GONE);
			showVoice.setVisibility(View.GONE);
			showPicture.setVisibility(View.GONE);
			showPictureLine.setVisibility(View.GONE);
			showVideo.setVisibility(View.VISIBLE);
			final String acceptPicture = ImageDownloader.Scheme.FILE.wrap(thumbPath);
			LoadImageUtil.getInstance().loadImage(showVideoImg, acceptPicture);
			// The size label is first set from the message's stored video length. It is then
			// overwritten for received messages with a positive length, and for sent messages
			// whose local file exists, using that file's real size.
			String size = TextFormater.getDataSize(videoMessageBody.getVideoFileLength());
			showVideoSize.setText(size);
			// The label shows one less than the stored length. For example, a stored length of 11
			// displays as 10s.
			showVideoTime.setText(videoMessageBody.getLength()-1+"s");
			if(message.direct == EMMessage.Direct.RECEIVE){

				if(videoMessageBody.getVideoFileLength() > 0){
					String size1 = TextFormater.getDataSize(videoMessageBody.getVideoFileLength());
					showVideoSize.setText(size1);
				}
			}else{
				if(videoMessageBody.getLocalUrl() != null && new File(videoMessageBody.getLocalUrl()).exists()){
					String size1= TextFormater.getDataSize(new File(videoMessageBody.getLocalUrl()).length());
					showVideoSize.setText(size1);
				}
			}
			
			showVideo.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The viewer gets the local path, remote URL and secret together, so it can
					// use whichever source is available.
					ShowVideoInfoActivity.jump(context, videoMessageBody.getLocalUrl(), videoMessageBody.getRemoteUrl(), videoMessageBody.getSecret());
				}
			});
		}
		
		// Only the status at render time is shown. INPROGRESS shows the spinner, SUCCESS hides it,
		// and FAIL hides it and shows a tappable failure icon.
		if (message.status == EMMessage.Status.INPROGRESS){
			if(pb != null) pb.setVisibility(View.VISIBLE);
		}else if (message.status == EMMessage.Status.SUCCESS){
			if(pb != null) pb.setVisibility(View.GONE);
		}else if (message.status == EMMessage.Status.FAIL){
			if(pb != null) pb.setVisibility(View.GONE);
			if(failure != null) failure.setVisibility(View.VISIBLE);
			if(failure != null) failure.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// A retry builds a new send from the failed message's content through
					// ChatActivity.sendMessage, using the same type-specific arguments as the
					// original send: text, voice path with length, image path, or video path with
					// thumbnail and length.
					if (message.getType() == EMMessage.Type.TXT){
						TextMessageBody textMsgBody = (TextMessageBody)message.getBody();
						Spannable span = BiaoqingUtils.getBiaoqingText(context, textMsgBody.getMessage());
						// String.valueOf on the Spannable yields its plain characters, so the
						// resent text carries no span styling.
						String textContentSend = String.valueOf(span);
						context.sendMessage(EMMessage.Type.TXT, textContentSend, null, 0);
					}else if (message.getType() == EMMessage.Type.VOICE){
						VoiceMessageBody voiceMsgBody = (VoiceMessageBody)message.getBody();
						int voiceTime = voiceMsgBody.getLength();
						String filePath = voiceMsgBody.getLocalUrl();
						context.sendMessage(EMMessage.Type.VOICE, filePath, null, voiceTime);
					}else if(message.getType() == EMMessage.Type.IMAGE){
						ImageMessageBody imgMsgBody = (ImageMessageBody)message.getBody();
						String filePath = imgMsgBody.getLocalUrl();
						context.sendMessage(EMMessage.Type.IMAGE, filePath, null, 0);
					}else if(message.getType() == EMMessage.Type.VIDEO){
						VideoMessageBody videoMsgBody = (VideoMessageBody)message.getBody();
						String thumbPath = videoMsgBody.getLocalThumb();
						int videoLength = videoMsgBody.getLength();
						String videoPath = videoMsgBody.getLocalUrl();
						context.sendMessage(EMMessage.Type.VIDEO, videoPath, thumbPath, videoLength);
					}
				}
			});
		}
		
		return convertView;
	}

	/**
	 * 显示聊天时间：当天的消息只显示时分，否则显示日期和时分
	 */
	private void updateChatTime(View convertView, TextView time, long MsgTime) {
		// Only called when a timestamp is wanted, since the time view stays hidden unless this
		// runs.
		time.setVisibility(View.VISIBLE);
		
		long currentTime = System.currentTimeMillis();
		String currentDate = (String)DateFormat.format("yyyy/MM/dd", currentTime);
		String sendDate = (String)DateFormat.format("yyyy/MM/dd", MsgTime);
		// Both dates are formatted as yyyy/MM/dd strings and compared as text. A match means the
		// message is from today, so only the time of day is shown.
		if(currentDate.equals(sendDate)){
			time.setText(DateFormat.format("kk:mm", MsgTime));
		}else{
			time.setText(DateFormat.format("yyyy/MM/dd kk:mm", MsgTime));
		}
	}
}
