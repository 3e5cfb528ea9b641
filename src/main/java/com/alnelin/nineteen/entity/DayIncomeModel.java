/*
 * Read-only pair of time and money strings. It is Serializable, so it can travel as an Intent or
 * Bundle extra.
 */
package com.alnelin.nineteen.entity;

import java.io.Serializable;

public class DayIncomeModel implements Serializable {
    private String time;
    private String money;

    public String getTime() {
        return time;
    }

    public String getMoney() {
        return money;
    }
}
