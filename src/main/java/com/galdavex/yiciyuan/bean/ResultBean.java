/*
 * Gson target for replies whose data is one string, such as the user/token reply.
 */
package com.galdavex.yiciyuan.bean;

public class ResultBean {

    private String message;
    private String data;

    public String getMessage() { return message; }

    public String getData() { return data; }
}
