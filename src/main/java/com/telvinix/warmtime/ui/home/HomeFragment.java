/*
 * Home screen fragment that shows an auto-scrolling ad banner above a pull-to-refresh list of
 * recommended activities and health knowledge items. initRes seeds the list from HomeCache and
 * registers one shared callback with both HomeCache and ADCache, so either cache can trigger a
 * redraw of the list and the banner. onCreateView builds the views once, requests the ads and
 * attaches pull-to-refresh. A refresh asks again for the home recommendations, whose reply comes
 * back through loadListRecv and into HomeCache, and for the ads. The banner adapter reports an
 * endless page count and maps each page to an ad by modulo, while a Handler moves it forward every
 * 5 seconds until onDestroy.
 */
package com.telvinix.warmtime.ui.home;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.weltavex.common.log.FuegoLog;
import cn.weltavex.common.util.validate.ValidatorUtil;
import cn.weltavex.misp.service.MemoryCache;
import cn.weltavex.misp.service.http.MispHttpHandler;
import cn.weltavex.misp.service.http.MispHttpMessage;
import cn.weltavex.misp.ui.list.MispDistinctListFragment;
import cn.weltavex.misp.ui.model.CommonItemMeta;
import cn.weltavex.misp.ui.util.LoadImageUtil;
import cn.weltavex.misp.webservice.json.MispBaseReqJson;
import cn.weltavex.misp.webservice.json.MispBaseRspJson;
import cn.weltavex.misp.webservice.json.MispPageDataJson;
import cn.weltavex.misp.webservice.up.model.base.ClientVersionJson;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.umeng.analytics.MobclickAgent;
import com.telvinix.warmtime.LoginActivity;
import com.telvinix.warmtime.R;
import com.telvinix.warmtime.cache.ADCache;
import com.telvinix.warmtime.cache.AppCache;
import com.telvinix.warmtime.cache.HomeCache;
import com.telvinix.warmtime.cache.LoadDataReadyCallBack;
import com.telvinix.warmtime.webservice.constant.AdTypeEnum;
import com.telvinix.warmtime.constant.VersionStatusEnum;
import com.telvinix.warmtime.ui.home.activity.ActivityDetailActivity;
import com.telvinix.warmtime.ui.home.activity.ActivityListActivity;
import com.telvinix.warmtime.ui.home.health.HealthyDetailActivity;
import com.telvinix.warmtime.ui.home.health.HealthyListActivity;
import com.telvinix.warmtime.ui.profile.setting.UpgradeActivity;
import com.telvinix.warmtime.util.time.TimeShowUtil;
import com.telvinix.warmtime.webservice.json.HomeRecommendJson;
import com.telvinix.warmtime.webservice.json.activity.ActivityJson;
import com.telvinix.warmtime.webservice.json.ad.AdJson;
import com.telvinix.warmtime.webservice.json.knowledge.KnowledgeJson;
import com.telvinix.warmtime.webservice.rest.WebServiceContext;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;

/**
 * 首页界面
 */
public class HomeFragment extends MispDistinctListFragment implements
		PullToRefreshBase.OnRefreshListener<ScrollView> {

	private FuegoLog log = FuegoLog.getLog(this.getClass());
	private View rootView;
	private ViewPager viewPager;
	/**
	 * Shows the name of the ad on the current banner page.
	 */
	private TextView iamgeDesc;// 图片说明文字
	/**
	 * Holds one dot per ad, in ad order, so a dot's child index equals the ad index used by the
	 * page listener.
	 */
	private LinearLayout pointGroup;
	/**
	 * One ImageView per ad, rebuilt by initViewPage in the same loop as the dots; the adapter and
	 * the page listener index it modulo its size.
	 */
	private ArrayList<ImageView> imageList;
	MyPagerAdapter pagerAdapter;
	/**
	 * Index of the lit dot in pointGroup, kept between 0 and imageList.size() - 1 so the next page
	 * change can dim it.
	 */
	protected int lastPosition;
	private PullToRefreshScrollView scrollView;
	/**
	 * Set by the checkVersion reply and read by the dialog listener when the user confirms.
	 */
	private ClientVersionJson newVerInfo;// 升级版本信息

	/**
	 * Passed unchanged as the second argument of ActivityListActivity.jump; nothing in this class
	 * changes it.
	 */
	private int allActivity = 1;
	/**
	 * Passed unchanged as the second argument of HealthyListActivity.jump.
	 */
	private int allHealth = 1;
	/**
	 * Last ad rows received; null until the first reply that carries page data.
	 */
	private List<AdJson> adj = null;

	/**
	 * Cached rows are copied in before any network reply, so the list has content on first
	 * display; the same callback goes to both caches.
	 */
	@Override
	public void initRes() {
		fragmentRes.setName(R.string.app_name);
		fragmentRes.setImage(R.drawable.tab_icon_home);
		fragmentRes.setFragmentView(R.layout.fragment_center);
		listViewRes.setListView(R.id.center_list);

		getDataList().clear();
		getDataList().addAll(HomeCache.instance.getHomeData());
		HomeCache.instance.setCallBack(callBack);
		ADCache.instance.setCallBack(callBack);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The root view is kept across calls, so view lookup, analytics sign-in and the ad request
		// happen once per fragment instance.
		if (rootView == null) {
			rootView = super.onCreateView(inflater, container,
					savedInstanceState);
			viewPager = (ViewPager) rootView.findViewById(R.id.center_viewpage);
			pointGroup = (LinearLayout) rootView.findViewById(R.id.point_group);
			iamgeDesc = (TextView) rootView.findViewById(R.id.center_image_desc);
			scrollView = (PullToRefreshScrollView) rootView.findViewById(R.id.scrollview);
			
			// 友盟统计
			MobclickAgent.onProfileSignIn(String.valueOf(AppCache.getInstance()
					.getUser().getUser_id()));
			// The adapter is set and the ads requested before the refresh listener is attached.
			setAdapterForScrollView();
			loadAD();
			scrollView.setOnRefreshListener(this);
		}

		// The kept root may still belong to the previous container, and adding a view that already
		// has a parent throws, so it is detached before returning.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if(parent != null){
			parent.removeView(rootView);
		}
		
		return rootView;
	}

	/**
	 * A failed login check closes the host activity and opens the login screen; a success stores
	 * the ad rows and rebuilds the banner.
	 */
	private void loadAD() {
		MispBaseReqJson<String> req = new MispBaseReqJson<String>();
		WebServiceContext.getInstance().getHomeRest(new MispHttpHandler() {
			public void handle(MispHttpMessage message) {
				if (!message.verifyLogin()) {
					// 被挤下来
					getActivity().finish();
					LoginActivity.jump(getActivity(), HomeFragment.this.getClass(), 1);
				} else if (message.isSuccess()) {
					// 留存引导图的信息
					MispBaseRspJson<AdJson> rsp = (MispBaseRspJson<AdJson>) message
							.getMessage().obj;
					MispPageDataJson<AdJson> aj = rsp
							.GetReqCommonField(new TypeReference<MispPageDataJson<AdJson>>() {
							});
					// The pager reads the old list till initViewPage gives it new ads: a reply without
					// ads leaves it, with the pager's images.
					if (adj != null && aj != null && !ValidatorUtil.isEmpty(aj.getRows())) {
						adj.clear();
					}
					if (aj != null) {
						// The field now points at the reply rows even when they are empty, while
						// the pager keeps the list its adapter was built with.
						adj = aj.getRows();
						initViewPage(adj);
					}
				}
			}
		}).getAdsByPageType(req);
	}

	/**
	 * Called by loadAD and by the cache callback; an empty list returns without touching anything.
	 */
	public void initViewPage(final List<AdJson> adj) {
		// No ads keeps the pager and its images as they are.
		if (!ValidatorUtil.isEmpty(adj)) {
			imageList = new ArrayList<ImageView>();
			// A new adapter starts at page 0, so the label starts with the first ad.
			iamgeDesc.setText(adj.get(0).getAd_name());
			// Old dots are removed so the dot count matches the new ad count; stale dots would
			// break the index match with lastPosition.
			pointGroup.removeAllViews();
			boolean isFirst = true;
			for (AdJson adjson : adj) {
				ImageView image = new ImageView(getActivity());// 当做图片控件
				image.setScaleType(ImageView.ScaleType.FIT_XY);// 充满这个控件
				// The URL is the MemoryCache image base followed by ad_img; String.valueOf turns a
				// null base into the text "null".
				LoadImageUtil.getInstance().loadImage(
						image,
						new StringBuilder(String.valueOf(MemoryCache
								.getImageUrl())).append(adjson.getAd_img())
								.toString());
				imageList.add(image);

				ImageView point = new ImageView(getActivity());
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				params.rightMargin = 20;
				params.bottomMargin = 5;
				point.setLayoutParams(params);
				point.setBackgroundResource(R.drawable.viewpage_point_bg);// 设置背景为点的按钮样式
				// Only the first dot is enabled, matching page 0 and lastPosition 0.
				if (isFirst) {
					isFirst = false;

					point.setEnabled(true);// 默认第一个是亮的
				} else {
					point.setEnabled(false);
				}

				pointGroup.addView(point);
			}

			// The adapter keeps this exact list, so banner clicks read the ads given to this call.
			pagerAdapter = new MyPagerAdapter(adj);
			viewPager.setAdapter(pagerAdapter);
			// 新的适配器从第一页开始，第一个点是亮的
			lastPosition = 0;
			viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageScrolled(int position, float positionOffset,
						int positionOffsetPixels) {
				}

				// 页面选中时调用
				@Override
				public void onPageSelected(int position) {
					// The page is reduced modulo the ad count: with 3 ads, page 7 gives 7 % 3 = 1,
					// so ad 1's name shows, dot 1 lights and the previous dot dims.
					if (imageList.size() != 0) {
						position = position % imageList.size();
						iamgeDesc.setText(adj.get(position).getAd_name());
						pointGroup.getChildAt(lastPosition).setEnabled(false);
						pointGroup.getChildAt(position).setEnabled(true);
						lastPosition = position;// 不断赋值，最后停下来的值也就是上一次的值
					}
				}

				@Override
				public void onPageScrollStateChanged(int state) {
				}
			});
			// The flag keeps a single chain of delayed messages, so rebuilding the banner does not
			// make it scroll faster.
			if (!isRunning) {
				handler.sendEmptyMessageDelayed(0, 5000);
				isRunning = true;
			}
		}
	}

	// 广告滚动
	private boolean isRunning = false;
	/**
	 * Each message moves the pager one page forward and posts the next message 5000 ms later, so
	 * the chain runs until onDestroy removes it.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);// 修改viewpage的当前位置
			handler.sendEmptyMessageDelayed(0, 5000);
		}
	};

	/**
	 * Pages are endless; every position is mapped onto an image and an ad by modulo.
	 */
	private class MyPagerAdapter extends PagerAdapter {
		List<AdJson> adj;

		public MyPagerAdapter(List<AdJson> adj) {
			this.adj = adj;
		}

		// 获取item个数
		@Override
		public int getCount() {
			// The huge count lets the auto-scroll keep moving forward; content repeats through the
			// modulo in instantiateItem.
			return Integer.MAX_VALUE;// item的个数为无限大
		}

		// 判断当前视图是否是从instantiateItem这个方法返回的那个object
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		// 销毁指定位置的view
		// container：viewpage本身，position：要销毁view在item中的位置
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		// 将给定position对应的view添加到ViewGroup中
		// container：viewpage本身，position：给定的view应该在ViewGroup的位置
		@Override
		public Object instantiateItem(ViewGroup container, final int position) {

			View view = null;
			// With no images nothing is added and null is returned as the page object.
			if (imageList.size() != 0) {
				// With 3 images, position 5 takes image 2; positions 2, 5, 8 share that one
				// ImageView.
				view = imageList.get((position) % imageList.size());// 根据规则取出相对应的图片
				// Positions sharing an ImageView have the same remainder, so replacing the
				// listener still points at the same ad.
				view.setOnClickListener(new View.OnClickListener() {
					public void onClick(View view) {
						AdJson adinfo = adj.get((position)
								% imageList.size());
						// An ad with no ad_url does nothing; otherwise ad_url is sent as the id of
						// the activity or knowledge item to fetch.
						if (ValidatorUtil.isEmpty(adinfo.getAd_url())) {
							return;
						}
						// Activity ads fetch the activity and open its detail page, knowledge ads
						// fetch the item and open the health detail page, and other types do
						// nothing.
						if (adinfo.getAd_type() == AdTypeEnum.Ad_Type_Activity
								.getIntValue()) {
							// 活动
							MispBaseReqJson<String> req = new MispBaseReqJson<String>();
							req.setObj(adinfo.getAd_url());
							// The progress dialog is dismissed first in the reply handler, whether
							// the request succeeded or not.
							final ProgressDialog pd = ProgressDialog.show(
									getActivity(),
									null,
									getResources()
											.getString(
													R.string.progress_msg_processing));
							WebServiceContext.getInstance().getActivityRest(
									new MispHttpHandler() {
										public void handle(
												MispHttpMessage message) {
											if (pd != null && pd.isShowing()) {
												pd.dismiss();
											}
											if (message.isSuccess()) {
												MispBaseRspJson<ActivityJson> rsp = (MispBaseRspJson<ActivityJson>) message
														.getMessage().obj;
												ActivityJson act = rsp
														.GetReqCommonField(ActivityJson.class);
												if (act != null) {
													ActivityDetailActivity.jump(
															getActivity(), act);
												}
											} else {
												// A failed request is shown to the user through
												// showMessage.
												showMessage(message);
											}
										}
									}).getActivityById(req);
						} else if (adinfo.getAd_type() == AdTypeEnum.Ad_Type_Knowledge
								.getIntValue()) {
							// 知识
							MispBaseReqJson<String> req = new MispBaseReqJson<String>();
							req.setObj(adinfo.getAd_url());
							final ProgressDialog pd = ProgressDialog.show(
									getActivity(),
									null,
									getResources()
											.getString(
													R.string.progress_msg_processing));
							WebServiceContext.getInstance().getKnowledgeRest(
									new MispHttpHandler() {
										public void handle(
												MispHttpMessage message) {
											if (pd != null && pd.isShowing()) {
												pd.dismiss();
											}
											if (message.isSuccess()) {
												MispBaseRspJson<KnowledgeJson> rsp = (MispBaseRspJson<KnowledgeJson>) message
														.getMessage().obj;
												KnowledgeJson act = rsp
														.GetReqCommonField(KnowledgeJson.class);
												if (act != null) {
													HealthyDetailActivity
															.jump(getActivity(),
																	act);
												}
											} else {
												showMessage(message);
											}
										}
									}).getKnowledgeById(req);
						}
					}
				});
				// With few ads, neighbouring pages reuse the same ImageView, which may still sit
				// in the pager; it is detached because a view can have only one parent.
				ViewGroup parent = (ViewGroup) view.getParent();
				if(parent!=null){
					parent.removeView(view);
				}
				container.addView(view);
			}
			return view;
		}
	}
	
	@Override
	public void onDestroy() {
		// Removing pending message 0 ends the auto-scroll chain; clearing the flag lets a later
		// initViewPage start it again.
		isRunning = false;
		handler.removeMessages(0);
		super.onDestroy();
	}

	/**
	 * Every row inflates a fresh layout chosen by layoutType: 1 activity header, 2 activity row, 3
	 * health header, 4 knowledge row; other types return convertView unchanged.
	 */
	@Override
	public View getListItemView(LayoutInflater inflater, View convertView,
			CommonItemMeta item) {
		int layoutType = item.getLayoutType();
		switch (layoutType) {

		case 1:
			viewHolderActivityTitle activitytitle;
			convertView = inflater.inflate(
					R.layout.center_listview_activitytitle_item, null);
			activitytitle = new viewHolderActivityTitle();
			activitytitle.textview = (TextView) convertView
					.findViewById(R.id.center_listview_activitytitle_more);
			// The header's "more" text opens the full activity list.
			activitytitle.textview.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ActivityListActivity.jump(getActivity(), allActivity);
				}
			});
			break;
		case 2:
			convertView = inflater.inflate(R.layout.center_listview_activity_item, null);
			final ActivityJson aj = (ActivityJson) item.getContent(); // 取出数据
			viewHolderActivity activity = new viewHolderActivity();
			activity.imageview = (ImageView) convertView.findViewById(R.id.center_listview_activity_image);
			LoadImageUtil.getInstance().loadImage(activity.imageview,
					new StringBuilder(String.valueOf(MemoryCache.getImageUrl()))
							.append(aj.getActivity_img_cover()).toString());
			activity.textviewTitle = (TextView) convertView.findViewById(R.id.center_listview_activity_title);
			activity.textviewTitle.setText(aj.getActivity_title());
			activity.textviewTime = (TextView) convertView.findViewById(R.id.center_listview_activity_time);
			// The time text is built by TimeShowUtil from the activity's start and end times.
			activity.textviewTime.setText(TimeShowUtil.timeShow(aj.getActivity_starttime(), aj.getActivity_endtime()));
			break;

		case 3:
			viewHoiderHealthyTitle healthytitle;
			convertView = inflater.inflate(
					R.layout.center_listview_healthytitle_item, null);
			healthytitle = new viewHoiderHealthyTitle();
			healthytitle.textview = (TextView) convertView
					.findViewById(R.id.center_listview_healthytitle_more);
			// The header's "more" text opens the health knowledge list with the title "健康知识".
			healthytitle.textview.setOnClickListener(new View.OnClickListener() {	
				@Override
				public void onClick(View v) {
					HealthyListActivity.jump(getActivity(), allHealth, 0, "健康知识");
				}
			});
			break;
		case 4:
			KnowledgeJson hj; // 取出数据

			convertView = inflater.inflate(R.layout.center_listview_healthy_item, null);
			hj = (KnowledgeJson) item.getContent(); // 取出数据

			viewHolderHealthy healthy = new viewHolderHealthy();
			healthy.imageview = (ImageView) convertView
					.findViewById(R.id.center_listview_healthy_image);
		    LoadImageUtil.getInstance().loadImage(healthy.imageview,
					new StringBuilder(String.valueOf(MemoryCache.getImageUrl()))
							.append(hj.getKnowledge_img_cover()).toString());
		    healthy.textviewTitle = (TextView) convertView
					.findViewById(R.id.center_listview_healthy_title);
			healthy.textviewTitle.setText(hj.getKnowledge_title());
			healthy.textviewContent = (TextView) convertView
					.findViewById(R.id.center_listview_healthy_content);
			healthy.textviewContent.setText(hj.getKnowledge_content());
			break;
		}
		return convertView;
	}

	/**
	 * The fragment itself is the reply handler, so the response reaches loadListRecv through the
	 * base list fragment.
	 */
	@Override
	public void loadSendList() {
		MispBaseReqJson<String> req = new MispBaseReqJson<String>();
		WebServiceContext.getInstance().getHomeRest(this).getHomeRecommend(req);
	}

	@Override
	public List<CommonItemMeta> loadListRecv(Object obj) {
		// Ends the wait dialog shown by onRefresh and the pull animation before the reply is
		// parsed.
		if (waitDailog != null && waitDailog.isShowing()) {
			waitDailog.dismiss();
		}
		scrollView.onRefreshComplete();
		MispBaseRspJson<HomeRecommendJson> rsphome = (MispBaseRspJson<HomeRecommendJson>) obj;
		HomeRecommendJson hrj = rsphome
				.GetReqCommonField(HomeRecommendJson.class);

		// The response is stored in HomeCache and the list is read back from it, so the displayed
		// list and the cache stay the same. The rows initRes copied from the cache are cleared
		// first, so the first reply does not add them twice.
		HomeCache.instance.update(hrj);
		getDataList().clear();
		return HomeCache.instance.getHomeData();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Only activity and knowledge rows react; the full object is looked up in HomeCache by id
	 * instead of using the row content.
	 */
	@Override
	public void onItemListClick(AdapterView<?> parent, View view, long id,
			CommonItemMeta item) {
		int layoutType = item.getLayoutType();
		switch (layoutType) {
		case 2: // 活动
			ActivityJson aj = (ActivityJson) item.getContent();
			ActivityJson activit = HomeCache.instance.getActivityById(aj
					.getActivity_id());
			ActivityDetailActivity.jump(getActivity(), activit);
			break;
		case 4:
			KnowledgeJson hj = (KnowledgeJson) item.getContent();
			KnowledgeJson health = HomeCache.instance.getHealthById(hj
					.getKnowledge_id());
			HealthyDetailActivity.jump(getActivity(), health);
			break;
		}
	}

	/**
	 * Asks for the newest client version and shows an upgrade dialog only when its version_code is
	 * above MemoryCache.getVersionCode(): installed 5 and reply 6 shows it, reply 5 shows nothing.
	 */
	private void checkVersion() {
		MispBaseReqJson<String> req = new MispBaseReqJson<String>();
		WebServiceContext.getInstance().getHomeRest(new MispHttpHandler() {
			public void handle(MispHttpMessage message) {
				if (message.isSuccess()) {
					MispBaseRspJson<ClientVersionJson> rsp = (MispBaseRspJson<ClientVersionJson>) message
							.getMessage().obj;
					newVerInfo = rsp
							.GetReqCommonField(ClientVersionJson.class);
					if (newVerInfo == null) {
						return;
					}
					if (newVerInfo.getVersion_code() > MemoryCache
							.getVersionCode()) {
						// A MUST status gets a dialog with only the confirm button; any other
						// status adds a cancel button.
						if (VersionStatusEnum.MUST.getStrValue().equals(
								newVerInfo.getVersion_status())) {
							// 强制升级
							AlertDialog isVersion = new AlertDialog.Builder(getActivity()).create();
							isVersion.setTitle("系统升级");
							isVersion.setMessage("发现新版本"
									+ newVerInfo.getVersion_name());
							isVersion.setButton("确定", listener);
							isVersion.show();
						} else {
							// 普通升级
							AlertDialog isVersion = new AlertDialog.Builder(getActivity()).create();
							isVersion.setTitle("系统升级");
							isVersion.setMessage("发现新版本"
									+ newVerInfo.getVersion_name()
									+ ",确定进行升级？");
							isVersion.setButton("确定", listener);
							isVersion.setButton2("取消", listener);
							isVersion.show();
						}
					}
				}
			}
		}).getNewVersion(req);
	}

	// 处理点击事件
	DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			// The button set through setButton arrives as BUTTON1 and opens the upgrade screen
			// with the stored version info; BUTTON2 only closes the dialog.
			case AlertDialog.BUTTON1:
				// 确认更新
				UpgradeActivity.jump(getActivity(), newVerInfo);
				break;
			case AlertDialog.BUTTON2:
				// 更新以后再说
				break;
			default:
				break;
			}
		}
	};
	
	class viewHoiderHealthyTitle {
		TextView textview;
	}

	class viewHolderActivityTitle {
		TextView textview;
	}
	
	class viewHolderHealthy {
		ImageView imageview; // 图片
		TextView textviewTitle;// 题目
		TextView textviewContent; // 内容
	}
	
	class viewHolderActivity {
		ImageView imageview; // 图片
		TextView textviewTitle;// 题目
		TextView textviewTime; // 时间
	}

	/**
	 * 部分数据获取结束后，刷新界面的回调函数
	 */
	LoadDataReadyCallBack callBack = new LoadDataReadyCallBack() {
		@Override
		public void ready(MispHttpMessage message) {
			// Without its views yet there is nothing to redraw: onCreateView loads the list and the ads.
			if (rootView == null) {
				return;
			}
			refreshList(HomeCache.instance.getHomeData());
			initViewPage(ADCache.instance.getDataCache());
		}
	};

	/**
	 * List and ads reload in parallel; only the list reply, in loadListRecv, closes the wait
	 * dialog and ends the pull animation.
	 */
	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		waitDailog.show();
		loadSendList();
		loadAD();
	}

}
