/*
 * Gathers a user's account summary: counts, the live flags, today_money, payout details and a
 * nested UserInfo holding the basic profile. Every field has a plain getter and setter, none of
 * which checks or transforms its argument. The class is not Serializable, although the UserInfo it
 * holds is.
 */
package com.alnelin.nineteen.entity;

/**
 * 关于用户的信息
 */

public class User {

    private String default_pay;
    private int zan_total;
    private int msg_num;
    /**
     * Each card id has a second field with an _md5 suffix, and the two are set separately, so
     * nothing in this class keeps one consistent with the other.
     */
    private String alipay_card_id;
    /**
     * getUser returns this same UserInfo object, so edits made through it change this User's data.
     * UserInfo keeps is_live_password as a String, while this class keeps it as an int.
     */
    private UserInfo user;

    private String alipay_user_name;
    private String bank_user_name;
    /**
     * today_money is a float and the only fractional field here; it reads 0.0 until setToday_money
     * is called.
     */
    private float today_money;
    private String bank_detail;
    /**
     * fans_num, msg_num, zan_total and collect_num are ints and read 0 on a fresh instance.
     */
    private int fans_num;
    /**
     * is_live and is_live_password are ints, matching the types of LiveModel's fields with the
     * same names.
     */
    private int is_live_password;
    private String alipay_card_id_md5;

    private String bank_card_id_md5;
    private int is_live;
    private String bank_name;
    private String bank_card_id;
    private int collect_num;


    public String getAlipay_card_id() {
        return alipay_card_id;
    }

    public String getAlipay_card_id_md5() {
        return alipay_card_id_md5;
    }

    public String getAlipay_user_name() {
        return alipay_user_name;
    }

    public String getBank_card_id() {
        return bank_card_id;
    }

    public String getBank_card_id_md5() {
        return bank_card_id_md5;
    }

    public String getBank_detail() {
        return bank_detail;
    }

    public String getBank_name() {
        return bank_name;
    }

    public String getBank_user_name() {
        return bank_user_name;
    }

    public int getCollect_num() {
        return collect_num;
    }

    public String getDefault_pay() {
        return default_pay;
    }

    public int getFans_num() {
        return fans_num;
    }

    public int getIs_live() {
        return is_live;
    }

    public int getIs_live_password() {
        return is_live_password;
    }

    public int getMsg_num() {
        return msg_num;
    }

    public float getToday_money() {
        return today_money;
    }

    public UserInfo getUser() {
        return user;
    }

    public int getZan_total() {
        return zan_total;
    }

    public void setAlipay_card_id(String alipay_card_id) {
        this.alipay_card_id = alipay_card_id;
    }

    public void setAlipay_card_id_md5(String alipay_card_id_md5) {
        this.alipay_card_id_md5 = alipay_card_id_md5;
    }

    public void setAlipay_user_name(String alipay_user_name) {
        this.alipay_user_name = alipay_user_name;
    }

    public void setBank_card_id(String bank_card_id) {
        this.bank_card_id = bank_card_id;
    }

    public void setBank_card_id_md5(String bank_card_id_md5) {
        this.bank_card_id_md5 = bank_card_id_md5;
    }

    public void setBank_detail(String bank_detail) {
        this.bank_detail = bank_detail;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public void setBank_user_name(String bank_user_name) {
        this.bank_user_name = bank_user_name;
    }

    public void setCollect_num(int collect_num) {
        this.collect_num = collect_num;
    }

    public void setDefault_pay(String default_pay) {
        this.default_pay = default_pay;
    }

    public void setFans_num(int fans_num) {
        this.fans_num = fans_num;
    }

    public void setIs_live(int is_live) {
        this.is_live = is_live;
    }

    public void setIs_live_password(int is_live_password) {
        this.is_live_password = is_live_password;
    }

    public void setMsg_num(int msg_num) {
        this.msg_num = msg_num;
    }

    public void setToday_money(float today_money) {
        this.today_money = today_money;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }

    public void setZan_total(int zan_total) {
        this.zan_total = zan_total;
    }
}
