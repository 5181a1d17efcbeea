/*
 * Holds one time string paired with a list of trade strings; the setter stores the given list
 * reference itself, so later changes to that list show through the getter.
 */
package com.zenvavo.shijianlin.Bean;

import java.util.List;

public class AccoHisBean {
    private String accoHisTime;
    private List<String> accoHisTradeList;

    public String getAccoHisTime() {
        return accoHisTime;
    }

    public void setAccoHisTime(String accoHisTime) {
        this.accoHisTime = accoHisTime;
    }

    public List<String> getAccoHisTradeList() {
        return accoHisTradeList;
    }

    public void setAccoHisTradeList(List<String> accoHisTradeList) {
        this.accoHisTradeList = accoHisTradeList;
    }
}
