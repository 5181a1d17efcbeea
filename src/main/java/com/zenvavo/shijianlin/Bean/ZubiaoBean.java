/*
 * Holds an id, a biaohao and two values, jin and wei, each with a getter and setter. All four are
 * kept as text.
 */
package com.zenvavo.shijianlin.Bean;

public class ZubiaoBean {
    private String id;
    private String biaohao;
    /**
     * jin and wei are strings, so any numeric use has to parse them first.
     */
    private String jin;
    private String wei;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBiaohao() {
        return biaohao;
    }

    public void setBiaohao(String biaohao) {
        this.biaohao = biaohao;
    }

    public String getJin() {
        return jin;
    }

    public void setJin(String jin) {
        this.jin = jin;
    }

    public String getWei() {
        return wei;
    }

    public void setWei(String wei) {
        this.wei = wei;
    }
}
