package com.zenvavo.shijianlin.Bean;

/**
 * Public fields; ResulParase.buy assigns them directly.
 */
public class BuyBean {
    public String orderPass;
    public String buyCost;
    public String buyAmount;
}
