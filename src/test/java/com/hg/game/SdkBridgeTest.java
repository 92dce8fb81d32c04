/*
 * Drives GameHelper and checks each round trip through the SDK stubs. A GameHelper call leaves a
 * request in Matrix.requests. The test answers it by handing JSON to the kept callback. The
 * outcome then shows in the engine's recorded calls, GameProxy's state, QHStatDo's reports or the
 * activity's lifecycle. Each GameHelper call is followed by idle() before its request is read.
 */
package com.hg.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Process;

import com.hg.sdk.GameProxy;
import com.hg.sdksupport.SDKUser;
import com.qihoo.gamecenter.sdk.matrix.Matrix;
import com.qihoo.stat.QHStatDo;
import com.zenrario.hl.qihoo.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowProcess;

import java.util.Arrays;

public class SdkBridgeTest extends GameTestBase {
	private final GameHelper helper = GameHelper.getInstance();

	@Test
	public void loginGivesTheEngineTheSession() {
		login("token-1");
		// Function codes are the numbers GameHelper puts in each request's Intent: 257 for login,
		// 258 for ShowCenter, 1025 for a payment, 2050 for quit and 2070 for the WeChat hand-off.
		assertEquals(257, Matrix.requests.get(0).intent.getIntExtra("function_code", 0));
		// Expected login_callback arguments: channelId 7, accountId 0, the session token and
		// sdkAccountId 0. The same token becomes GameProxy's user session.
		assertEquals("[login_callback[7, 0, token-1, 0]]", engineCalls().toString());
		assertEquals("token-1", GameProxy.getInstance().getUser().getSession());

		helper.ShowCenter();
		idle();
		assertEquals(258, lastRequest().intent.getIntExtra("function_code", 0));
		// A successful answer to ShowCenter's request that carries a new access_token sends a
		// second login callback with that token, without another login call.
		lastRequest().callback.onFinished("{\"error_code\":0,\"data\":{\"access_token\":\"token-2\"}}");
		assertEquals("login_callback[7, 0, token-2, 0]", engineCalls().get(1));
	}

	@Test
	public void cancelledFailedOrEmptyLoginChangesNothing() {
		login("token-1");
		SDKUser user = GameProxy.getInstance().getUser();
		helper.DoLogin(1);
		idle();
		// An error_code of -1, an error_code of 1 and an empty answer must each leave GameProxy
		// with the same user object. None of them may add an engine call, so only the one from
		// login() stays.
		lastRequest().callback.onFinished("{\"error_code\":-1}");
		lastRequest().callback.onFinished("{\"error_code\":1}");
		lastRequest().callback.onFinished("");
		assertEquals(1, engineCalls().size());
		assertEquals(user, GameProxy.getInstance().getUser());
	}

	@Test
	public void payCarriesGameDataAndReportsOnlySuccess() {
		login("token-1");
		// setExtData stores game values as key, value pairs; the payment request takes roleId,
		// roleName and chzurl from them as app_user_id, app_user_name and notify_uri.
		setExtData("roleId", "r-9", "roleName", "hero", "chzurl", "notify-address");
		helper.DoPay("gem60", "order-1", 600);
		idle();
		Bundle extras = lastRequest().intent.getExtras();
		assertEquals(1025, extras.getInt("function_code"));
		// The amount goes to the SDK as the string of the number the engine passed, 600 here, with
		// the login token as access_token.
		assertEquals("600", extras.getString("amount"));
		assertEquals("gem60", extras.getString("product_name"));
		assertEquals("order-1", extras.getString("app_order_id"));
		assertEquals("notify-address", extras.getString("notify_uri"));
		assertEquals("r-9", extras.getString("app_user_id"));
		assertEquals("hero", extras.getString("app_user_name"));
		assertEquals("token-1", extras.getString("access_token"));
		lastRequest().callback.onFinished("{\"error_code\":0}");
		// Success reaches the engine as pay_callback with status 0, the order id, two empty fields
		// and the amount as a float, so 600 becomes 600.0.
		assertEquals("pay_callback[0, order-1, , , 600.0]", engineCalls().get(1));

		Product product = new Product();
		product.strID = "gem300";
		product.strOrder = "order-2";
		product.nRMB = 3000;
		// BuyProduct takes the same path from a Product: strID becomes product_id, strOrder
		// becomes app_order_id and nRMB becomes the amount, 3000 here.
		helper.BuyProduct(product);
		idle();
		extras = lastRequest().intent.getExtras();
		assertEquals("3000", extras.getString("amount"));
		assertEquals("gem300", extras.getString("product_id"));
		assertEquals("order-2", extras.getString("app_order_id"));
		lastRequest().callback.onFinished("{\"error_code\":1}");
		lastRequest().callback.onFinished("{\"error_code\":-2}");
		// Neither error_code 1 nor -2 adds an engine call, so only the calls from login and the
		// first payment stay; getSDKPay's status is expected to be 1.
		assertEquals(2, engineCalls().size());
		assertEquals(1, GameProxy.getInstance().getSDKPay().getStatus());
	}

	@Test
	public void statisticsReportSavedValuesAndSkipMissingOnes() {
		login("token-1");
		setExtData("LevelName", "L3", "RMB", "6", "EMoney", "60", "ItemName", "potion", "ItemNum", "2",
				"CostType", "gold", "CostNum", "40", "roleId", "r-9", "roleLevel", "12", "roleName", "hero");
		// On this pass only five actions report, with numbers parsed from the stored strings: for
		// example RMB 6 and EMoney 60 give pay[6, 60, 7]. Actions 3, 6 and 7 stay silent until
		// LevelFailReason, ItemCost and zoneName are stored, so an action whose value is missing
		// skips its report.
		for (int action = 1; action <= 8; action++) {
			helper.TakeAction(action);
		}
		idle();
		assertEquals(Arrays.asList("startLevel[L3]", "finishLevel[L3]", "pay[6, 60, 7]", "buy[potion, 2, gold, 40]",
				"role[hero]"), QHStatDo.reports);

		setExtData("LevelFailReason", "boss", "ItemCost", "5", "zoneName", "east");
		helper.TakeAction(3);
		helper.TakeAction(6);
		helper.TakeAction(7);
		idle();
		// The player report carries roleId, 0, 0, the fixed source qihoo360, roleLevel, zoneName
		// and an empty last field.
		assertEquals(Arrays.asList("failLevel[L3, boss]", "use[potion, 2, 5]", "player[r-9, 0, 0, qihoo360, 12, east, ]"),
				QHStatDo.reports.subList(5, 8));
	}

	@Test
	public void quitStaysOnZeroAndOtherwiseLogsOutAndExits() {
		helper.TakeAction(0);
		idle();
		assertEquals(2050, lastRequest().intent.getIntExtra("function_code", 0));
		// An answer with which 0 keeps the game running: no engine call is made and the activity
		// does not finish.
		lastRequest().callback.onFinished("{\"which\":0}");
		assertTrue(engineCalls().isEmpty());
		assertFalse(main.isFinishing());

		// Drains the services started so far, so that the next one read is the one the quit
		// starts.
		while (shadowOf(main).getNextStartedService() != null) {
		}
		// An answer with which 1 logs out with type 1 and starts GameService with id 999, seconds
		// 1000 and tips begin. It then finishes the activity and kills the process, which
		// ShadowProcess only records.
		lastRequest().callback.onFinished("{\"which\":1}");
		assertEquals("[logout_callback[1]]", engineCalls().toString());
		Intent service = shadowOf(main).getNextStartedService();
		assertEquals(GameService.class.getName(), service.getComponent().getClassName());
		assertEquals(999, service.getIntExtra("id", 0));
		assertEquals(1000, service.getIntExtra("seconds", 0));
		assertEquals("begin", service.getStringExtra("tips"));
		assertTrue(main.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		idle();
	}

	@Test
	public void weChatCallbackIsHandedToTheSdk() {
		// The extras of the Intent that starts WXEntryActivity reach an SDK request with code 2070
		// and no callback, and the activity then finishes.
		Intent callback = new Intent().putExtra("try", "wx");
		WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, callback).setup().get();
		assertEquals(2070, lastRequest().intent.getIntExtra("function_code", 0));
		assertEquals("wx", lastRequest().intent.getStringExtra("try"));
		assertNull(lastRequest().callback);
		assertTrue(entry.isFinishing());
	}
}
