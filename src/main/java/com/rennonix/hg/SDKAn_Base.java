/*
 * Connects the game's SDKAn_Obj calls to the Matrix game-center SDK. Login, account switching,
 * payment and quit each launch a ContainerActivity through Matrix with a function_code bundle. The
 * reply JSON comes back through an IDispatcherCallback, which updates m_user or m_pay and reports
 * to m_userListener. applicateInit must run first, since it stores the activity and listener that
 * every later call uses. A successful login builds m_user; pay then builds m_pay and reads both,
 * plus the notify URL from setExtraData, to fill the payment bundle. setExtraData also records
 * each key in a map that TakeAction reads to send level, purchase, item and role stats to
 * QHStatDo.
 */
package com.rennonix.hg;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.widget.Toast;

import com.hg.sdksupport.SDKAn_Obj;
import com.hg.sdksupport.SDKPay;
import com.hg.sdksupport.SDKUser;
import com.hg.sdksupport.SDKUserListener;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.matrix.Matrix;
import com.qihoo.psdk.QPushAgent;
import com.qihoo.stat.QHStatDo;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SDKAn_Base extends SDKAn_Obj {
	
	/**
	 * Set by applicateInit; every Matrix launch and the pay toast use it, so it must be set before
	 * any SDK call.
	 */
	public Activity m_mainContext = null;
	public SDKUser m_user = null;
	public SDKPay m_pay = null;
	public SDKUserListener m_userListener = null;
	
	/**
	 * Sent as notify_uri in the payment bundle; only the "chzurl" key of setExtraData sets it, and
	 * it stays empty until then.
	 */
	private String ChzUrl = "";
	
	/**
	 * Holds every key/value passed to setExtraData, with later values replacing earlier ones;
	 * TakeAction reads its stat arguments from here.
	 */
	private Map<String, String> mMapExtra = new HashMap<String, String>();
	
	/**
	 * Empty data is ignored and no listener call is made. Codes -1, -2 and 1 report failure 1.
	 * Code 4010201 shows a toast and also reports failure 1, with m_pay keeping the status 1 that
	 * pay() gave it. Other codes are ignored.
	 */
	protected IDispatcherCallback mPayCallback = new IDispatcherCallback() {
		@Override
		public void onFinished(String data) {
			if (!TextUtils.isEmpty(data)) {
				try {
					JSONObject json = new JSONObject(data);
					// optInt returns 0 when error_code is missing, so a reply without the field is
					// handled as a success.
					int errorCode = json.optInt("error_code");
					switch (errorCode) {
					case 0:// success
						m_pay.setStatus(0);
						m_userListener.onPaySuccess(m_pay);
						break;
					case -1:
					case -2:
					case 1:// cancel
						m_pay.setStatus(1);
						m_userListener.onPayFail(1);
						break;
					case 4010201:// acess_token
						Toast.makeText(
								m_mainContext,
								"登陆信息过期，请重新登入再充值 ",
								Toast.LENGTH_SHORT).show();
						m_userListener.onPayFail(1);
						break;
					default:
						break;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}
	};
	
	/**
	 * Only which == 0 keeps the game running; any other value, including a missing field (read as
	 * -1), notifies the listener, finishes the activity and kills the process. Data that is not
	 * valid JSON is caught and ignored.
	 */
	private IDispatcherCallback mQuitCallback = new IDispatcherCallback() {
		@Override
		public void onFinished(String data) {
			try {
				JSONObject json = new JSONObject(data);
				int which = json.optInt("which", -1);
				switch (which) {
				case 0:
					break;
				default:// exit
					m_userListener.onExit();
					//退出检测
					m_userListener.onSdkExitCheck();
					// 在退出SDK前进行应用程序的清理工作.
					m_mainContext.finish();
					// Killing the process stops everything after it, so the listener calls and
					// finish() must come first.
					Process.killProcess(Process.myPid());
					break;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};
	
	@Override
	public SDKUser getUser() {
		return m_user;
	}

	@Override
	public SDKPay getSDKPay() {
		return m_pay;
	}

	@Override
	public void applicateInit(Context activity, SDKUserListener userCB)
	{
		// A Context that is not an Activity throws ClassCastException here.
		m_mainContext = (Activity) activity;
		m_userListener = userCB;
	}

	@Override
	public void applicateDestroy(Context activity) {
		
	}

	@Override
	public void onCreate(Context activity) {
		// m_userListener is used at the end, so applicateInit must have run; onInitEnd fires only
		// after Matrix init and the push tag and alias are set.
		Matrix.init((Activity) activity);
		
		Set<String> tags = new HashSet<String>();
		
		tags.add("hotgame_tips");		
		QPushAgent.setTags(activity, tags);
		QPushAgent.setAlias(activity, "hotgame");
		
		m_userListener.onInitEnd();
	}

	@Override
	public void onStop(Context activity) {
		
	}

	@Override
	public void onDestroy(Context activity) {
		Matrix.destroy(activity);
	}
	
	public void TakeAction(Context activity, int nAction) {
		String Level;
		String reason;
		
		// Each action runs at most one SDK call; the stat cases read their arguments from
		// mMapExtra and skip the call when any required key is absent, e.g. action 3 needs both
		// LevelName and LevelFailReason.
		switch (nAction) {
		case 0: {
			doSdkQuit();
			break;
		}
		case 1: {
			Level = mMapExtra.get("LevelName");
			if (Level != null) {
				QHStatDo.startLevel(Level);
			}

			break;
		}
		case 2: {
			Level = mMapExtra.get("LevelName");
			if (Level != null) {
				QHStatDo.finishLevel(Level);
			}

			break;
		}
		case 3: {
			Level = mMapExtra.get("LevelName");
			reason = mMapExtra.get("LevelFailReason");
			if (Level != null && reason != null) {
				QHStatDo.failLevel(Level, reason);
			}

			break;
		}
		case 4: {
			String RMB = mMapExtra.get("RMB");
			String coin = mMapExtra.get("EMoney");
			// Integer.parseInt throws NumberFormatException for text such as "6.00", and nothing
			// here catches it; with RMB "6" and EMoney "60" the call is pay(6, 60, 7).
			if (RMB != null && coin != null) {
				QHStatDo.pay(Integer.parseInt(RMB), Integer.parseInt(coin),
						SDKConstant.CUR_SDK_TYPE);
			}

			break;
		}
		case 5: {
			String ItemName = mMapExtra.get("ItemName");
			String ItemNum = mMapExtra.get("ItemNum");
			String CostType = mMapExtra.get("CostType");
			String CostNum = mMapExtra.get("CostNum");

			if (ItemName != null && ItemNum != null && CostType != null
					&& CostNum != null) {
				QHStatDo.buy(ItemName, Integer.parseInt(ItemNum), CostType,
						Integer.parseInt(CostNum));
			}
			break;
		}
		case 6: {
			String ItemName = mMapExtra.get("ItemName");
			String ItemNum = mMapExtra.get("ItemNum");
			String ItemCost = mMapExtra.get("ItemCost");

			if (ItemName != null && ItemNum != null && ItemCost != null) {
				QHStatDo.use(ItemName, Integer.parseInt(ItemNum),
						Integer.parseInt(ItemCost));
			}
			break;
		}

		case 7: {
			String roleId = mMapExtra.get("roleId");
			String roleLevel = mMapExtra.get("roleLevel");
			String roleZoneName = mMapExtra.get("zoneName");
			if (roleId != null && roleLevel != null && roleZoneName != null) {
				// Only role id, level and zone name come from mMapExtra; the other arguments are
				// fixed.
				QHStatDo.player(roleId, 0, 0, "qihoo360", roleLevel,
						roleZoneName, "");
			}
			break;
		}
		case 8: {
			String roleName = mMapExtra.get("roleName");
			if (roleName != null) {
				QHStatDo.role(roleName);
			}
			break;
		}

		
		case 10001: {
			// Actions 10001 and 10002 cast the given Context to Activity, so a non-Activity throws
			// ClassCastException.
			wxshare1((Activity)activity);
			break;
		}
		
		case 10002: {
			wxshare2((Activity)activity);
			break;
		}
		
		default:
			break;
		}

	}
	
	@Override
	public void onResum(Context activity) {
		
	}

	@Override
	public void onPause(Context activity) {
		
	}

	@Override
	public void onStart(Context activity) {
	}

	@Override
	public void onActivityResult(Context activity, int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onRestart(Context activity) {
		
	}

	@Override
	public void onResume(Context activity) {
		
	}

	@Override
	public void exit(Context activity) {
		// The quit screen only opens here; the process ends only if mQuitCallback later receives a
		// which other than 0.
		doSdkQuit();
	}

	@Override
	public void login(Context activity, int nOpenLoginWnd, String Param) {
		// Both arguments are ignored; the result arrives later in procGotTokenInfoResult.
		doSdkLogin();
	}

	@Override
	public void logout(Context activity, String Param) {
		
	}

	@Override
	public void ShowCenter(Context activity) {
		doSdkSwitchAccount();
	}

	@Override
	public void doCharge()
	{
	}
	
	/**
	 * The amount is in fen and is sent unchanged, e.g. 600 becomes "600". m_pay must exist before
	 * getPayIntent reads it, and its status stays 1 unless mPayCallback gets error_code 0.
	 */
	public void pay(String strGoodname, String strRechargeID, int nRMB_Fen) {

		m_pay = new SDKPay();
		m_pay.setStatus(1);
		m_pay.setRecharge_id(strRechargeID);
		m_pay.setMoney(nRMB_Fen);
		m_pay.setGood(strGoodname);

		Intent intent = getPayIntent();
		// getPayIntent's bundle has neither key, so both are added to the intent here.
		intent.putExtra("function_code", 1025);
		intent.putExtra("ui_background_pictrue", "");
		// 调起充值界面
		Matrix.invokeActivity(m_mainContext, intent, mPayCallback);
	}
	
	/**
	 * Keys other than chzurl write into m_user, so a login must have succeeded first. Each login
	 * replaces m_user, so role data must be sent again after it. Every key is also stored in
	 * mMapExtra, and a null key throws NullPointerException at equals.
	 */
	public void setExtraData(String gamedatakey, String gamedataval)
	{
		if(gamedatakey.equals("roleId"))
		{
			m_user.setRoleId(gamedataval);
		}
		else if(gamedatakey.equals("roleName"))
		{
			m_user.setRoleName(gamedataval);
		}
		else if(gamedatakey.equals("roleLevel"))
		{
			m_user.setRoleLevel(gamedataval);
		}
		else if(gamedatakey.equals("zoneId"))
		{
			m_user.setZoneId(gamedataval);
		}
		else if(gamedatakey.equals("zoneName"))
		{
			m_user.setZoneName(gamedataval);
		}
		else if(gamedatakey.equals("balance"))
		{
			m_user.setBalance(gamedataval);
		}
		else if(gamedatakey.equals("vip"))
		{
			m_user.setVip(gamedataval);
		}
		else if(gamedatakey.equals("partyName"))
		{
			m_user.setPartyName(gamedataval);
		}
		else if(gamedatakey.equals("accountID"))
		{
			m_user.setId_account(gamedataval);		
		}
		else if(gamedatakey.equals("SDKAccountID"))
		{
			m_user.setSDKAccountID(gamedataval);	
		}
		else if(gamedatakey.equals("chzurl"))
		{
			ChzUrl = gamedataval;	
			
		}
		
		
		mMapExtra.put(gamedatakey, gamedataval);
	}
	
	// 发起360通行证登录请求.
	protected void doSdkLogin() {
		Bundle bundle = new Bundle();
		bundle.putBoolean("screen_orientation", true);
		bundle.putString("ui_background_pictrue", "");
		bundle.putInt("function_code", 257);
		Intent intent = new Intent(m_mainContext,
				com.qihoo.gamecenter.sdk.activity.ContainerActivity.class);
		intent.putExtras(bundle);
		Matrix.invokeActivity(m_mainContext, intent, new IDispatcherCallback() {

			@Override
			public void onFinished(String data) {
				// 解析登录账号的json 
				procGotTokenInfoResult(data);
			}
		});
	}
	
	// 发起360通行证切换账号请求.
	protected void doSdkSwitchAccount() {
		Bundle bundle = new Bundle();
		bundle.putBoolean("screen_orientation", true);
		bundle.putString("ui_background_pictrue", "");
		bundle.putInt("function_code", 258);
		Intent intent = new Intent(m_mainContext,
				com.qihoo.gamecenter.sdk.activity.ContainerActivity.class);
		intent.putExtras(bundle);
		// Login and account switching share procGotTokenInfoResult, so a switch also replaces
		// m_user and fires onLoginSuccess.
		Matrix.invokeActivity(m_mainContext, intent, new IDispatcherCallback() {
			@Override
			public void onFinished(String data) {
				// 解析切换账号的json 
				procGotTokenInfoResult(data);
			}
		});
	}
	
	// 发起退出请求.
	protected void doSdkQuit() {
		Bundle bundle = new Bundle();
		bundle.putBoolean("screen_orientation", true);
		bundle.putInt("function_code", 2050);
		Intent intent = new Intent(m_mainContext,
				com.qihoo.gamecenter.sdk.activity.ContainerActivity.class);
		intent.putExtras(bundle);
		Matrix.invokeActivity(m_mainContext, intent, mQuitCallback);
	}
	
	protected void doSdkBBS() {
		Bundle bundle = new Bundle();
		bundle.putBoolean("screen_orientation", true);
		bundle.putInt("function_code", 2049);
		Intent intent = new Intent(m_mainContext,
				com.qihoo.gamecenter.sdk.activity.ContainerActivity.class);
		intent.putExtras(bundle);
		// With a null callback, nothing about this screen's result reaches the game.
		Matrix.invokeActivity(m_mainContext, intent, null);
	}

	protected void doSdkCustomerService() {
		Bundle bundle = new Bundle();
		bundle.putBoolean("screen_orientation", true);
		bundle.putInt("function_code", 2057);
		Intent intent = new Intent(m_mainContext,
				com.qihoo.gamecenter.sdk.activity.ContainerActivity.class);
		intent.putExtras(bundle);
		// As with doSdkBBS, no callback is passed, so no result is reported.
		Matrix.invokeActivity(m_mainContext, intent, null);
	}
	
	protected void doSdkRealNameRegister(String qihoo_user_id) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("screen_orientation", true);
		bundle.putString("qihoo_user_id", qihoo_user_id);
		bundle.putInt("function_code", 260);
		Intent intent = new Intent(m_mainContext,
				com.qihoo.gamecenter.sdk.activity.ContainerActivity.class);
		intent.putExtras(bundle);
		Matrix.invokeActivity(m_mainContext, intent, new IDispatcherCallback() {
			@Override
			public void onFinished(String data) {
				// 无具体返回值
			}
		});
	}
	
	protected void doSdkAntiAddictionQuery(final String access_token,final String qihoo_user_id) {
		Bundle bundle = new Bundle();
		bundle.putString("access_token", access_token);
		bundle.putString("qihoo_user_id", qihoo_user_id);
		bundle.putInt("function_code", 2052);
		Intent intent = new Intent(m_mainContext,
				com.qihoo.gamecenter.sdk.activity.ContainerActivity.class);
		intent.putExtras(bundle);
		// Unlike the other requests, this goes through Matrix.execute, and the reply is only
		// logged and parsed.
		Matrix.execute(m_mainContext, intent, new IDispatcherCallback() {
			@Override
			public void onFinished(String data) {
				Log.d("demo,anti-addiction query result = ", data);
				if (!TextUtils.isEmpty(data)) {
					try {
						JSONObject json = new JSONObject(data);
						int errorCode = json.optInt("error_code");
						switch (errorCode) {
						case 0:
							// A missing content or ret field makes getJSONObject or getJSONArray
							// throw JSONException, which the catch below handles.
							JSONObject content = json.getJSONObject("content");
							if (content != null) {
								JSONArray ret = content.getJSONArray("ret");
								if (ret != null && ret.length() > 0) {
									JSONObject jo = ret.getJSONObject(0);
									int status = jo.optInt("status");
									switch (status) {
									case 1:
										break;
									case 2:
										break;
									case 3:
										break;
									case 4:

										break;
									default:
										break;
									}
								}
							}
							break;
						case 1:
							break;
						default:
							break;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}
	
	protected Intent getPayIntent() {
		// 给充值界面传递必要的参数.
		Bundle bundle = new Bundle();
		bundle.putBoolean("screen_orientation", true);
		// qihoo_user_id is whatever setExtraData("SDKAccountID") last stored; right after login it
		// is "0".
		bundle.putString("access_token", m_user.getSession());
		bundle.putString("qihoo_user_id", m_user.getSDKAccountID());
		// The money is cast to int before it becomes a string, so a value of 600 is sent as "600".
		bundle.putString("amount", (int)m_pay.getMoney() + "");
		bundle.putString("rate", 10 + "");
		bundle.putString("product_name", m_pay.getGood());
		// The product name and the product id are both the goods name passed to pay.
		bundle.putString("product_id", m_pay.getGood());
		bundle.putString("notify_uri", ChzUrl);
		bundle.putString("app_name", "无敌唤灵");// 应用名称
		bundle.putString("app_user_name", m_user.getRoleName());// 应用内用户名
		bundle.putString("app_user_id", m_user.getRoleId());// 应用内用户唯一标识
		bundle.putString("app_ext_1", "");// 应用扩展字段
		bundle.putString("app_ext_2", "");
		bundle.putString("app_order_id", m_pay.getRecharge_id());
		Intent intent = new Intent(m_mainContext,
				com.qihoo.gamecenter.sdk.activity.ContainerActivity.class);
		intent.putExtras(bundle);

		return intent;
	}
	
	private void procGotTokenInfoResult(String data) {
		// error_code:状态码 -1 取消 0 成功 1 失败
		// data:json数据串
		if (!TextUtils.isEmpty(data)) {
			try {
				JSONObject json = new JSONObject(data);
				// Code -1 reports failure 2, any other nonzero code reports failure 1, and an
				// empty data string makes no listener call.
				int errorCode = json.optInt("error_code");
				// optString returns "" when data is absent; new JSONObject("") then throws, the
				// inner catch takes it, and no listener call is made.
				String dataInfo = json.optString("data");
				switch (errorCode) {
				case 0:
					// 成功
					try {
						JSONObject dataJson = new JSONObject(dataInfo);
						String access_token = dataJson.optString("access_token");
						// optLong returns 0 when expires_in is absent.
						Long expire = dataJson.optLong("expires_in");
						
						// A fresh SDKUser replaces any earlier one, dropping role fields set
						// through setExtraData; both account ids start as "0".
						m_user = new SDKUser();
						m_user.setState(0);
						m_user.setChannel_id(SDKConstant.CUR_SDK_TYPE + "");
						m_user.setId_account("0");
						m_user.setSDKAccountID("0");
						m_user.setNiken_name("");
						m_user.setSession(access_token);
						m_user.setExpires(expire);
						
						m_userListener.onLoginSuccess(m_user);
						
						
					} catch (JSONException e) {
						e.printStackTrace();
					}

					break;
				case -1: {// exit

					m_userListener.onLoginFailed(2);
					break;
				}
				default:
					m_userListener.onLoginFailed(1);
					break;
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	private void  wxshare1(Activity uActivity)
	{
		// requestWindowFeature only works before the activity's content is set; after that Android
		// throws AndroidRuntimeException.
		uActivity.requestWindowFeature(Window.FEATURE_NO_TITLE);
		uActivity.requestWindowFeature(Window.FEATURE_PROGRESS);	
	}
	
	private void  wxshare2(Activity uActivity)
	{
		Intent intent = uActivity.getIntent();
		intent.getStringExtra("try");
		
		// Does the same as WXEntryActivity: the activity's own intent goes to Matrix.execute with
		// function_code 2070.
		intent.putExtra("function_code", 2070);
		Matrix.execute(uActivity, intent, null);		
	}
	
}
