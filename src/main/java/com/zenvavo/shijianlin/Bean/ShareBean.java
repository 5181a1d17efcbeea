/*
 * Stores an id, a collectid and four wdsc_ text fields. Each field is written through a setter,
 * and the class declares no getters.
 */
package com.zenvavo.shijianlin.Bean;

public class ShareBean {
    private String id;
    /**
     * Kept separate from id, so each entry carries two distinct identifiers.
     */
    private String collectid;
    private String wdsc_title;
    private String wdsc_people;
    private String wdsc_look_number;
    private String wdsc_img;

    public void setId(String id) {
        this.id = id;
    }

    public void setCollectid(String collectid) {
        this.collectid = collectid;
    }

    public void setWdsc_title(String wdsc_title) {
        this.wdsc_title = wdsc_title;
    }

    public void setWdsc_people(String wdsc_people) {
        this.wdsc_people = wdsc_people;
    }

    public void setWdsc_look_number(String wdsc_look_number) {
        this.wdsc_look_number = wdsc_look_number;
    }

    public void setWdsc_img(String wdsc_img) {
        this.wdsc_img = wdsc_img;
    }
}
