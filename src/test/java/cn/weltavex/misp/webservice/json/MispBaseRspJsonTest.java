/*
 * Checks how MispBaseRspJson parses and converts. Unknown JSON fields are skipped, and obj
 * converts either by Class or by TypeReference. An obj of the wrong shape, or a missing obj,
 * converts to null, and blank or broken JSON parses to null. The login test shows that the
 * not-logged-in code fails verifyLogin, while another error code, such as ERROR_ALREADY_CHECK_IN,
 * passes it and stays readable through getErrorCode.
 */
package cn.weltavex.misp.webservice.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.codehaus.jackson.type.TypeReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.os.Message;

import cn.weltavex.common.util.format.JsonConvert;
import cn.weltavex.misp.constant.MispErrorCode;
import cn.weltavex.misp.service.http.MispHttpMessage;
import cn.weltavex.misp.webservice.up.model.base.ClientVersionJson;

import com.telvinix.warmtime.constant.ErrorMessageConst;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MispBaseRspJsonTest {

	/**
	 * jsonToObject with the raw class gives MispBaseRspJson without its type argument, so
	 * assigning it to MispBaseRspJson<Object> is an unchecked conversion.
	 */
	@SuppressWarnings("unchecked")
	private static MispBaseRspJson<Object> parse(String json) {
		return JsonConvert.jsonToObject(json, MispBaseRspJson.class);
	}

	@Test
	public void replyParsesAndConvertsByClassAndTypeReference() {
		// Both the top-level "unknown" and obj's "extra" are absent from the classes, yet parsing
		// and conversion still succeed.
		MispBaseRspJson<Object> rsp = parse("{\"errorCode\":0,\"errorMsg\":null,\"unknown\":1,"
				+ "\"obj\":{\"version_code\":3,\"version_name\":\"1.3\",\"version_status\":\"must\",\"extra\":true}}");
		assertTrue(rsp.isSucess());
		ClientVersionJson version = rsp.GetReqCommonField(ClientVersionJson.class);
		assertEquals(3, version.getVersion_code());
		assertEquals("must", version.getVersion_status());
		// The same obj is an object, not an array, so converting it to a list gives null rather
		// than throwing.
		assertNull(rsp.GetReqCommonField(new TypeReference<List<PageJson>>() {}));

		List<PageJson> pages = parse("{\"errorCode\":0,\"obj\":[{\"currentPage\":2,\"pageSize\":5}]}")
				.GetReqCommonField(new TypeReference<List<PageJson>>() {});
		assertEquals(5, pages.get(0).getPageSize());
		// A string obj requested as Integer gives null.
		assertNull(parse("{\"errorCode\":0,\"obj\":\"abc\"}").GetReqCommonField(Integer.class));
		// A missing obj gives null, even when the requested type is String.
		assertNull(parse("{\"errorCode\":0}").GetReqCommonField(String.class));
		// Empty text and malformed JSON both return null rather than throwing.
		assertNull(JsonConvert.jsonToObject("", MispBaseRspJson.class));
		assertNull(JsonConvert.jsonToObject("{not json", MispBaseRspJson.class));
	}

	@Test
	public void onlyNotLoggedInFailsLoginCheck() {
		MispHttpMessage notLogged = message(parse("{\"errorCode\":" + MispErrorCode.ERROR_NOT_LOGIN + "}"));
		assertFalse(notLogged.isSuccess());
		assertFalse(notLogged.verifyLogin());
		MispHttpMessage failed = message(parse("{\"errorCode\":" + ErrorMessageConst.ERROR_ALREADY_CHECK_IN + ",\"errorMsg\":\"已经签到\"}"));
		assertEquals(ErrorMessageConst.ERROR_ALREADY_CHECK_IN, failed.getErrorCode());
		assertTrue(failed.verifyLogin());
	}

	/**
	 * Wraps a parsed reply as the obj of an android Message inside a MispHttpMessage, which then
	 * reads its status from that obj.
	 */
	private static MispHttpMessage message(Object obj) {
		Message m = Message.obtain();
		m.obj = obj;
		MispHttpMessage hm = new MispHttpMessage();
		hm.setMessage(m);
		return hm;
	}
}
