/*
 * Tests MispListActivity's paging through PagedScreen, which records each page that loadSendList
 * requests and builds rows from the replies passed to handle(). When loadListRecv returns the
 * screen's whole cache, the list becomes that cache; when it returns only the new page, the rows
 * are appended. A failed reply keeps the rows and toasts the server's message. A row tap starts
 * the configured screen for a result, with the row's item under SELECT_ITEM. A pull-down goes back
 * to page 1, and its reply replaces the old rows; an empty reply toasts 暂无数据.
 */
package cn.weltavex.misp.ui;

import static com.telvinix.warmtime.TestKit.scrollToEnd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.weltavex.misp.R;
import cn.weltavex.misp.constant.MispErrorCode;
import cn.weltavex.misp.service.http.MispHttpMessage;
import cn.weltavex.misp.ui.common.edit.MispTextEditActivity;
import cn.weltavex.misp.ui.list.MispListActivity;
import cn.weltavex.misp.webservice.json.MispBaseRspJson;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.codehaus.jackson.type.TypeReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MispListActivityTest {

	/**
	 * A paged screen in the app's manner: it keeps all pages in its own cache and returns that
	 * cache (or, with pageOnly, only the new page's rows).
	 */
	public static class PagedScreen extends MispListActivity<String> {
		/**
		 * Every row received since the last pull-down; loadListRecv returns this same list, so the
		 * base class gets the full set each time.
		 */
		final List<String> dataCache = new ArrayList<String>();
		/**
		 * The page number at each loadSendList call; setup alone records page 1.
		 */
		final List<Integer> requestedPages = new ArrayList<Integer>();
		/**
		 * Starts at 1; onLastItemVisible increments it before requesting, and a pull-down resets
		 * it.
		 */
		int page = 1;
		/**
		 * When true, loadListRecv returns only the new rows and leaves dataCache as it was, so the
		 * cache then lags behind the shown list (a, b, c against a, b, c, d).
		 */
		boolean pageOnly;
		PullToRefreshListView list;

		@Override
		public void initRes() {
			// The list is created in code and given the id that listViewRes is told to look up, so
			// the base class finds this PullToRefreshListView by that id.
			list = new PullToRefreshListView(this);
			list.setId(R.id.misp_pop_list);
			setContentView(list);
			listViewRes.setListView(R.id.misp_pop_list);
			listViewRes.setListItemView(R.layout.misp_list_item_pop);
			// Row taps start this class; the first test checks the component of the resulting
			// intent.
			listViewRes.setClickActivityClass(MispTextEditActivity.class);
		}

		@Override
		public void loadSendList() {
			requestedPages.add(page);
		}

		@Override
		public List<String> loadListRecv(Object rsp) {
			// The reply's obj is converted to a list of strings; the anonymous TypeReference
			// subclass keeps the generic type available to Jackson.
			List<String> rows = ((MispBaseRspJson<?>) rsp).GetReqCommonField(new TypeReference<List<String>>() {
			});
			if (pageOnly) {
				return rows;
			}
			dataCache.addAll(rows);
			return dataCache;
		}

		@Override
		public View getListItemView(View row, String item) {
			((TextView) row.findViewById(R.id.item_title)).setText(item);
			return row;
		}

		@Override
		protected void OnPullToRefresh(PullToRefreshBase<ListView> refreshView) {
			page = 1;
			// Clearing the cache before the request makes the next reply replace the old rows: a,
			// b, c becomes x in the pull-down test.
			dataCache.clear();
			loadSendList();
		}

		@Override
		public void onLastItemVisible() {
			// Incremented first, so reaching the end after page 1 requests page 2.
			page++;
			loadSendList();
		}
	}

	/**
	 * Builds what handle() receives for a server reply: the MispBaseRspJson travels as the obj of
	 * an android Message, wrapped in a MispHttpMessage.
	 */
	private static MispHttpMessage reply(int errorCode, String errorMsg, Object obj) {
		MispBaseRspJson<Object> rsp = new MispBaseRspJson<Object>();
		rsp.setErrorCode(errorCode);
		rsp.setErrorMsg(errorMsg);
		rsp.setObj(obj);
		Message m = Message.obtain();
		m.obj = rsp;
		MispHttpMessage hm = new MispHttpMessage();
		hm.setMessage(m);
		return hm;
	}

	@Test
	public void pagesMergeIntoTheListAndRowsOpenTheirScreen() {
		PagedScreen screen = Robolectric.buildActivity(PagedScreen.class).setup().get();
		// setup() alone triggers the first request, for page 1, before any reply arrives.
		assertEquals(Arrays.asList(1), screen.requestedPages);

		screen.handle(reply(MispErrorCode.SUCCESS, null, Arrays.asList("a", "b")));
		assertEquals(Arrays.asList("a", "b"), screen.getDataList());

		// reaching the last row asks for the next page; the screen returns its whole cache again
		scrollToEnd(screen.list);
		// Reaching the end ran onLastItemVisible exactly once, which asked for page 2.
		assertEquals(Arrays.asList(1, 2), screen.requestedPages);
		screen.handle(reply(MispErrorCode.SUCCESS, null, Arrays.asList("c")));
		assertEquals(Arrays.asList("a", "b", "c"), screen.getDataList());

		// a screen returning only the new page's rows gets them appended
		screen.pageOnly = true;
		screen.handle(reply(MispErrorCode.SUCCESS, null, Arrays.asList("d")));
		assertEquals(Arrays.asList("a", "b", "c", "d"), screen.getDataList());

		// a failed reply keeps the rows and shows the server's message
		screen.handle(reply(MispErrorCode.ERROR, "服务器忙", null));
		assertEquals(Arrays.asList("a", "b", "c", "d"), screen.getDataList());
		assertEquals("服务器忙", ShadowToast.getTextOfLatestToast());

		ListView lv = screen.list.getRefreshableView();
		// Adapter positions include the pull-to-refresh header rows, so data row 1 (b) sits after
		// them.
		int position = lv.getHeaderViewsCount() + 1;
		lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
		// The row opened its screen through startActivityForResult, so the start is read from the
		// activity's for-result record.
		Intent started = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(MispTextEditActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("b", started.getSerializableExtra("SELECT_ITEM"));
	}

	/** Drags the list down from its top and lets go, as a finger would. */
	private static void pullDown(PullToRefreshListView list) {
		// All events share the down time t, and each event's time advances with y. The move events
		// drag from y 10 to y 600 in steps of 30 pixels, and the release at 600 ends the gesture.
		long t = android.os.SystemClock.uptimeMillis();
		list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, 10, 0));
		for (int y = 30; y <= 600; y += 30) {
			list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + y, android.view.MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 700, android.view.MotionEvent.ACTION_UP, 100, 600, 0));
	}

	@Test
	public void pullDownReloadsTheFirstPageInPlaceOfTheOldRows() {
		PagedScreen screen = Robolectric.buildActivity(PagedScreen.class).setup().get();
		screen.handle(reply(MispErrorCode.SUCCESS, null, Arrays.asList("a", "b")));
		scrollToEnd(screen.list);
		screen.handle(reply(MispErrorCode.SUCCESS, null, Arrays.asList("c")));

		pullDown(screen.list);
		// The pull ran OnPullToRefresh, which set the page back to 1 and made one more request.
		assertEquals(Arrays.asList(1, 2, 1), screen.requestedPages);
		screen.handle(reply(MispErrorCode.SUCCESS, null, Arrays.asList("x")));
		// The cache was cleared before that request, so the reply x replaces a, b and c.
		assertEquals(Arrays.asList("x"), screen.getDataList());
		// The reply also ends the list's refreshing state.
		assertEquals(false, screen.list.isRefreshing());

		// an empty first page leaves an empty list and says so
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		// Advancing the main looper by one second first lets work posted by the previous refresh
		// run before this second pull.
		pullDown(screen.list);
		assertEquals(Arrays.asList(1, 2, 1, 1), screen.requestedPages);
		screen.handle(reply(MispErrorCode.SUCCESS, null, new ArrayList<String>()));
		assertEquals(0, screen.getDataList().size());
		assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
		// Nothing was started for a result in this test, not even by the empty reply.
		assertNull(shadowOf(screen).getNextStartedActivityForResult());
	}
}
