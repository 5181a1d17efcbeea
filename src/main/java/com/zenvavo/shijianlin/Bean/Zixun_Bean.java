/*
 * Data holder with six string fields and two int counters, each with a getter and setter. A second
 * commentnum setter turns text into the count.
 */
package com.zenvavo.shijianlin.Bean;

/**
 * commentnum is an int; the parser hands it over as text (see setCommentnum(String)).
 */
public class Zixun_Bean {
    private String id;
    private String title;
    private String refname;
    private String createtime;
    private String imgurl;
    private String code;
    /**
     * Both counters are primitive ints, so they read as 0 until set.
     */
    private int looknum;
    private int commentnum;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRefname() {
        return refname;
    }

    public void setRefname(String refname) {
        this.refname = refname;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getLooknum() {
        return looknum;
    }

    public void setLooknum(int looknum) {
        this.looknum = looknum;
    }

    public int getCommentnum() {
        return commentnum;
    }

    public void setCommentnum(int commentnum) {
        this.commentnum = commentnum;
    }

    /**
     * Text form used by ResulParase.zixun; text that is not a whole number counts as 0.
     */
    public void setCommentnum(String commentnum) {
        // trim drops surrounding spaces, so " 12 " gives 12. "12.5" or "abc" throws
        // NumberFormatException, and null throws NullPointerException from trim; both are caught,
        // and the count becomes 0.
        try {
            this.commentnum = Integer.parseInt(commentnum.trim());
        } catch (Exception e) {
            this.commentnum = 0;
        }
    }
}
