/*
 * Serializable holder for four money amounts stored as float.
 */
package com.alnelin.nineteen.entity;

import java.io.Serializable;

/**
 * 我的收益
 */
public class IncomeModel implements Serializable {
    //总收益
    private float all_money;
    //近期收益
    private float month_money;
    //我的收益
    private float my_money;
    //今日收益
    private float today_money;

    public float getAll_money() {
        return all_money;
    }

    public float getMonth_money() {
        return month_money;
    }

    public float getMy_money() {
        return my_money;
    }

    public float getToday_money() {
        return today_money;
    }

    /**
     * The setters take an int, which widens to float, so a value stored through them is always a
     * whole number such as 12.0f, while the getters still return float.
     */
    public void setAll_money(int money) {
        this.all_money = money;
    }

    public void setMonth_money(int money) {
        this.month_money = money;
    }

    public void setMy_money(int money) {
        this.my_money = money;
    }

    public void setToday_money(int money) {
        this.today_money = money;
    }
}
