/*
 * Checks that codes drawn by the app can be scanned back from the contacts tab, with native
 * graphics so real bitmaps are drawn and decoded. The test reads a code bitmap from a group's
 * detail screen and from a user's card screen. scan saves each bitmap as the newest picture, opens
 * the contacts tab, chooses the scan entry, runs CaptureActivity for a result and returns the
 * activity the scan starts. The SELECT_ITEM extra of that activity must name the same group or
 * user.
 */
package com.telvinix.warmtime.ui.im.contacts;

import static com.telvinix.warmtime.TestKit.choose;
import static com.telvinix.warmtime.TestKit.launcher;
import static com.telvinix.warmtime.TestKit.pictures;
import static com.telvinix.warmtime.TestKit.png;
import static com.telvinix.warmtime.TestKit.row;
import static com.telvinix.warmtime.TestKit.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;

import cn.weltavex.misp.ui.model.CommonItemMeta;

import com.telvinix.warmtime.R;
import com.telvinix.warmtime.TestServer;
import com.telvinix.warmtime.TestKit;
import com.telvinix.warmtime.ui.im.IMTabbarActivity;
import com.telvinix.warmtime.TestKit.Account;
import com.telvinix.warmtime.ui.im.contacts.friend.FriendInfoActivity;
import com.telvinix.warmtime.ui.im.contacts.group.GroupInfoActivity;
import com.telvinix.warmtime.ui.profile.user.BigImgActivity;
import com.telvinix.warmtime.webservice.json.relation.FriendJson;
import com.telvinix.warmtime.webservice.json.relation.GroupJson;
import com.telvinix.warmtime.webservice.model.QrCodeInfoJson;
import com.third.qrcode.zxing.CaptureActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The scan of the contacts tab reads the codes that the app draws (QrCodeUtil). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanQrCodeTest {

	@ClassRule
	public static TestServer server = new TestServer();

	private final TestKit phones = new TestKit(server);

	@Test
	public void aScannedCodeOpensTheGroupOrTheUserItNames() throws Exception {
		Account a = phones.register("13800001601", "阿明");
		Account b = phones.register("13800001602", "阿芳");
		GroupJson family = phones.group("一家人", a);
		phones.use(a);

		// the code in the group's detail
		GroupInfoActivity.jump(launcher(), family);
		GroupInfoActivity info = phones.startNext(GroupInfoActivity.class);
		ListView rows = (ListView) info.findViewById(R.id.misp_info_list);
		Bitmap groupCode = null;
		// Every row of layout type 4 is read; if several match the last one's bitmap is kept, and
		// if none match groupCode stays null.
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			if (((CommonItemMeta) rows.getAdapter().getItem(i)).getLayoutType() == 4) {
				groupCode = bitmap(row(rows, i).findViewById(R.id.item_content));
			}
		}
		GroupInfoActivity scannedGroup = scan(groupCode, "group.png", GroupInfoActivity.class);
		// The scanned group arrives as a GroupJson whose group id must equal the original's.
		assertEquals(family.getGroup_id(), ((GroupJson) scannedGroup.getIntent().getSerializableExtra("SELECT_ITEM")).getGroup_id());

		// B's QR card
		QrCodeInfoJson card = new QrCodeInfoJson();
		// The card gets oper type "1" and the second account's user id as a string, and
		// BigImgActivity shows the code built from it.
		card.setOperType("1");
		card.setObjID(String.valueOf(b.user.getUser_id()));
		BigImgActivity.jump(launcher(), card);
		BigImgActivity big = phones.startNext(BigImgActivity.class);
		FriendInfoActivity scannedUser = scan(bitmap(big.findViewById(R.id.imgbig_ivimg)), "card.png", FriendInfoActivity.class);
		// The scanned user arrives as a FriendJson whose member user id must equal the card's id.
		assertEquals(b.user.getUser_id(), ((FriendJson) scannedUser.getIntent().getSerializableExtra("SELECT_ITEM")).getFs_member_user_id());
	}

	private static Bitmap bitmap(Object imageView) {
		// Requires an ImageView holding a BitmapDrawable; any other view or drawable throws
		// ClassCastException.
		return ((BitmapDrawable) ((ImageView) imageView).getDrawable()).getBitmap();
	}

	/** Photographs the code (the newest picture) and scans it from the contacts tab. */
	private <T extends Activity> T scan(Bitmap code, String name, Class<T> opens) throws Exception {
		// The code is stored as the newest picture before the scan starts, so it is the picture
		// the scan reads.
		pictures(png(code, name));
		IMTabbarActivity.jump(launcher(), ContactsFragment.class, 1);
		IMTabbarActivity tabs = phones.startNext(IMTabbarActivity.class);
		// The fragment is found with its class name as tag; its title's save button opens the menu
		// from which the scan entry is chosen.
		tabs.getSupportFragmentManager().findFragmentByTag(ContactsFragment.class.getName()).getView()
				.findViewById(R.id.misp_title_save).performClick();
		choose(tabs.getString(R.string.contacts_friends_scan));
		// CaptureActivity is started for a result on the tabs; the wait ends when it finishes, and
		// the next started activity is the one the code names.
		CaptureActivity scanner = phones.startNextForResult(tabs, CaptureActivity.class);
		waitFor("the scan", () -> scanner.isFinishing());
		return phones.startNext(opens);
	}
}
