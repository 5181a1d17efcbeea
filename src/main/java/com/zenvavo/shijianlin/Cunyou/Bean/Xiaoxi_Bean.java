/*
 * Carries one item of id, name, body, time, url, type and status, all as strings with a getter and
 * setter each. Nothing is parsed or validated, so unset fields read back as null.
 */
package com.zenvavo.shijianlin.Cunyou.Bean;

public class Xiaoxi_Bean {
    private String id;
    private String name;
    private String body;
    private String time;
    private String url;
    /**
     * type and status are free text here; the set of allowed values belongs to the code that fills
     * and reads them.
     */
    private String type;
    private String status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
