package com.zenvavo.shijianlin.Bean;

/**
 * Public fields; ResulParase.Zixun_list assigns them directly.
 */
public class Zixun_list_Bean {
    public String title;
    public String context;
    public String createtime;
    public String refname;
}
