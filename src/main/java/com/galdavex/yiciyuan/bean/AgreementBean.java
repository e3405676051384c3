/*
 * Gson fills it from the agreement reply; data.privacyPolicy becomes the agreement dialog's
 * message.
 */
package com.galdavex.yiciyuan.bean;

public class AgreementBean {

    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private String privacyPolicy;

        public String getPrivacyPolicy() { return privacyPolicy; }
    }
}
