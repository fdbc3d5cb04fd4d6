/*
 * Follows requests from HttpDataRequest to the Handler a screen passes in. A reply arrives as a
 * Message whose what is 1 on success and 0 on failure, and whose obj is the model on success or a
 * GET failure, but the error text on a POST failure. Each test collects replies in received and
 * must clear it between requests, because await always returns the first one. The last test covers
 * SqlImpl's insert, find, update and delete of UserInfo.
 */
package com.obvoza.redusedcar.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.obvoza.redusedcar.entity.LoginMessage;
import com.obvoza.redusedcar.entity.TelMessage;
import com.obvoza.redusedcar.entity.UserInfo;
import com.obvoza.redusedcar.model.LoginModel;
import com.obvoza.redusedcar.model.ServiceTelModel;
import com.obvoza.test.AppTest;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The path every request takes: HttpDataRequest, AsynHttp*, FinalHttp, HTTP, parsModel, the screen's Handler. */
public class RequestTest extends AppTest {

	private final List<Message> received = new ArrayList<Message>();
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// The looper recycles a Message once handleMessage returns, so a copy is stored
			// instead.
			received.add(Message.obtain(msg));
		}
	};

	private Message await() {
		waitUntil("the reply", () -> !received.isEmpty());
		return received.get(0);
	}

	@Test
	public void getFetchesTokenAndResends() {
		ServiceTelModel model = new ServiceTelModel();
		HttpDataRequest.request(model, handler);
		Message msg = await();
		assertEquals(1, msg.what);
		assertSame(model, msg.obj);
		// An empty TOKEN would mean no token was ever fetched; after the reply, it must hold one.
		assertFalse("a token was fetched on the istoken reply", FinalContent.TOKEN.isEmpty());
		assertEquals(2, ((TelMessage) model.getResult()).getTel().size());
	}

	@Test
	public void postCarriesItsFormFields() {
		LoginModel right = new LoginModel("13800000001", "123456");
		HttpDataRequest.postRequest(right, handler);
		assertEquals("true", ((LoginMessage) ((LoginModel) await().obj).getResult()).getSucc());
		received.clear();
		HttpDataRequest.timerPostRequest(new LoginModel("13800000001", "wrong"), handler);
		assertEquals("false", ((LoginMessage) ((LoginModel) await().obj).getResult()).getSucc());
	}

	@Test
	public void tokenIsFetchedOnlyOnce() throws Exception {
		// With a wrong key no token can be obtained. The request must still produce exactly one
		// reply rather than asking again and again.
		FinalContent.APPKEY = "not-the-key";
		HttpDataRequest.request(new ServiceTelModel(), handler);
		assertEquals(1, await().what);
		// The sleep and idle give any repeated request time to arrive before the count is checked.
		Thread.sleep(300);
		idle();
		assertEquals("one answer, no endless retry", 1, received.size());
		assertTrue(FinalContent.TOKEN.isEmpty());
	}

	@Test
	public void serverDownReachesHandlerAsWhatZero() {
		stopServer();
		ServiceTelModel model = new ServiceTelModel();
		HttpDataRequest.timerRequest(model, handler);
		Message get = await();
		assertEquals(0, get.what);
		assertSame(model, get.obj);
		received.clear();
		HttpDataRequest.postRequest(new LoginModel("13800000001", "123456"), handler);
		Message post = await();
		assertEquals(0, post.what);
		// A POST failure carries the error text as obj, while a GET failure carries the model.
		assertEquals("无网络连接", post.obj);
	}

	@Test
	public void userIsStoredFoundAndDeleted() {
		SqlImpl si = sql();
		UserInfo user = new UserInfo();
		user.setUid("7");
		user.setTelnum("13700000007");
		user.setPassword("pw");
		si.insert(user);
		List<UserInfo> found = si.findAll(UserInfo.class);
		assertEquals(1, found.size());
		assertEquals("13700000007", found.get(0).getTelnum());
		user.setPassword("new");
		// The where clause picks the row to update by uid; the next read shows the new password.
		si.update(user, "uid='7'");
		assertEquals("new", si.findAll(UserInfo.class).get(0).getPassword());
		si.deleteALL(UserInfo.class);
		assertTrue(si.findAll(UserInfo.class).isEmpty());
	}
}
