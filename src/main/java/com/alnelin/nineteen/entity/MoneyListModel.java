/*
 * Wraps one list of DayIncomeModel entries; serializing it works only if that list and each
 * element in it are serializable.
 */
package com.alnelin.nineteen.entity;

import java.io.Serializable;
import java.util.List;

public class MoneyListModel implements Serializable {

    private List<DayIncomeModel> moneyList;

    public List<DayIncomeModel> getMoneyList() {
        return moneyList;
    }

    public void setMoneyList(List<DayIncomeModel> moneyList) {
        this.moneyList = moneyList;
    }
}
