/*
 * Holds one purchase as the game describes it: goods, the game's own order ID, price, count, total
 * amount, callback URL, extra parameters and a quantifier. Each field has a plain getter and
 * setter, and nothing is checked on set. Connect.orderPay passes an instance to the server.
 */
package com.quicksdk.entity;

/**
 * One order of the game, as the game's scripts set it.
 */
public class OrderInfo {
    private String goodsID;
    private String goodsName;
    private String goodsDesc;
    /**
     * The pay alert dialog lists cpOrderID, goodsID, goodsName, count and amount as required, and
     * allows each cpOrderID for one payment only.
     */
    private String cpOrderID;
    private double price;
    private int count;
    /**
     * This class never derives amount from price and count; the caller sets each one, and each is
     * 0 until set.
     */
    private double amount;
    private String callbackUrl;
    private String extrasParams;
    private String externalParams;
    private String quantifier;

    public String getGoodsID() {
        return goodsID;
    }

    public void setGoodsID(String goodsID) {
        this.goodsID = goodsID;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }

    public String getCpOrderID() {
        return cpOrderID;
    }

    public void setCpOrderID(String cpOrderID) {
        this.cpOrderID = cpOrderID;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getCallbackUrl() {
        return callbackUrl;
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }

    public String getExtrasParams() {
        return extrasParams;
    }

    public void setExtrasParams(String extrasParams) {
        this.extrasParams = extrasParams;
    }

    public String getExternalParams() {
        return externalParams;
    }

    public void setExternalParams(String externalParams) {
        this.externalParams = externalParams;
    }

    public String getQuantifier() {
        return quantifier;
    }

    public void setQuantifier(String quantifier) {
        this.quantifier = quantifier;
    }
}
