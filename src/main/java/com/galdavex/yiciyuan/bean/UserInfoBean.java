/*
 * Gson target for user/info; data.id is the user id that is sent as the 10th field of ad reports.
 */
package com.galdavex.yiciyuan.bean;

public class UserInfoBean {

    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private String id;

        public String getId() { return id; }
    }
}
