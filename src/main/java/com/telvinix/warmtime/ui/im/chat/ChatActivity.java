/*
 * Runs one chat screen for the conversation passed in the SELECT_ITEM extra, which initRes reads
 * and onCreate then needs. onCreate binds the views and loads a first page of history from the
 * local database. It hands the conversation's message list to a ChatAdapter and wires pull-down
 * paging, the emoji pages and the hold-to-talk recorder. onClick switches the bottom bar between
 * voice, keyboard, emoji and "more" states by toggling visibilities. Every outgoing text, voice,
 * image or video message goes through sendMessage, which adds it locally, refreshes the list and
 * then sends it. Incoming messages arrive through msgReceiver, while voice playback state is
 * shared by startPlay, playVoice and stopPlayVoice.
 */
package com.telvinix.warmtime.ui.im.chat;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;
import android.provider.MediaStore.Video.Media;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.weltavex.common.log.FuegoLog;
import cn.weltavex.common.util.format.JsonConvert;
import cn.weltavex.common.util.validate.ValidatorUtil;
import cn.weltavex.misp.ui.base.MispBaseActivtiy;
import cn.weltavex.misp.ui.model.CommonItemMeta;

import com.easemob.EMCallBack;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.ChatType;
import com.easemob.chat.EMMessage.Direct;
import com.easemob.chat.EMMessage.Status;
import com.easemob.chat.EMMessage.Type;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VideoMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.easemob.util.EMLog;
import com.easemob.util.PathUtil;
import com.easemob.util.VoiceRecorder;
import com.telvinix.warmtime.R;
import com.telvinix.warmtime.cache.AppCache;
import com.telvinix.warmtime.cache.ChatCache;
import com.telvinix.warmtime.ui.im.IMTabbarActivity;
import com.telvinix.warmtime.ui.im.chat.MyListView.OnRefreshListener;
import com.telvinix.warmtime.ui.im.contacts.friend.FriendInfoActivity;
import com.telvinix.warmtime.ui.im.contacts.group.GroupInfoActivity;
import com.telvinix.warmtime.webservice.model.ConversationInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the touch listener for the press-to-talk button, which onCreate registers with
 * setOnTouchListener(this).
 */
public class ChatActivity extends MispBaseActivtiy implements OnTouchListener,
		EMEventListener {

	private FuegoLog log = FuegoLog.getLog(getClass());

	// 提示
	protected TextView title;
	/**
	 * Title-bar button relabelled 详情 in onCreate; its id is in the initRes button list, and
	 * onClick opens the friend or group info screen from it.
	 */
	protected Button titleLable;
	// 输入文本
	private EditText inputText;
	// 消息发送
	private Button msgSend;
	// 语音
	private ImageView commentVoice;
	/**
	 * Hold-to-talk button: onTouch starts recording on press, and on release either sends the
	 * recording or, if the finger ends above the button, discards it.
	 */
	private Button pressTalk;
	// 输入法
	private ImageView commentKeyboard;
	// 表情
	private ImageView biaoqingNormal;
	/**
	 * biaoqingNormal and biaoqingChecked are shown one at a time; which one is visible tells
	 * whether the emoji container is open.
	 */
	private ImageView biaoqingChecked;
	/**
	 * Emoji container inside showMore; opening it hides `other`, and opening `other` hides it, so
	 * only one panel fills showMore.
	 */
	private LinearLayout biaoqingContainer;
	/**
	 * Holds the two emoji grid pages built by getGridChildView.
	 */
	private ViewPager biaoqingViewpager;
	// 更多
	private ImageView msgMore;
	/**
	 * msgMore and msgMoreQuit work as a pair like the emoji icons, and msgSend takes msgMore's
	 * place whenever the input has text.
	 */
	private ImageView msgMoreQuit;
	/**
	 * Shared bottom panel that hosts both the emoji container and the photo/picture/video
	 * container.
	 */
	private LinearLayout showMore;
	// 录制声音时的布局
	protected View recordingHintContainer;
	/**
	 * Shows the microphone frames chosen by the recorder's handler, or the delete icon while the
	 * finger is above the button.
	 */
	private ImageView imgHintAnim;
	/**
	 * Shows the seconds left, written by VoiceTimerCount.onTick.
	 */
	private TextView voiceTimeLength;
	// 录制声音取消
	private TextView recordingHintText;
	// 聊天记录
	protected MyListView listview;
	protected ChatAdapter adapter;
	protected List<CommonItemMeta> list = new ArrayList<CommonItemMeta>();

	// 发送的图片
	private LinearLayout other;

	/**
	 * True until a pull-down load adds no messages; after that every refresh only shows the "no
	 * more records" toast without touching the database.
	 */
	private boolean message_more = true;
	/**
	 * Id of the oldest message loaded so far; it is the anchor passed to the database loader to
	 * fetch the ten messages before it.
	 */
	private String startMsgId;
	private EMConversation conversation;
	/**
	 * Conversation message count after the last load; the refresh compares the new count against
	 * it to learn how many rows were added.
	 */
	private int messageCount;
	private InputMethodManager manager;

	/**
	 * Records voice clips; its handler, set in onCreate, animates imgHintAnim while recording.
	 */
	private VoiceRecorder voiceRecorder;

	// 录音倒计时
	private VoiceTimerCount voicetimerCount;

	/**
	 * Created fresh for each clip in playVoice and released in stopPlayVoice or when prepare
	 * fails.
	 */
	private MediaPlayer mediaPlayer = null;
	/**
	 * Bubble image of the clip now playing, kept so stopPlayVoice can restore its static icon.
	 */
	private ImageView playingVoice;
	/**
	 * True only between a successful mediaPlayer.start() in playVoice and the next stopPlayVoice.
	 */
	private boolean isPlayingVoice;
	/**
	 * Id of the message whose clip is playing; startPlay compares against it to make a second tap
	 * stop playback, and stopPlayVoice looks the message up by it.
	 */
	private String playMsgId = null;
	/**
	 * Frame animation started by showAnimation; stopPlayVoice stops it only while isPlayingVoice
	 * is true.
	 */
	private AnimationDrawable voiceAnimation = null;

	/**
	 * Output file handed to the camera app; the camera result branch sends this file rather than
	 * anything from the returned intent.
	 */
	private File cameraFile;
	/**
	 * Emoji field names biaoqing_1 to biaoqing_35; the first 20 fill page one and the other 15
	 * fill page two.
	 */
	private List<String> biaoqingResList;

	/**
	 * Request codes matched in onActivityResult: 1 gallery image, 2 recorded video, 3 camera
	 * photo.
	 */
	public static final int REQUEST_CODE_IMG = 1;
	public static final int REQUEST_CODE_VIDEO = 2;
	public static final int REQUEST_CODE_CAMERA = 3;

	/**
	 * Carries the chat name, chat type, friend or group JSON, and an optional message type and
	 * text that onCreate sends at once.
	 */
	protected ConversationInfo conversationInfo;
	/**
	 * Attribute key under which every outgoing message carries the current user serialized as
	 * JSON.
	 */
	public static final String USER_INFO = "userInfo";

	/**
	 * Lists the view ids treated as buttons, which onClick switches on, and reads the conversation
	 * from the SELECT_ITEM extra that both jump methods put.
	 */
	@Override
	public void initRes() {
		activityRes.setAvtivityView(R.layout.fragment_family_chat);
		activityRes.getButtonIDList().add(R.id.fragment_family_chat_comment_voice);
		activityRes.getButtonIDList().add(R.id.fragment_family_chat_comment_keyboard);
		activityRes.getButtonIDList().add(R.id.fragment_family_chat_biaoqing_normal);// 表情
		activityRes.getButtonIDList().add(R.id.fragment_family_chat_biaoqing_checked);
		activityRes.getButtonIDList().add(R.id.fragment_family_chat_msg_more);// 更多
		activityRes.getButtonIDList().add(R.id.fragment_family_chat_msg_more_quit);
		activityRes.getButtonIDList().add(R.id.misp_title_save);// 详情
		activityRes.getButtonIDList().add(R.id.fragment_family_other_container_photo_picture);// 拍照
		activityRes.getButtonIDList().add(R.id.fragment_family_other_container_img_picture);
		activityRes.getButtonIDList().add(R.id.fragment_family_other_container_video_picture);
		activityRes.getButtonIDList().add(R.id.fragment_family_chat_msg_send);// 发送
		conversationInfo = (ConversationInfo) getIntent().getSerializableExtra("SELECT_ITEM");
	}

	/**
	 * Order matters: the views must be found before the title, recorder and emoji pages are set
	 * up, and the conversation must be loaded before the adapter is built on its message list.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 注册一个接收消息的BroadcastReceiver
		IntentFilter intentFilter = new IntentFilter(EMChatManager.getInstance().getNewMessageBroadcastAction());
		// Receiver priority decides the order among receivers of the same ordered broadcast;
		// higher values receive first.
		intentFilter.setPriority(3);
		registerReceiver(msgReceiver, intentFilter);
		EMChat.getInstance().setAppInited();

		title = (TextView) findViewById(R.id.misp_title_name);
		titleLable = (Button) findViewById(R.id.misp_title_save);
		titleLable.setText("详情");
		titleLable.setTag(1);
		// 聊天主体
		listview = (MyListView) findViewById(R.id.fragment_family_chat_listview);
		// 发送的输入框
		inputText = (EditText) findViewById(R.id.fragment_family_chat_edittv);

		msgSend = (Button) findViewById(R.id.fragment_family_chat_msg_send);

		commentVoice = (ImageView) findViewById(R.id.fragment_family_chat_comment_voice);
		commentKeyboard = (ImageView) findViewById(R.id.fragment_family_chat_comment_keyboard);

		pressTalk = (Button) findViewById(R.id.fragment_family_chat_press_talk);

		biaoqingNormal = (ImageView) findViewById(R.id.fragment_family_chat_biaoqing_normal);
		biaoqingChecked = (ImageView) findViewById(R.id.fragment_family_chat_biaoqing_checked);
		biaoqingContainer = (LinearLayout) findViewById(R.id.fragment_family_chat_biaoqing_container);
		biaoqingViewpager = (ViewPager) findViewById(R.id.fragment_family_chat_biaoqing_container_vpager);

		msgMore = (ImageView) findViewById(R.id.fragment_family_chat_msg_more);
		msgMoreQuit = (ImageView) findViewById(R.id.fragment_family_chat_msg_more_quit);
		showMore = (LinearLayout) findViewById(R.id.fragment_family_chat_show_more);
		recordingHintText = (TextView) findViewById(R.id.fragment_family_chat_recording_hint);

		other = (LinearLayout) findViewById(R.id.fragment_family_other_container);

		recordingHintContainer = findViewById(R.id.fragment_family_chat_center);
		imgHintAnim = (ImageView) findViewById(R.id.fragment_family_chat_mic_image);
		voiceTimeLength = (TextView) findViewById(R.id.fragment_family_chat_recording_time);

		// 设置title
		if (conversationInfo.getChatType() == ChatType.Chat) {
			// Single chats show the member's description when it is not empty and fall back to the
			// nickname; group chats show the group nickname.
			if (!ValidatorUtil.isEmpty(conversationInfo.getFriendJson().getFs_member_user_desc())) {
				title.setText(conversationInfo.getFriendJson().getFs_member_user_desc());
			} else {
				title.setText(conversationInfo.getFriendJson().getFs_member_user_nickname());
			}
		} else {
			title.setText(conversationInfo.getGroupJson().getGroup_nickname());
		}

		// init voice

		final Drawable[] micImages = new Drawable[] {
				getResources().getDrawable(R.drawable.friend_icon_voice_large_01),
				getResources().getDrawable(R.drawable.friend_icon_voice_large_02),
				getResources().getDrawable(R.drawable.friend_icon_voice_large_03),
				getResources().getDrawable(R.drawable.friend_icon_voice_large_04) };
		// Whatever integer the recorder posts in msg.what is folded into the four mic frames; for
		// example, what = 6 gives 6 % 4 = 2, the third frame.
		voiceRecorder = new VoiceRecorder(new Handler() {
			@Override
			public void handleMessage(Message msg) {
				imgHintAnim.setImageDrawable(micImages[msg.what % micImages.length]);
			}
		});

		// 表情
		biaoqingResList = ChatActivity.this.getBiaoqingResource(35);
		// Two pages are enough for 35 emojis split 20 and 15; getGridChildView returns an empty
		// grid for any other page number.
		List<View> biaoqingViews = new ArrayList<View>();
		View biaoqingView1 = getGridChildView(1);
		View biaoqingView2 = getGridChildView(2);
		biaoqingViews.add(biaoqingView1);
		biaoqingViews.add(biaoqingView2);
		biaoqingViewpager.setAdapter(new BiaoqingPagerAdapter(biaoqingViews));

		// Opening the screen marks the whole conversation read, and the count taken here only
		// decides whether to load history from the database.
		conversation = EMChatManager.getInstance().getConversation(conversationInfo.getChatName());
		messageCount = conversation.getAllMessages().size();
		conversation.markAllMessagesAsRead();

		ChatCache.instance.loadConversation();

		// 加入数据
		if (messageCount != 0) {
			// The oldest message in memory is the anchor for loading ten earlier ones; group chats
			// and single chats use different database loaders.
			EMMessage firstMessage = conversation.getMessage(0);
			if (firstMessage != null) {
				if (EMMessage.ChatType.GroupChat == conversationInfo.getChatType()) {
					conversation.loadMoreGroupMsgFromDB(firstMessage.getMsgId(), 10);
				} else {
					conversation.loadMoreMsgFromDB(firstMessage.getMsgId(), 10);
				}
				// Taken after this first load: the refresh compares later counts against it and
				// the first pull-down asks for the page before it.
				messageCount = conversation.getMsgCount();
				startMsgId = conversation.getMessage(0).getMsgId();
			}
		}

		// The adapter is built on conversation.getAllMessages(), and later code only calls
		// notifyDataSetChanged or sets the adapter again, never passing a new list.
		adapter = new ChatAdapter(this, conversation.getAllMessages(), conversationInfo);
		listview.setAdapter(adapter);
		// Size minus one selects the newest row, so the chat opens at the bottom.
		listview.setSelection(conversation.getAllMessages().size() - 1);
		// The database load runs on the UI thread after the touch, since it adds to the list the
		// adapter reads. Tag 3 is always sent last, so the refresh indicator ends whether or not
		// anything loaded.
		listview.setonRefreshListener(new OnRefreshListener() {
			public void onRefresh() {
				// These values select the branches of loadFinish: 1 re-sets the adapter and
				// selects a row, 2 shows the toast and 3 ends the refresh indicator.
				final int Message_sum_one = 1;
				final int Message_sum_null = 2;
				final int Message_Finish = 3;
				listview.post(new Runnable() {
					@Override
					public void run() {
						if (message_more) {
							if (EMMessage.ChatType.GroupChat == conversationInfo.getChatType()) {
								conversation.loadMoreGroupMsgFromDB(startMsgId, 10);
							} else {
								conversation.loadMoreMsgFromDB(startMsgId, 10);
							}
							// Example: with 10 messages loaded, a load that brings the count to 20
							// calls loadFinish(1, 10), so row 10 (the row that was on top before)
							// stays in view, and the anchor moves to the new oldest message.
							if (conversation.getMsgCount() > messageCount) {
								loadFinish(Message_sum_one, conversation.getMsgCount() - messageCount);
								messageCount = conversation.getMsgCount();
								startMsgId = conversation.getMessage(0).getMsgId();
							} else {
								// No growth means the database has nothing older, so paging stops
								// for the life of this screen.
								loadFinish(Message_sum_null, 0);
								message_more = false;
							}
						} else if (!message_more) {
							loadFinish(Message_sum_null, 0);
						}
						loadFinish(Message_Finish, 0);
					}
				});
			}
		});
		pressTalk.setOnTouchListener(this);
		// Counts down 60 seconds in one-second ticks; onTick stops and sends the clip when one
		// second is left.
		voicetimerCount = new VoiceTimerCount(60000, 1000);

		// 输入框
		inputText.setOnFocusChangeListener(new OnFocusChangeListener() {
			// Gaining focus hides the panels and runs the emoji-close branch of onClick so the
			// icons and send/more buttons match the text; losing focus restores the hint.
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					inputText.setHint("");
					showMore.setVisibility(View.GONE);
					biaoqingContainer.setVisibility(View.GONE);
					onClick(biaoqingChecked);
				} else {
					inputText.setHint(R.string.fragment_family_chat_inputedit);
					showMore.setVisibility(View.GONE);
				}
			}
		});
		inputText.addTextChangedListener(new TextWatcher() {
			// Any non-empty text swaps the "more" buttons for send; putting msgMore back when the
			// text empties is left to the onClick branches that check the input length.
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (!TextUtils.isEmpty(s)) {
					showMore.setVisibility(View.GONE);
					msgMore.setVisibility(View.GONE);
					msgMoreQuit.setVisibility(View.GONE);
					msgSend.setVisibility(View.VISIBLE);
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void afterTextChanged(Editable s) {
			}
		});

		// A message type on the conversation makes the screen send that content as soon as it
		// opens, with no second content and length 0.
		if (conversationInfo.getMessageType() != null) {
			sendMessage(conversationInfo.getMessageType(), conversationInfo.getMessage(), null, 0);
		}

		// The caller receives RESULT_OK from this screen whether or not anything is sent.
		setResult(RESULT_OK);
	}


	/**
	 * Redraws the message list from the adapter's current data.
	 */
	public void updateData() {
		adapter.notifyDataSetChanged();
	}

	/**
	 * Inflates one grid page and fills it with this page's slice of biaoqingResList; a tap appends
	 * that emoji to the input.
	 */
	private View getGridChildView(int page) {
		View view = View.inflate(this, R.layout.chat_activity_biaoqing, null);
		BiaoqingGridView biaoqingGridView = (BiaoqingGridView) view.findViewById(R.id.chat_biaoqing_gridview);
		final List<String> list = new ArrayList<String>();
		if (page == 1) {
			list.addAll(biaoqingResList.subList(0, 20));
		} else if (page == 2) {
			list.addAll(biaoqingResList.subList(20, biaoqingResList.size()));
		}
		final BiaoqingAdapter biaoqingAdapter = new BiaoqingAdapter(this, 1, list);
		biaoqingGridView.setAdapter(biaoqingAdapter);
		biaoqingGridView.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The adapter item, e.g. biaoqing_3, must name a public static String field in
				// BiaoqingUtils; a missing field throws NoSuchFieldException, which lands in the
				// catch and shows a toast.
				String filename = biaoqingAdapter.getItem(position);
				try {
					// 按文件名从BiaoqingUtils中反射取出表情对应的字段值
					Class<?> clazz = Class.forName("com.telvinix.warmtime.ui.im.chat.BiaoqingUtils");
					Field field = clazz.getField(filename);
					// The field's value, read statically with field.get(null), is turned into
					// displayable text by getBiaoqingText and appended at the end of the input.
					inputText.append(BiaoqingUtils.getBiaoqingText(ChatActivity.this, (String) field.get(null)));
					msgSend.setVisibility(View.VISIBLE);
					biaoqingNormal.setVisibility(View.VISIBLE);
					biaoqingChecked.setVisibility(View.GONE);
					biaoqingContainer.setVisibility(View.VISIBLE);
					// Running the emoji-open branch keeps the container open and, because the
					// input is no longer empty, shows send instead of more.
					onClick(biaoqingNormal);
				} catch (Exception e) {
					showMessage("获取表情失败");
					e.printStackTrace();
				}
			}
		});
		return view;
	}

	/**
	 * Builds 1-based names: sum = 3 gives biaoqing_1, biaoqing_2 and biaoqing_3.
	 */
	private List<String> getBiaoqingResource(int sum) {
		List<String> resourceList = new ArrayList<String>();
		for (int i = 1; i <= sum; i++) {
			String filename = "biaoqing_" + i;
			resourceList.add(filename);
		}
		return resourceList;
	}

	/**
	 * Called from the refresh runnable already on the UI thread, where runOnUiThread runs the work
	 * at once, so tags take effect in call order and tag 3 always ends the refresh last.
	 */
	private void loadFinish(final int tag, final int index) {
		runOnUiThread(new Runnable() {
			public void run() {
				if (tag == 1) {
					// Setting the adapter again rebinds the list after the load; index is the
					// number of rows added, which is where the previously oldest row now sits.
					listview.setAdapter(adapter);
					listview.setSelection(index);
				} else if (tag == 2) {
					toast("没有更多记录了");
				} else if (tag == 3) {
					listview.onRefreshComplete();
				}
			}
		});
	}

	/**
	 * 发送消息
	 * 
	 * @param type
	 *            内容类型
	 * @param content
	 *            内容
	 */
	public void sendMessage(Type type, String content, String content_two, int length) {
		// Builds the message body by type: content is text for TXT and a file path otherwise;
		// length is the recorder's value for voice and content_two is the thumbnail path for
		// video.
		EMConversation conversation = EMChatManager.getInstance().getConversation(conversationInfo.getChatName());
		EMMessage message = null;
		if (type == EMMessage.Type.TXT) {
			message = EMMessage.createSendMessage(EMMessage.Type.TXT);
			TextMessageBody body = new TextMessageBody(content);
			message.addBody(body);
		} else if (type == EMMessage.Type.VOICE) {
			message = EMMessage.createSendMessage(EMMessage.Type.VOICE);
			VoiceMessageBody voiceMessageBody = new VoiceMessageBody(new File(content), length);
			message.addBody(voiceMessageBody);
		} else if (type == EMMessage.Type.IMAGE) {
			message = EMMessage.createSendMessage(EMMessage.Type.IMAGE);
			File imgFile = new File(content);
			// A missing image or video file returns before any message is built or added, so
			// nothing appears in the list.
			if (!imgFile.exists()) {
				return;
			}
			ImageMessageBody body = new ImageMessageBody(imgFile);
			// Requests that the original image be sent rather than a compressed copy.
			body.setSendOriginalImage(true);
			message.addBody(body);
			setResult(RESULT_OK);
		} else if (type == EMMessage.Type.VIDEO) {
			File videoFile = new File(content);
			if (!videoFile.exists()) {
				return;
			}
			message = EMMessage.createSendMessage(EMMessage.Type.VIDEO);
			// The body takes the video file, thumbnail path, the length passed in, which
			// onActivityResult gives in seconds, and the file size in bytes.
			VideoMessageBody body = new VideoMessageBody(videoFile, content_two, length, videoFile.length());
			message.addBody(body);
			setResult(RESULT_OK);
		}
		// 加入用户信息
		message.setChatType(conversationInfo.getChatType());
		// The receiver is the chat name, a user for single chats or a group id for group chats.
		message.setReceipt(conversationInfo.getChatName());
		message.setAttribute(USER_INFO, JsonConvert.ObjectToJson(AppCache.getInstance().getUser()));
		// Added locally before sending so the row appears at once; the callbacks below only
		// refresh the list so the row shows its final state.
		conversation.addMessage(message);
		adapter.notifyDataSetChanged(); // 通知adapter有消息变动

		listview.setSelection(listview.getBottom()); // 滚动ListView底部
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// Hides the keyboard only when a focused view with a window token exists, since
		// hideSoftInputFromWindow needs that token.
		if (imm.isActive() && getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
		biaoqingNormal.setVisibility(View.VISIBLE);
		biaoqingChecked.setVisibility(View.GONE);
		// Both callbacks wrap list updates in runOnUiThread so the adapter is only touched on the
		// UI thread, whichever thread calls back; a failure also shows a resend toast.
		EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
			public void onSuccess() {
				runOnUiThread(new Runnable() {
					public void run() {
						adapter.notifyDataSetChanged();
					}
				});
			}

			public void onProgress(int progress, String msg) {
			}

			public void onError(int code, String error) {
				log.info("send error" + error);
				runOnUiThread(new Runnable() {
					public void run() {
						toast("发送失败，重新发送");
						adapter.notifyDataSetChanged();
					}
				});
			}
		});
		// 刷新上级界面
		ChatCache.instance.loadConversation();
	}

	/**
	 * Short toast used by every user-facing message in this screen.
	 */
	public void toast(String info) {
		Toast.makeText(this, info, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Skips hiding when the window's soft input mode is already SOFT_INPUT_STATE_HIDDEN or nothing
	 * has focus; otherwise keeps the manager in the field.
	 */
	private void hideKeyboard() {
		if (this.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if (getCurrentFocus() != null) {
				manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}

	/**
	 * Each case puts the bottom bar into one state by setting visibilities, and paired icons
	 * (voice/keyboard, emoji normal/checked, more/quit) are always flipped together.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		log.info("the setting is " + isPlayingVoice);
		switch (v.getId()) {
		case R.id.misp_title_save:
			// Playback is stopped before leaving because both branches start the info screen and
			// then finish this one.
			if (isPlayingVoice) { // 正在播放语音，停止播放
				stopPlayVoice();
			}
			if (EMMessage.ChatType.GroupChat == conversationInfo.getChatType()) {
				GroupInfoActivity.jump(this, conversationInfo.getGroupJson(), 1);
				finish();
			} else {
				FriendInfoActivity.jump(this, conversationInfo.getFriendJson());
				finish();
			}
			break;
		case R.id.fragment_family_chat_comment_voice:// 录制声音
			// Voice mode hides the text input and emoji controls, shows the hold-to-talk button,
			// and closes the keyboard.
			commentVoice.setVisibility(View.GONE);
			inputText.setVisibility(View.GONE);
			biaoqingNormal.setVisibility(View.GONE);
			biaoqingChecked.setVisibility(View.GONE);
			showMore.setVisibility(View.GONE);
			msgMoreQuit.setVisibility(View.GONE);
			msgSend.setVisibility(View.GONE);
			commentKeyboard.setVisibility(View.VISIBLE);
			pressTalk.setVisibility(View.VISIBLE);
			msgMore.setVisibility(View.VISIBLE);
			hideKeyboard();
			break;

		// Keyboard mode reverses voice mode: the input and emoji icon come back and the talk
		// button hides.
		case R.id.fragment_family_chat_comment_keyboard:// 键盘录入
			commentKeyboard.setVisibility(View.GONE);
			pressTalk.setVisibility(View.GONE);
			biaoqingChecked.setVisibility(View.GONE);
			msgSend.setVisibility(View.GONE);
			showMore.setVisibility(View.GONE);
			msgMore.setVisibility(View.VISIBLE);
			msgMoreQuit.setVisibility(View.GONE);
			commentVoice.setVisibility(View.VISIBLE);
			inputText.setVisibility(View.VISIBLE);
			biaoqingNormal.setVisibility(View.VISIBLE);
			hideKeyboard();
			break;
		// Tapping the input closes both panels and shows send.
		case R.id.fragment_family_chat_edittv:// 点击文字输入框
			showMore.setVisibility(View.GONE);
			msgMoreQuit.setVisibility(View.GONE);
			msgMore.setVisibility(View.GONE);
			other.setVisibility(View.GONE);
			biaoqingContainer.setVisibility(View.GONE);
			msgSend.setVisibility(View.VISIBLE);
			break;
		// Opening emojis shows send only if the input already has text, otherwise more; the same
		// check runs when closing.
		case R.id.fragment_family_chat_biaoqing_normal:// 显示表情容器
			showMore.setVisibility(View.VISIBLE);
			biaoqingContainer.setVisibility(View.VISIBLE);
			other.setVisibility(View.GONE);
			biaoqingChecked.setVisibility(View.VISIBLE);
			biaoqingNormal.setVisibility(View.GONE);
			String inputContent = inputText.getText().toString();
			if (inputContent.length() == 0) {
				msgSend.setVisibility(View.GONE);
				msgMore.setVisibility(View.VISIBLE);
			} else {
				msgSend.setVisibility(View.VISIBLE);
				msgMore.setVisibility(View.GONE);
			}
			hideKeyboard();
			break;
		case R.id.fragment_family_chat_biaoqing_checked:// 隐藏表情容器
			showMore.setVisibility(View.GONE);
			biaoqingContainer.setVisibility(View.GONE);
			biaoqingChecked.setVisibility(View.GONE);
			biaoqingNormal.setVisibility(View.VISIBLE);
			String inputString = inputText.getText().toString();
			if (inputString.length() == 0) {
				msgSend.setVisibility(View.GONE);
				msgMore.setVisibility(View.VISIBLE);
			} else {
				msgSend.setVisibility(View.VISIBLE);
				msgMore.setVisibility(View.GONE);
			}
			msgMoreQuit.setVisibility(View.GONE);
			hideKeyboard();
			break;
		// Empty input only shows a toast; otherwise the text is sent, then the input is cleared
		// and the bar returns to the more button.
		case R.id.fragment_family_chat_msg_send:// 发送消息
			String input_content = inputText.getText().toString();
			if (input_content.length() == 0) {
				toast("请输入消息内容");
				break;
			}
			sendMessage(Type.TXT, input_content, null, 0);
			inputText.setText("");
			showMore.setVisibility(View.GONE);
			msgSend.setVisibility(View.GONE);
			msgMore.setVisibility(View.VISIBLE);
			biaoqingContainer.setVisibility(View.GONE);
			break;
		// Opening "more" swaps the emoji container for the photo/picture/video container inside
		// showMore.
		case R.id.fragment_family_chat_msg_more:// 显示更多容器
			msgMore.setVisibility(View.GONE);
			biaoqingContainer.setVisibility(View.GONE);
			showMore.setVisibility(View.VISIBLE);
			other.setVisibility(View.VISIBLE);
			msgMoreQuit.setVisibility(View.VISIBLE);
			msgSend.setVisibility(View.GONE);
			hideKeyboard();
			break;
		case R.id.fragment_family_chat_msg_more_quit:// 隐藏更多容器
			showMore.setVisibility(View.GONE);
			msgMoreQuit.setVisibility(View.GONE);
			other.setVisibility(View.GONE);
			msgMore.setVisibility(View.VISIBLE);
			msgSend.setVisibility(View.GONE);
			hideKeyboard();
			break;
		// Each picker starts an activity for result and hides its container; the chosen media is
		// sent from onActivityResult.
		case R.id.fragment_family_other_container_photo_picture:// 拍照
			acquireLocalPhoto();
			other.setVisibility(View.GONE);
			break;
		case R.id.fragment_family_other_container_img_picture:// 图片
			acquireLocalPicture();
			other.setVisibility(View.GONE);
			break;
		case R.id.fragment_family_other_container_video_picture:// 视频
			acquireVideo();
			other.setVisibility(View.GONE);
			break;

		default:
			break;
		}
	}

	/**
	 * 拍照
	 */
	private void acquireLocalPhoto() {
		// Names the photo after the user name plus the current milliseconds, so repeated shots get
		// different files; mkdirs makes sure the camera can write into the folder.
		cameraFile = new File(PathUtil.getInstance().getImagePath(), AppCache.getInstance().getUser().getUser_name()
				+ System.currentTimeMillis() + ".jpg");
		cameraFile.getParentFile().mkdirs();
		startActivityForResult(
				new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(cameraFile)), REQUEST_CODE_CAMERA);
	}

	/**
	 * 本地图片
	 */
	private void acquireLocalPicture() {
		Intent imgIntent;
		// Below API 19 a generic image chooser is used, and from API 19 a picker on external
		// images; both results come back under REQUEST_CODE_IMG.
		if (Build.VERSION.SDK_INT < 19) {
			imgIntent = new Intent(Intent.ACTION_GET_CONTENT);
			imgIntent.setType("image/*");
		} else {
			imgIntent = new Intent(Intent.ACTION_PICK, Images.Media.EXTERNAL_CONTENT_URI);
		}
		startActivityForResult(imgIntent, REQUEST_CODE_IMG);
	}

	/**
	 * 视频
	 */
	private void acquireVideo() {
		// The recorder screen has to return videoUri and videoTime extras, which the
		// REQUEST_CODE_VIDEO branch reads.
		Intent videoIntent = new Intent();
		videoIntent.setClass(this, RecorderVideoActivity.class);
		startActivityForResult(videoIntent, REQUEST_CODE_VIDEO);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK is handled, and each request code has its own independent branch.
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if (requestCode == REQUEST_CODE_IMG && data != null) { // 发送本地图片
				Uri selectedImg = data.getData();
				if (selectedImg != null) {
					// Resolves the picked content Uri to a file path through the DATA column; a
					// null path or the string "null" is treated as not found.
					String[] filePathColumn = { MediaStore.Images.Media.DATA };
					Cursor cursor = getContentResolver().query(selectedImg, filePathColumn, null, null, null);
					String errorPic = "没有找到图片";
					if (cursor != null) {
						cursor.moveToFirst();
						int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
						String picturePath = cursor.getString(columnIndex);
						cursor.close();
						if (picturePath == null || picturePath.equals("null")) {
							Toast toast = Toast.makeText(this, errorPic, Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
							return;
						}
						sendMessage(Type.IMAGE, picturePath, null, 0);
					} else {
						// With no cursor, the Uri's own path is taken as the file path and must
						// exist.
						File file = new File(selectedImg.getPath());
						if (!file.exists()) {
							Toast toast = Toast.makeText(this, errorPic, Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
							return;
						}
						sendMessage(Type.IMAGE, file.getAbsolutePath(), null, 0);
					}
				}
			}
			if (requestCode == REQUEST_CODE_VIDEO) { // 发送本地视频
				Uri uri = data.getParcelableExtra("videoUri");
				// videoTime is divided by 1000 before sending, so 12500 becomes 12 through integer
				// division.
				long videoTime = data.getLongExtra("videoTime", 0);
				int time = Integer.valueOf(Long.toString(videoTime));

				String videoPath = null;
				String[] projects = { Media.DATA, Media.DURATION };
				// The first row's DATA column gives the video file path that is sent.
				Cursor cursor = getContentResolver().query(uri, projects, null, null, null);
				if (cursor.moveToFirst()) {
					int vindex = cursor.getColumnIndexOrThrow(Media.DATA);
					videoPath = cursor.getString(vindex);
					cursor.getInt(cursor.getColumnIndexOrThrow(Media.DURATION));
				}
				if (cursor != null) {
					cursor.close();
				}

				// Thumbnail file is named by the current milliseconds in a folder under external
				// storage, and the folder is created if missing.
				File file = new File(Environment.getExternalStorageDirectory(), "温馨时光" + File.separator
						+ System.currentTimeMillis());
				FileOutputStream fos = null;
				Bitmap bitmap = null;
				try {
					if (!file.getParentFile().exists()) {
						file.getParentFile().mkdirs();
					}
					// A MICRO_KIND frame from the video is the thumbnail; when none can be made,
					// the app's default video icon is written instead.
					bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Video.Thumbnails.MICRO_KIND);

					if (bitmap == null) {
						EMLog.d("chatactivity", "problem load video thumbnail bitmap,use default icon");
						bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.app_panel_video_icon); // 缺省的视频缩略图
					}
					fos = new FileOutputStream(file);
					// Written as JPEG at quality 100; the stream is closed and the bitmap recycled
					// in finally, and the send below runs even if writing failed.
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (fos != null) {
						try {
							fos.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					if (bitmap != null) {
						bitmap.recycle();
					}
				}
				sendMessage(Type.VIDEO, videoPath, file.getAbsolutePath(), time / 1000);
			}
			if (requestCode == REQUEST_CODE_CAMERA) { // 发送照片
				// Sends the photo only if the camera actually wrote cameraFile.
				if (cameraFile != null && cameraFile.exists())
					sendMessage(Type.IMAGE, cameraFile.getAbsolutePath(), null, 0);
			}
		}
	}

	/**
	 * Tapping the clip that is playing stops it; tapping another clip stops the current one and
	 * plays the new one.
	 */
	public void startPlay(final EMMessage message, ImageView voiceImage) {
		final VoiceMessageBody voiceBody = (VoiceMessageBody) message.getBody();
		if (isPlayingVoice) { // 正在播放语音，停止播放
			// Read before stopPlayVoice, which clears playMsgId.
			boolean samePlaying = message.getMsgId().equals(playMsgId);
			stopPlayVoice();
			// 再次点击停止播放
			if (samePlaying) {
				return;
			}
		}
		// Sent clips play from their local file; received clips play only once status is SUCCESS,
		// and a FAIL triggers a background fetch followed by a list refresh.
		if (message.direct == Direct.SEND) {
			playVoice(voiceBody.getLocalUrl(), message, voiceImage);
		} else {
			if (message.status == Status.SUCCESS) {
				playVoice(voiceBody.getLocalUrl(), message, voiceImage);
			} else if (message.status == Status.INPROGRESS) {
				toast("信息还在发送中");
			} else if (message.status == Status.FAIL) {
				toast("接收失败");
				new AsyncTask<Void, Void, Void>() {

					@Override
					protected Void doInBackground(Void... params) {
						EMChatManager.getInstance().asyncFetchMessage(message);
						return null;
					}

					@Override
					protected void onPostExecute(Void result) {
						super.onPostExecute(result);
						adapter.notifyDataSetChanged();
					}

				}.execute();
			}
		}
	}

	/**
	 * Sets playMsgId before preparing; the completion listener calls stopPlayVoice so the icon and
	 * flag reset when the clip ends.
	 */
	public void playVoice(String filePath, EMMessage message, ImageView voiceImage) {
		File file = new File(filePath);
		if (file.exists() && file.isFile()) {
			playMsgId = message.getMsgId();
			mediaPlayer = new MediaPlayer();
			try {
				mediaPlayer.setDataSource(filePath);
				mediaPlayer.prepare();
				mediaPlayer.setOnCompletionListener(new OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						if (mediaPlayer != null) { // 停止语音
							stopPlayVoice();
						}
					}
				});
				// Set only after prepare succeeded, so a failed prepare leaves isPlayingVoice
				// false and releases the player in the catch.
				isPlayingVoice = true;
				log.info("setting true");
				log.info("the setting is " + isPlayingVoice);
				mediaPlayer.start();
				playingVoice = voiceImage;
				showAnimation(message, voiceImage);
			} catch (Exception e) {
				e.printStackTrace();
				mediaPlayer.release();
				mediaPlayer = null;
				log.info("播放语音失败");
			}
		} else {
			System.err.println("file not exist");
			toast("语音文件不存在");
		}
	}

	/**
	 * Needs playMsgId to name a message the chat manager can find and playingVoice from the last
	 * playVoice; it restores the static icon by direction, releases the player and clears the id.
	 */
	public void stopPlayVoice() {
		log.info("stop play voice");
		if (isPlayingVoice) {
			voiceAnimation.stop();
		}
		// 恢复图片
		EMMessage playMessage = EMChatManager.getInstance().getMessage(playMsgId);
		if (playMessage.direct == Direct.RECEIVE) {
			playingVoice.setImageResource(R.drawable.chat_msg_voice_03);
		} else {
			playingVoice.setImageResource(R.drawable.chat_msg_to_voice_03);
		}
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
		}
		isPlayingVoice = false;
		log.info("setting false");
		log.info("the setting is " + isPlayingVoice);
		playMsgId = null;
	}

	/**
	 * Clears the foreground image so the background frame animation, chosen by message direction,
	 * is what shows; it is kept in voiceAnimation for stopPlayVoice.
	 */
	private void showAnimation(EMMessage message, ImageView voiceImage) {
		voiceImage.setImageResource(0);
		if (message.direct == Direct.RECEIVE) {
			voiceImage.setBackgroundResource(R.anim.chat_voice_from_icon);
		} else {
			voiceImage.setBackgroundResource(R.anim.chat_voice_to_icon);
		}
		voiceAnimation = (AnimationDrawable) voiceImage.getBackground();
		voiceAnimation.start();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean flag = true;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			try {
				v.setPressed(true);
				if (isPlayingVoice) {
					stopPlayVoice();
				}
				recordingHintContainer.setVisibility(View.VISIBLE);
				recordingHintText.setText("上滑取消发送");
				showMore.setVisibility(View.GONE);
				voicetimerCount.start();
				voiceRecorder.startRecording(null, conversationInfo.getChatName(), getApplicationContext());
			} catch (Exception e) {
				e.printStackTrace();
				v.setPressed(false);
				if (voiceRecorder != null)
					voiceRecorder.discardRecording();
				recordingHintContainer.setVisibility(View.GONE);
				flag = false;
			}
			break;
		case MotionEvent.ACTION_MOVE: {
			// Y is relative to the button, so a negative value means the finger is above its top
			// edge, which cancels on release.
			if (event.getY() < 0) {
				recordingHintText.setText("松开取消发送");
				imgHintAnim.setImageResource(R.drawable.friend_icon_voice_delete);
			} else {
				recordingHintText.setText("上滑取消发送");
			}
			break;
		}
		case MotionEvent.ACTION_UP:
			v.setPressed(false);
			recordingHintContainer.setVisibility(View.INVISIBLE);
			// Releasing above the button discards the clip; otherwise recording stops and the
			// countdown is cancelled before sending.
			if (event.getY() < 0) {
				// discard the recorded audio.
				voiceRecorder.discardRecording();
				voicetimerCount.cancel();

			} else {
				// stop recording and send voice file
				try {
					int length = voiceRecorder.stopRecoding();
					voicetimerCount.cancel();
					// A positive length is sent, -1011 is shown as a failed recording, and any
					// other value is reported as too short.
					if (length > 0) {
						sendMessage(Type.VOICE, voiceRecorder.getVoiceFilePath(), null, length);
					} else if (length == -1011) { // 录音文件无效
						toast("录音失败");
					} else {
						toast("录音时间太短");
					}
				} catch (Exception e) {
					e.printStackTrace();
					toast("语音异常");
				}

			}
			break;
		default:
			// Any other action, such as ACTION_CANCEL, hides the hint, discards the clip and stops
			// the countdown.
			recordingHintContainer.setVisibility(View.INVISIBLE);
			if (voiceRecorder != null)
				voiceRecorder.discardRecording();
			voicetimerCount.cancel();
			flag = false;
			break;
		}
		return flag;
	}

	/**
	 * 设置语音提示倒计时
	 */
	class VoiceTimerCount extends CountDownTimer {
		/**
		 * Used with 60000 ms and 1000 ms in onCreate.
		 */
		public VoiceTimerCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		/**
		 * Seconds left are floored, e.g. 59400 ms shows 59; at 1 the clip is stopped and handled
		 * exactly like a release on the button, which caps recordings near 60 seconds.
		 */
		public void onTick(long millisUntilFinished) {
			long countTime = millisUntilFinished / 1000;
			voiceTimeLength.setText(String.valueOf(countTime) + "″");
			if (countTime == 1) {
				int length = voiceRecorder.stopRecoding();
				recordingHintContainer.setVisibility(View.INVISIBLE);
				if (length > 0) {
					sendMessage(Type.VOICE, voiceRecorder.getVoiceFilePath(), null, length);
				} else if (length == -1011) { // 录音文件无效
					toast("录音失败");
				} else {
					toast("录音时间太短");
				}
			}
		}

		/**
		 * Calling cancel after the last tick stops the timer so start() can run it again on the
		 * next press.
		 */
		public void onFinish() {
			cancel();
		}
	}

	/**
	 * Fragment variant, so the result is delivered to the fragment that started the chat.
	 */
	public static void jump(Fragment context, ConversationInfo conversationInfo, int code) {
		Intent intent = new Intent();
		intent.setClass(context.getActivity(), ChatActivity.class);
		intent.putExtra("SELECT_ITEM", conversationInfo);
		context.startActivityForResult(intent, code);
	}

	/**
	 * Activity variant; both put the conversation under SELECT_ITEM, the key initRes reads.
	 */
	public static void jump(Activity context, ConversationInfo conversationInfo, int code) {
		Intent intent = new Intent();
		intent.setClass(context, ChatActivity.class);
		intent.putExtra("SELECT_ITEM", conversationInfo);
		context.startActivityForResult(intent, code);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		IMTabbarActivity.newMessageHandler.sendEmptyMessage(1);
		unregisterReceiver(msgReceiver);
		if (isPlayingVoice) {
			stopPlayVoice();
		}
	}

	@Override
	public void onEvent(EMNotifierEvent event) {
		switch (event.getEvent()) {
		case EventNewMessage: { // 读取EventNewMessage事件中已接收到的消息
			EMMessage message = (EMMessage) event.getData();
			if (message.getChatType() == EMMessage.ChatType.GroupChat) { // 群组消息
				message.getTo();
			} else {// 单聊消息
				message.getFrom();
			}
			break;
		}
		default:
			break;
		}
	}

	/**
	 * 新消息广播接收者
	 * 
	 */
	BroadcastReceiver msgReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// 消息id
			String msgId = intent.getStringExtra("msgid");
			// 发来消息的人
			String msgFrom = intent.getStringExtra("from");
			// 消息类型，文本，图片，语音消息等等
			int msgType = intent.getIntExtra("type", 0);
			Log.d("main", "new message id:" + msgId + " from:" + msgFrom + " type:" + msgType);
			EMMessage message = EMChatManager.getInstance().getMessage(msgId);
			// A message the chat manager cannot find falls through to the single-chat branch,
			// which uses the sender from the broadcast extra.
			if (message != null && message.getChatType() == ChatType.GroupChat) {
				msgFrom = message.getTo();
				if (msgFrom.equals(conversationInfo.getChatName())) { // 消息来自当前群组
					EMConversation conversation = EMChatManager.getInstance().getConversation(msgFrom);
					adapter.notifyDataSetChanged();
					listview.setSelection(listview.getBottom()); // 滚动ListView底部
					if (conversation != null)
						conversation.markAllMessagesAsRead();
				}
			} else {
				// 当前会话的id
				if (msgFrom.equals(conversationInfo.getChatName())) { // 消息来自当前会话的好友
					if (adapter == null) {
						return;
					}
					EMConversation conversation = EMChatManager.getInstance().getConversation(msgFrom);
					adapter.notifyDataSetChanged();
					listview.setSelection(listview.getBottom()); // 滚动ListView底部
					if (conversation != null)
						conversation.markAllMessagesAsRead();
				}
			}
		}
	};

}
