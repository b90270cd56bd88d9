/*
 * Shows ads as an endlessly paging banner. start() builds one ImageView per ad, a row of indicator
 * dots and an adapter whose page count is effectively unbounded, so positions are mapped back onto
 * views and dots with modulo. An optional Timer advances one page every ScrollTime ms on the UI
 * thread and is paused while the pager is touched. Tapping an ad fetches its activity or knowledge
 * record by id from the web service and opens the matching detail screen on success. start() sets
 * up the shared state (mdata, mListViews, oldIndex, curIndex) and must run before the adapter or
 * the timer are used.
 */
package com.telvinix.warmtime.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.weltavex.common.log.FuegoLog;
import cn.weltavex.misp.service.http.MispHttpHandler;
import cn.weltavex.misp.service.http.MispHttpMessage;
import cn.weltavex.misp.ui.util.LoadImageUtil;
import cn.weltavex.misp.webservice.json.MispBaseReqJson;
import cn.weltavex.misp.webservice.json.MispBaseRspJson;

import com.telvinix.warmtime.ui.home.activity.ActivityDetailActivity;
import com.telvinix.warmtime.ui.home.health.HealthyDetailActivity;
import com.telvinix.warmtime.webservice.json.activity.ActivityJson;
import com.telvinix.warmtime.webservice.json.ad.AdJson;
import com.telvinix.warmtime.webservice.json.knowledge.KnowledgeJson;
import com.telvinix.warmtime.webservice.rest.WebServiceContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 首页的实现图片滚动控件
 * 
 */
public class MyImgScroll extends ViewPager {

	/**
	 * Null whenever auto scroll is stopped; startTimer assigns a fresh Timer each time.
	 */
	Timer								timer;
	List<AdJson>					mdata;
	List<View>					mListViews;
	Activity							mActivity;
	/**
	 * Initial delay and period of auto scroll in milliseconds; 0 turns auto scroll off.
	 */
	int											mScrollTime=0;
	/**
	 * Dot index highlighted last, so onPageSelected can reset it before highlighting the new one.
	 */
	int											oldIndex=0;
	int											curIndex=0;

	public MyImgScroll(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 控件开始启动
	 * @param mainActivity 启动所在页面
	 * @param data  图片数组列表
	 * @param ScrollTime 滚动时间，0 不自动滚动
	 * @param ovalLayout 圈圈布局文件
	 * @param viewid  圈圈布局id
	 * @param itemid 内部圈圈控件id
	 * @param Ovalid 选中圈圈的资源文件id
	 * @param OvalNameid 未选中圈圈的资源文件id
	 */
	@SuppressWarnings("deprecation")
	public void start(Activity mainActivity, List<AdJson> data, int ScrollTime,
				final LinearLayout ovalLayout, final int viewid, final int itemid,
				final int Ovalid, final int OvalNameid) {
		
		mdata = new ArrayList<AdJson>();
		mdata.clear();
		mdata = data;
		mActivity = mainActivity;
		mScrollTime = ScrollTime;
		// 初始化界面
		InitViewPager(mdata);
		ovalLayout.removeAllViews();
		stopTimer();
		setOvalLayout(ovalLayout,viewid, itemid, Ovalid, OvalNameid);
		// InitViewPager has to run before setAdapter because the adapter's count and pages read
		// mListViews.
		setAdapter(new MyPagerAdapter());
		
		// No timer or touch listener is installed when auto scroll is off or there is at most one
		// ad, since there is nothing to cycle.
		if (ScrollTime == 0 || mdata.size() <= 1) {
		} else {
			FixedSpeedScroller scroller = new FixedSpeedScroller(mActivity);
			scroller.setDuration(this, 700);
			startTimer();
			setOnTouchListener(new OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Any touch pauses auto scroll; lifting the finger or a cancelled gesture (a
					// parent took it over) resumes it. Returning false lets the pager still handle
					// the swipe.
					if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {// 手指抬起时恢复自动滚动
						startTimer();
					} else {// 当有触摸的时候
						stopTimer();
					}
					return false;
				}
			});
		}

		if (mListViews.size() > 1) {
			this.setCurrentItem(0);
		}

	}
	
	


	// 初始化Viewpager页面
	private void InitViewPager(final List<AdJson> dataCache) {
		List<View> listViews = new ArrayList<View>();
		
		// With exactly two ads each image is built twice, giving four views A, B, A, B. position %
		// 4 then walks them in order while the dots still use position % 2, so page 5 shows view 1
		// (B) and dot 1.
		if (dataCache.size()==2) {
			for (final AdJson ad : dataCache) {
				final ImageView imageView=new ImageView(mActivity);
				imageView.setOnClickListener(new OnClickListener() {
								
					@Override
					public void onClick(View v) {
						// Ad type 1 opens an activity and type 2 a knowledge article, using ad_url
						// as the record id; any other type does nothing on tap.
						if (ad.getAd_type()==1) {
							getActivityAndJump(ad.getAd_url());
						}else if (ad.getAd_type()==2) {
							getKnowledgeAndJump(ad.getAd_url());
						}
					}
				});
				LoadImageUtil.getInstance().loadImage(imageView, ad.getAd_img());
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				listViews.add(imageView);
			}
			
		}
		
		for (final AdJson ad : dataCache) {
			final ImageView imageView=new ImageView(mActivity);
			imageView.setOnClickListener(new OnClickListener() {
							
				@Override
				public void onClick(View v) {
					if (ad.getAd_type()==1) {
						getActivityAndJump(ad.getAd_url());
					}else if (ad.getAd_type()==2) {
						getKnowledgeAndJump(ad.getAd_url());
					}
				}
			});
			LoadImageUtil.getInstance().loadImage(imageView, ad.getAd_img());
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			listViews.add(imageView);
		}
		
		mListViews = listViews;	
	}

	// 设置显示图标
	private void setOvalLayout(final LinearLayout ovalLayout,
			final int viewid, final int itemid, final int Ovalid,
			final int OvalNameid) {
		
		if (ovalLayout != null) {
			LayoutInflater inflater = LayoutInflater.from(mActivity);
			// One dot per ad, not per view, so two ads give two dots even when four views exist.
			for (int i = 0; i < mdata.size(); i++) {
				ovalLayout.addView(inflater.inflate(viewid, null));
			}
			// Assumes at least one ad, since dot 0 is highlighted without a check.
			ovalLayout.getChildAt(0).findViewById(itemid)
					.setBackgroundResource(Ovalid);
			this.setOnPageChangeListener(new OnPageChangeListener() {

				@Override
				public void onPageSelected(int i) {
					// Pager positions grow without bound, so they are reduced to a dot index, e.g.
					// page 7 with 3 ads selects dot 1.
					curIndex=i%mdata.size();
					ovalLayout.getChildAt(oldIndex).findViewById(itemid).setBackgroundResource(OvalNameid);
					ovalLayout.getChildAt(curIndex).findViewById(itemid).setBackgroundResource(Ovalid);
					oldIndex=curIndex;
				}
				
				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {}

				public void onPageScrollStateChanged(int arg0) {}
			});
		}
	}

	
	private class MyPagerAdapter extends PagerAdapter {
		public void notifyDataSetChanged() {
		    super.notifyDataSetChanged();
		}
		
		
		/**
		 * Pages are left attached when they scroll out; instantiateItem detaches and re-adds them
		 * as needed.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			
		}

		@Override
		public void finishUpdate(View container) {}

		@Override
		public int getCount() {
			// A single view gives a count of 1, so it cannot be swiped. Otherwise the count is
			// Integer.MAX_VALUE and every position maps onto a view by position % size.
			return ((mListViews.size() == 1) ? mListViews.size() : Integer.MAX_VALUE);
		}

		@Override
		public Object instantiateItem(View container, int position) {
			// Once every view is already attached, the view for this position is detached before
			// being added again, since a view can have only one parent. An add that still fails is
			// logged and the same view is returned.
			if (((ViewPager) container).getChildCount() == mListViews.size()) {
				((ViewPager) container).removeView(mListViews.get(position
						% mListViews.size()));
			}
			try {
				((ViewPager) container).addView(
						mListViews.get(position % mListViews.size()), 0);
			} catch (Exception e) {
				FuegoLog.getLog(getClass()).info("MyImgScoll is fall !");
			}
			return mListViews.get(position % mListViews.size());
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {

		}

		@Override
		public Parcelable saveState() {
			// No paging state is saved, and restoreState ignores what it is given.
			return null;
		}

		@Override
		public void startUpdate(View container) {

		}

	}
	
	
	private class MyPagerAdapter1 extends PagerAdapter {
		@Override
		public int getCount() {
			return ((mListViews.size() == 1) ? mListViews.size() : Integer.MAX_VALUE);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			if (((ViewPager) container).getChildCount() == mListViews.size()) {
				((ViewPager) container).removeAllViews();
			}
			((ViewPager) container).addView(mListViews.get(position
					% mListViews.size()), 0);
			return mListViews.get(position % mListViews.size());
		}	
	}
	

	// 获取当前自动滚动页面下标
	public int getCurIndex() {
		return curIndex;
	}

	// 定时器停止
	public void stopTimer() {
		// Does nothing when no timer is running; otherwise cancels pending ticks and clears the
		// field.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}

	}

	// 定时器启动
	public void startTimer() {
		timer = new Timer();
		// The task first runs after mScrollTime ms and then every mScrollTime ms on the Timer's
		// own thread, so the page change is posted to the UI thread.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// With the unbounded page count, moving one position forward never runs
						// out of pages, and onPageSelected maps it back onto a dot.
						setCurrentItem(getCurrentItem() + 1);
					}
				});
			}
		}, mScrollTime, mScrollTime);
	}
	
	
	
	
	private void getActivityAndJump(String Id){
		// Sends the ad's id as the request object. The reply arrives through the handler, and the
		// detail screen opens only when the call succeeded and the body yields an ActivityJson.
		final MispBaseReqJson<String> req = new MispBaseReqJson<String>();
		req.setObj(Id);
		WebServiceContext.getInstance().getActivityRest(new MispHttpHandler() {
			
			@Override
			public void handle(MispHttpMessage message) {
				if (message.isSuccess()) {
					MispBaseRspJson<ActivityJson> rsp = (MispBaseRspJson<ActivityJson>) message.getMessage().obj;
					ActivityJson act = rsp.GetReqCommonField(ActivityJson.class);
					if (act!=null) {
						ActivityDetailActivity.jump(mActivity, act);
					}	
				}
			}
		}).getActivityById(req);
	}
	
	
	private void getKnowledgeAndJump(String Id){
		final MispBaseReqJson<String> req = new MispBaseReqJson<String>();
		req.setObj(Id);
		// Same flow as getActivityAndJump, but for knowledge records, opening the health detail
		// screen.
		WebServiceContext.getInstance().getKnowledgeRest(new MispHttpHandler() {
			
			@Override
			public void handle(MispHttpMessage message) {
				if (message.isSuccess()) {
					MispBaseRspJson<KnowledgeJson> rsp = (MispBaseRspJson<KnowledgeJson>) message.getMessage().obj;
					KnowledgeJson act = rsp.GetReqCommonField(KnowledgeJson.class);
					if (act!=null) {
						HealthyDetailActivity.jump(mActivity, act);
					}
					
				}
			}
		}).getKnowledgeById(req);
	}

	
	
}
