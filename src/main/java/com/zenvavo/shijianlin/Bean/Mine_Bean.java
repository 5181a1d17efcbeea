package com.zenvavo.shijianlin.Bean;

/**
 * Public field; ResulParase.mine assigns it directly.
 */
public class Mine_Bean {
    public String memberName;
}
