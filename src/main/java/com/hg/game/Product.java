/*
 * Carries one purchase's product id, order id and price from the engine to HGMainActivity.Pay.
 */
package com.hg.game;

/**
 * A product that the engine buys through GameHelper.BuyProduct: the values of GameHelper.DoPay.
 */
public class Product {
	public String strID = "";
	public String strOrder = "";
	/** The price in fen. */
	public int nRMB = 0;
}
