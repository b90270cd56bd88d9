/*
 * Shows the signed-in user's profile as a list and lets the user edit fields that are then sent to
 * the server. initRes builds the rows from the cached user through getBtnData, and getListItemView
 * draws them. onItemListClick picks an action by the tapped row's title. Sex and birthday are
 * changed in place and sent with updateUserInfo. Photo changes come back through onActivityResult,
 * which ends by re-reading the cache and rebuilding the list. Each server update sets the new
 * value on the cached user object first and puts the old value back if the call fails.
 */
package com.telvinix.warmtime.ui.profile.user;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import cn.weltavex.common.util.format.DateUtil;
import cn.weltavex.common.util.validate.ValidatorUtil;
import cn.weltavex.misp.constant.MispCommonIDName;
import cn.weltavex.misp.service.MemoryCache;
import cn.weltavex.misp.service.http.MispHttpHandler;
import cn.weltavex.misp.service.http.MispHttpMessage;
import cn.weltavex.misp.ui.common.edit.MispEditParameter;
import cn.weltavex.misp.ui.info.MispInfoListActivity;
import cn.weltavex.misp.ui.model.CommonItemMeta;
import cn.weltavex.misp.ui.pop.MispDataSelector;
import cn.weltavex.misp.ui.pop.MispPopWindowListener;
import cn.weltavex.misp.ui.util.LoadImageUtil;
import cn.weltavex.misp.ui.util.StrUtil;
import cn.weltavex.misp.webservice.json.MispBaseReqJson;

import com.telvinix.warmtime.R;
import com.telvinix.warmtime.cache.AppCache;
import com.telvinix.warmtime.ui.ImageSeeActivity;
import com.telvinix.warmtime.ui.common.edit.MispTextEditActivity;
import com.telvinix.warmtime.util.imgcrop.ImgSelectActivity;
import com.telvinix.warmtime.webservice.json.UserJson;
import com.telvinix.warmtime.webservice.rest.WebServiceContext;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UserInfoActivity extends MispInfoListActivity {

	/**
	 * These string resource ids are used for two things: the row labels, and the text that
	 * onItemListClick and getListItemView compare titles against.
	 */
	public static final Integer HEAD = R.string.wxsg_info_user_head;
	public static final Integer NICK_NAME = R.string.wxsg_info_user_nickname;
	public static final Integer ID_NUMB = R.string.wxsg_info_user_idnumb;
	public static final Integer SEX = R.string.wxsg_info_user_sex;
	public static final Integer REAL_NAME = R.string.wxsg_info_user_realname;
	public static final Integer ADDRESS = R.string.wxsg_info_user_address;
	public static final Integer RECOMMEND = R.string.wxsg_info_user_recommend;
	public static final Integer REGISTTIME = R.string.wxsg_info_user_regist_time;

	/**
	 * Read once, when the activity is constructed; getBtnData and the sex handler later replace it
	 * with a fresh read from the cache.
	 */
	private UserJson user = AppCache.getInstance().getUser();
	private String userNickname = user.getUser_nickname(); 
	private ProgressDialog pd;
	private String registTime;
	private String nickname;
	private String birthday;
	/**
	 * These values seed the date picker when the user has no birthday; month is 1-based here and
	 * converted to 0-based when the dialog is opened.
	 */
	private int year = 1990;
	private int month = 1;
	private int day = 1;

	/**
	 * Lets only one onDateSet call through per picker session, until the server reply clears it.
	 */
	private boolean dataSetChanged = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The parsing expects DateUtil to produce strings like "1990年5月7日". Splitting on 年, then
		// 月, then 日 gives year 1990, month 5 and day 7.
		if(user.getUser_birthday() != null){
			Date birthdayDate = AppCache.getInstance().getUser().getUser_birthday();
			birthday = DateUtil.DateToString(birthdayDate);
			String[] dateyear = birthday.split("年");
			year = Integer.valueOf(dateyear[0]);
			String[] datemonth = dateyear[1].split("月");
			month = Integer.valueOf(datemonth[0]);
			String[] dateday = datemonth[1].split("日");
			day = Integer.valueOf(dateday[0]);
		}
	}
	
	@Override
	public void initRes() {
		activityRes.setName(getResources().getString(R.string.wxsg_title_myset));
		activityRes.setAvtivityView(R.layout.activity_profile_user_info);
		listViewRes.setListView(R.id.user_info_list);

		// Computed only here, so the registration-time row keeps this text through later
		// refreshes.
		registTime = DateUtil.DateToString(user.getCreate_ts());
		getName();

		// The list is cleared before refilling, so calling initRes again does not add duplicate
		// rows.
		getDataList().clear();
		getDataList().addAll(getBtnData());
	}

	private void getName(){
		// Reads the nickname from the cache again and replaces an empty one with placeholder text
		// so the header still has a title to match in the click and result handlers.
		userNickname = AppCache.getInstance().getUser().getUser_nickname();
		if(TextUtils.isEmpty(userNickname)){
			this.userNickname = "昵称为空";
		}
	}
	
	public static void jump(Context context) {
		Intent intent = new Intent(context, UserInfoActivity.class);
		context.startActivity(intent);
	}

	/**
	 * The header row (layout type 4) has the nickname as its title and the mobile number as its
	 * content. The other rows (layout type 3) each pair a label, a display value, and an icon
	 * drawable id stored as a string.
	 */
	private List<CommonItemMeta> getBtnData() {
		user = AppCache.getInstance().getUser();
		List<CommonItemMeta> list = new ArrayList<CommonItemMeta>();
		if(user.getUser_photo() == null){
			// With no photo, the default head's drawable id is passed as text in place of an image
			// path.
			list.add(new CommonItemMeta(4, userNickname, user.getUser_mobilephone(), String.valueOf(R.drawable.app_head)));
		}else{
			list.add(new CommonItemMeta(4, userNickname, user.getUser_mobilephone(), user.getUser_photo()));
		}
		
		list.add(new CommonItemMeta(3, getResources().getString(NICK_NAME), StrUtil.noNullStr(user.getUser_nickname()), String.valueOf(R.drawable.mine_ico01)));
		// The ID_NUMB row shows and edits the birthday, as the date-picker branch in
		// onItemListClick also shows.
		list.add(new CommonItemMeta(3, getResources().getString(ID_NUMB), StrUtil.noNullStr(DateUtil.DateToString(user.getUser_birthday())), String.valueOf(R.drawable.mine_ico02)));
		list.add(new CommonItemMeta(3, getResources().getString(SEX), StrUtil.noNullStr(user.getUser_sex()), String.valueOf(R.drawable.mine_ico03)));
		list.add(new CommonItemMeta(3, getResources().getString(REAL_NAME), StrUtil.noNullStr(user.getUser_realname()), String.valueOf(R.drawable.mine_ico04)));
		list.add(new CommonItemMeta(3, getResources().getString(ADDRESS), StrUtil.noNullStr(user.getUser_address()), String.valueOf(R.drawable.mine_ico05)));
		list.add(new CommonItemMeta(3, getResources().getString(RECOMMEND), StrUtil.noNullStr(user.getRecommend_user_mobilephone()), String.valueOf(R.drawable.mine_ico06)));
		list.add(new CommonItemMeta(3, getResources().getString(REGISTTIME), registTime, String.valueOf(R.drawable.mine_ico07)));
		return list;
	}

	@Override
	public View getListItemView(LayoutInflater inflater, CommonItemMeta item) {
		View view = null;
		if (item.getLayoutType() == 3) {
			view = inflater.inflate(R.layout.misp_list_item_btntype, null);
			String title = item.getTitle();
			TextView title_view = (TextView) view.findViewById(MispCommonIDName.item_btntype_name);
			title_view.setText(title);

			String titleImg = item.getTitleImage();

			ImageView title_img = (ImageView) view.findViewById(R.id.profile_listview_iv_img);
			// The title image of each type-3 row must be a numeric string holding a drawable id;
			// any other text makes Integer.valueOf throw.
			title_img.setImageResource(Integer.valueOf(titleImg));
			
			TextView valueView = (TextView) view.findViewById(MispCommonIDName.item_btntype_value);
			if (item.getContent() != null) {
				valueView.setText(String.valueOf(item.getContent()));
			}

			// The registration-time row gets no click action in onItemListClick, so its item_iv
			// image is hidden.
			if(item.getTitle().equals(getResources().getString(REGISTTIME))){
				ImageView img = (ImageView) view.findViewById(R.id.item_iv);
				img.setVisibility(View.INVISIBLE);
			}
			
		} else if (item.getLayoutType() == 4) {
			// Header row. Its titleImage (a server path, or the default head's drawable id) is
			// loaded as LoadImageUtil resolves it, and tapping the image opens it full screen.
			view = inflater.inflate(MispCommonIDName.layout_misp_list_item_imgtype, null);

			final String title = item.getTitle();
			final String titleImg = item.getTitleImage();
			// For the header row the content is the mobile number, so it is cast to String.
			String numb = (String) item.getContent();
			TextView tvNumb = (TextView) view.findViewById(R.id.profile_tv_userid);
			TextView title_view = (TextView) view.findViewById(MispCommonIDName.item_imgtype_name);
			ImageView img = (ImageView) view.findViewById(MispCommonIDName.item_imgtype_img);
			
			title_view.setText(title);
			tvNumb.setText(numb);
			
			if (!ValidatorUtil.isEmpty(titleImg)) {
				LoadImageUtil.getInstance().loadImage(img, titleImg);
			}
			
			img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ImageSeeActivity.jump(UserInfoActivity.this, titleImg, 1);
				}
			});
		} else {
			view = super.getListItemView(inflater, item);
		}
		return view;
	}

	@Override
	public void onItemListClick(AdapterView<?> parent, View view, long id, CommonItemMeta item) {

		// The row title is used both as the edit key and to choose the action; the checks below
		// are separate ifs, not else-ifs.
		final String title = item.getTitle();
		final MispEditParameter data = new MispEditParameter();
		data.setTilteName(title);
		data.setDataKey(title);
		
		// The header row is found by the current nickname. The title travels with the image picker
		// and comes back in the "title" extra, which onActivityResult checks.
		if(userNickname.equals(title)){
			ImgSelectActivity.jump(this, 260, 260, title);
		}
		
		if(getResources().getString(NICK_NAME).equals(title)){
			data.setDataValue((String) item.getContent());
			data.setPointOut("请输入昵称：");
			MispTextEditActivity.jump(this, data, MispTextEditActivity.REQUEST_CODE);
		}
		
		if(getResources().getString(ID_NUMB).equals(title)){// 出生日期
			// DatePickerDialog takes months from 0, so the stored 1-based month is lowered by one.
			DatePickerDialog dpd = new DatePickerDialog(UserInfoActivity.this, Datelistener, year, month-1, day);
			dpd.show();
			dataSetChanged = false;
		}
		
		if(getResources().getString(RECOMMEND).equals(title)){
			// The referrer can be entered only while none is set; after that it is read-only.
			if(user.getRecommend_user_mobilephone() == null){
				data.setPointOut("请输入推荐人手机号码：");
				data.setDataValue((String) item.getContent());
				MispTextEditActivity.jump(this, data, MispTextEditActivity.REQUEST_CODE);
			}else {
				showMessage("推荐人信息不能修改！");
			}
		}

		if(getResources().getString(SEX).equals(title)){
			List<String> list = getSexData();
			// The value TextView is captured so the result handler can update it, or read the old
			// text back from it on failure.
			final TextView sexView = (TextView) view.findViewById(MispCommonIDName.item_btntype_value);
			MispDataSelector.getInstance().selectItem(title, UserInfoActivity.this, new MispPopWindowListener() {
				@Override
				public void onConfirmClick(String value) {
					
					MispBaseReqJson<UserJson> req = new MispBaseReqJson<UserJson>();
					user = AppCache.getInstance().getUser();
					// The cached user is changed before the request is sent, so the request
					// carries the new sex.
					user.setUser_sex(value);
					req.setObj(user);
					pd = ProgressDialog.show(UserInfoActivity.this, null, getResources().getString(R.string.progress_msg_processing));
					WebServiceContext.getInstance().getUserRest(new MispHttpHandler() {
						@Override
						public void handle(MispHttpMessage message) {
							if(pd!=null &&pd.isShowing()){
								pd.dismiss();
							}
							if (message.isSuccess()) {
								sexView.setText(user.getUser_sex());
								showMessage("修改成功");
							}else {
								// On failure the shown text still holds the old value, so it is
								// copied back onto the user.
								user.setUser_sex(sexView.getText().toString());
								showMessage(message);
							}
						}
					}).updateUserInfo(req);
				}
			}, list, sexView);
		}
		if(getResources().getString(REAL_NAME).equals(title)){
			data.setPointOut("请输入真实姓名：");
			data.setDataValue((String) item.getContent());
			MispTextEditActivity.jump(this, data, MispTextEditActivity.REQUEST_CODE);
		}
		if(getResources().getString(ADDRESS).equals(title)){
			data.setPointOut("请输入地址：");
			data.setDataValue((String) item.getContent());
			MispTextEditActivity.jump(this, data, MispTextEditActivity.REQUEST_CODE);
		}
	}

	/**
	 * Picking 15 March 2000 gives monthOfYear 2, so month becomes 3 and birthday becomes
	 * "2000年3月15日". That string is then parsed back into a Date for the request.
	 */
	private DatePickerDialog.OnDateSetListener Datelistener = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int myyear, int monthOfYear, int dayOfMonth) {
			if (!dataSetChanged) {
				dataSetChanged = true;
				UserInfoActivity.this.year = myyear;
				UserInfoActivity.this.month = monthOfYear + 1;
				UserInfoActivity.this.day = dayOfMonth;
				birthday = year+"年"+month+"月"+day+"日";
				final Date birthdaydate = DateUtil.stringToDate(birthday);
				
				MispBaseReqJson<UserJson> req = new MispBaseReqJson<UserJson>();
				final UserJson requserjson = AppCache.getInstance().getUser();
				// The previous date is kept so it can be restored if the server rejects the
				// change.
				final Date oldBirthday = requserjson.getUser_birthday();
				requserjson.setUser_birthday(birthdaydate);
				req.setObj(requserjson);
				pd = ProgressDialog.show(UserInfoActivity.this, null, getResources().getString(R.string.progress_msg_processing));
				WebServiceContext.getInstance().getUserRest(
						new MispHttpHandler() {

							@Override
							public void handle(MispHttpMessage message) {
								// The flag is cleared whether the call succeeded or failed, so the
								// picker can send again.
								dataSetChanged = false;
								if(pd!=null &&pd.isShowing()){
									pd.dismiss();
								}
								if (message.isSuccess()) {
									// The list is rebuilt from the cache, then the new birthday is
									// set on the user field and that field is written back to the
									// cache.
									updateDate();
									user.setUser_birthday(birthdaydate);
									AppCache.getInstance().update(MemoryCache.getToken(), user);
								} else {
									// The old birthday is restored on the request object so the
									// cache does not keep a rejected value.
									requserjson.setUser_birthday(oldBirthday);
									showMessage(message);
								}
							}

							private void updateDate() {
								refreshList(getBtnData());
							}

						}).updateUserInfo(req);

			}
		}
	};

	/**
	 * These are the two options shown by the sex selector; the chosen string is sent to the server
	 * as is.
	 */
	private List<String> getSexData() {
		List<String> list = new ArrayList<String>();
		final String sex1 = "男";
		final String sex2 = "女";
		list.add(sex1);
		list.add(sex2);
		return list;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result code of 105 is the only case handled; any other result code skips straight to
		// the refresh at the end.
		if (resultCode == 105) {
			if (data != null) {
				MispEditParameter result_value = (MispEditParameter) data.getSerializableExtra(MispTextEditActivity.JUMP_DATA);
				// The text editor puts a MispEditParameter under JUMP_DATA. When it is absent, the
				// result is read as an image pick with "title" and "urlPath" extras.
				if (result_value == null) {// img 返回
					final String title = data.getStringExtra("title");
					final String urlPath = data.getStringExtra("urlPath");
					if(!ValidatorUtil.isEmpty(title)){
						// The photo is uploaded only if the returned title matches the current
						// header nickname.
						if(userNickname.equals(title)){
							
							MispBaseReqJson<UserJson> req = new MispBaseReqJson<UserJson>();
							final UserJson requserjson = AppCache.getInstance().getUser();
							// The previous photo path is saved so it can be put back if the update
							// fails.
							final String oldPhoto = requserjson.getUser_photo();
							requserjson.setUser_photo(urlPath);
							req.setObj(requserjson);
							pd = ProgressDialog.show(UserInfoActivity.this, null, getResources().getString(R.string.progress_msg_processing));
							WebServiceContext.getInstance().getUserRest(new MispHttpHandler() {
								@Override
								public void handle(MispHttpMessage message) {
									if(pd!=null &&pd.isShowing()){
										pd.dismiss();
									}
									if (message.isSuccess()) {
										// On success the new path is set on the user field and the
										// cache is updated under the current token.
										user.setUser_photo(urlPath);
										AppCache.getInstance().update(MemoryCache.getToken(), user);
									}else {
										// On failure the old path is restored and the list
										// redrawn, so the header falls back to the previous image.
										requserjson.setUser_photo(oldPhoto);
										refreshList(getBtnData());
										showMessage(message);
									}
								}
							}).updateUserInfo(req);
							
						}
					}
				}
			}
		}
		// This runs for every result: it re-reads the nickname so the header title and the checks
		// that match it stay current after an edit, then rebuilds the rows.
		getName();
		refreshList(getBtnData());
	}

}
