/*
 * A plain holder of one payment's status, order ids, extra text, good and amount.
 */
package com.hg.sdksupport;

/**
 * One payment: status 0 is paid. Money is in fen.
 */
public class SDKPay {
	private int status;
	private String recharge_id;
	/**
	 * urecharge_id and extra start as the empty string and have no setter in this class, so their
	 * getters return the empty string.
	 */
	private String urecharge_id = "";
	private String extra = "";
	private String good;
	private float money;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getRecharge_id() {
		return recharge_id;
	}

	public void setRecharge_id(String recharge_id) {
		this.recharge_id = recharge_id;
	}

	public String getUrecharge_id() {
		return urecharge_id;
	}

	public String getExtra() {
		return extra;
	}

	public String getGood() {
		return good;
	}

	public void setGood(String good) {
		this.good = good;
	}

	public float getMoney() {
		return money;
	}

	public void setMoney(float money) {
		this.money = money;
	}
}
