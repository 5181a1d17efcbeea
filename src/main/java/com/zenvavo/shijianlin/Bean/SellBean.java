package com.zenvavo.shijianlin.Bean;

/**
 * Public fields; ResulParase.sell assigns them directly.
 */
public class SellBean {
    public String orderPass;
    public String sellCost;
    public String sellAmount;
}
