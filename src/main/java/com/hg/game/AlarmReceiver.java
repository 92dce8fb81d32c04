/*
 * Keeps a periodic wakeup chain going: each broadcast schedules a one-shot RTC_WAKEUP alarm aimed
 * back at this same receiver, then starts GameService, so the service is started again every
 * interval for as long as the chain runs.
 */
package com.hg.game;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.rennonix.hg.SDKConstant;

import java.util.Calendar;

public class AlarmReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {

		int nWakeSeconds;
		// CUR_SDK_TYPE is 7, so the interval is always 30 seconds.
		int nCurSdkType = SDKConstant.CUR_SDK_TYPE;
		// 唤醒间隔（秒）
		if (nCurSdkType == 16) {
			nWakeSeconds = 300;
		} else {
			nWakeSeconds = 30;
		}

		try {
			AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

			if (null != alarmManager) {
				// 定时再次唤醒
				Calendar calendar = Calendar.getInstance();
				calendar.setTimeInMillis(System.currentTimeMillis());
				// Calendar is lenient by default, so a second past 59 rolls into the next minute,
				// e.g. 45 + 30 becomes 15 seconds into the following minute.
				calendar.set(Calendar.SECOND, calendar.get(Calendar.SECOND) + nWakeSeconds);

				Intent alarmIntent = new Intent(context, AlarmReceiver.class);
				// Same intent and request code each time, so set() replaces the earlier alarm
				// instead of stacking another one.
				PendingIntent callBackIntent = PendingIntent.getBroadcast(context, 0, alarmIntent, 0);
				alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), callBackIntent);
			}
			//启动GameService
			Intent gameIntent = new Intent(context, GameService.class);
			gameIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startService(gameIntent);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
