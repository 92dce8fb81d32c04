/*
 * Reports game analytics to TalkingData. Init picks a channel tag from SDKConstant.CUR_SDK_TYPE
 * and starts the SDK. Login registers the account and keeps the account, server and user ID in
 * fields, and UpLevel later reuses the stored account, so Login must come first. Charge tracking
 * is a request/success pair joined by the order number. Each method swallows any exception, so an
 * analytics failure never reaches the game.
 */
package com.hg.game;

import android.app.Activity;
import android.util.Log;

import com.hg.sdk.GameProxy;
import com.rennonix.hg.SDKConstant;
import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TDGAVirtualCurrency;
import com.tendcloud.tenddata.TalkingDataGA;

import java.util.HashMap;
import java.util.Map;

public class DataSDKMgr {
	private static DataSDKMgr mDataSDKMgr = null;
	private String _account;
	private String _userID;
	private String _servername;

	private DataSDKMgr() {
	}

	/**
	 * Lazily creates the single instance on the first call, with no locking.
	 */
	public static DataSDKMgr getInstance() {
		if (null == mDataSDKMgr) {
			mDataSDKMgr = new DataSDKMgr();
		}
		return mDataSDKMgr;
	}

	public void Init(Activity mMainActivity) {
		try{
			String tc="an_";
			// CUR_SDK_TYPE is 7, so the channel tag is always "an_360". Values with no case
			// append the number itself, e.g. 12 gives "an_12".
			switch(SDKConstant.CUR_SDK_TYPE)
			{
				case 7:
					tc+="360";
					break;
				case 8:
					tc+="uc";
					break;
				case 9:
					tc+="baidu_duoku";
					break;
				case 10:
					tc+="xiaomi";
					break;
				case 11:
					tc+="downjoy";
					break;
				case 14:
					tc+="anzhi";
					break;
				case 15:
					tc+="mzw";
					break;
				case 21:
					tc+="hl8849";
					break;
				case 22:
					tc+="yyh";
					break;
				case 25:
					tc+="am";//安马
					break;
				case 23:
					tc+="pps";
					break;
				case 36:
					tc+="_wyx";//WYX 渠道
					break;
				case 37:
					tc+="sogou";//搜狗
					break;
				case 38:
					tc+="game3g";//Game3g
					break;
				case 39:
					tc+="sy37x";//37玩SDK
					break;
				default:
					tc+=SDKConstant.CUR_SDK_TYPE;
					break;
			}

			// tc goes in as the channel argument of the init call.
			TalkingDataGA.init(mMainActivity, "YOUR_TALKINGDATA_APP_ID",tc);
			Log.i("tips", "tc=" + tc);
		}catch (Exception e) {
		}

	}
	/**
	 * type is an ordinal into TDGAAccount.AccountType, e.g. 0 picks the first constant; the three
	 * stored fields outlive this call for later reports.
	 */
	public void Login(String account,String servername,String userID,int type,boolean isNew)
	{
		try {
			_account=account;
			_servername=servername;
			_userID=userID;

			// The account is registered before the type lookup. An out-of-range type throws here
			// after setAccount, and the exception is swallowed, so the name, type and server are
			// then never applied.
			TDGAAccount tmpacount = TDGAAccount.setAccount(account);
			TDGAAccount.AccountType tmpAccountType = TDGAAccount.AccountType.values()[type];
			tmpacount.setAccountName(userID);
			tmpacount.setAccountType(tmpAccountType);
			tmpacount.setGameServer(servername);
		} catch (Exception e) {
		}

	}

	/**
	 * Sends the event with an empty parameter map, so only the event ID is recorded.
	 */
	public void CustonmEvent(String nid)
	{
		try {
			Map<String, Object> map = new HashMap<String, Object>();
			TalkingDataGA.onEvent(nid, map);
		} catch (Exception e) {
		}
	}

	/**
	 * Re-selects the account saved by Login and sets its level, then forwards the level to
	 * GameProxy as the string extra roleLevel before triggering action 8880 on the main activity.
	 */
	public void UpLevel(int nLevel)
	{
		try {
			TDGAAccount tmpAccount = TDGAAccount.setAccount(_account);
			tmpAccount.setLevel(nLevel);
			
			GameProxy.getInstance().setExtraData("roleLevel",nLevel+"");
	       	GameProxy.getInstance().TakeAction(HGMainActivity.mMainActivity, 8880);
		} catch (Exception e) {
		}
	}
	/*
	 * payName 支付物品, rmb 支付人民币, emoney 关联虚拟币, ordernumber 订单号,
	 * level 用户的游戏级别, payType 支付类型
	 */
	public void PayOrderApply(String payName, double rmb, double emoney,
			String ordernumber, int level, String productDesc,
			String payType) {
		try {
			// Amounts are always reported in CNY; ordernumber is the key that the later
			// PayOrderSuf call uses to refer to this request.
			TDGAVirtualCurrency.onChargeRequest(ordernumber, payName, rmb,
					"CNY", emoney, payType);
		} catch (Exception e) {
		}
	}

	public void PayOrderSuf(String payName, double rmb, double emoney,
			String ordernumber, int level, String productDesc,
			String payType) {
		try {
			// Only the order number is sent; it links this success to the earlier onChargeRequest
			// with the same number.
			TDGAVirtualCurrency.onChargeSuccess(ordernumber);
		} catch (Exception e) {
		}
	}

	public void onResume(Activity mActivity) {
		try {
			TalkingDataGA.onResume(mActivity);
		} catch (Exception e) {
		}
	}

	public void onPause(Activity mActivity) {
		try {
			TalkingDataGA.onPause(mActivity);
		} catch (Exception e) {
		}
	}
}
