// Stand-in for the 360 SDK's statistics (a remote service, not available here): keeps each
// report, in order, as its name and arguments.
package com.qihoo.stat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Each call appends one string, so pay(6, 60, 1) adds "pay[6, 60, 1]"; no method here clears the
 * shared static list.
 */
public class QHStatDo {
	public static final List<String> reports = new ArrayList<String>();

	private static void report(String name, Object... args) {
		reports.add(name + Arrays.asList(args));
	}

	public static void startLevel(String level) {
		report("startLevel", level);
	}

	public static void finishLevel(String level) {
		report("finishLevel", level);
	}

	public static void failLevel(String level, String reason) {
		report("failLevel", level, reason);
	}

	public static void pay(int rmb, int coin, int channel) {
		report("pay", rmb, coin, channel);
	}

	public static void buy(String item, int num, String costType, int cost) {
		report("buy", item, num, costType, cost);
	}

	public static void use(String item, int num, int cost) {
		report("use", item, num, cost);
	}

	public static void player(String roleId, int age, int gender, String source, String level, String zone,
			String extra) {
		report("player", roleId, age, gender, source, level, zone, extra);
	}

	public static void role(String roleName) {
		report("role", roleName);
	}
}
