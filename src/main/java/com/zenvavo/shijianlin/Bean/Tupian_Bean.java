/*
 * Holds a picture's id and link. Shangping_V1_Adapter loads getUrl_img into each row with Glide.
 */
package com.zenvavo.shijianlin.Bean;

public class Tupian_Bean {
    private String id;
    private String url_img;

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl_img() {
        return url_img;
    }

    public void setUrl_img(String url_img) {
        this.url_img = url_img;
    }
}
