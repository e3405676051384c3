/*
 * Gson target for the system/info reply, which nests the system, newAd and ad objects under data.
 * ToolsPresenter stores the parsed bean in MyApp.systemInfoBean or hands it to the loading view.
 * Gson leaves any field the reply lacks at its default. A missing object or string therefore reads
 * as null, and a missing motivateNum or motivateSum reads as 0.
 */
package com.galdavex.yiciyuan.bean;

public class SystemInfoBean {

    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private SystemBean system;
        private NewAdBean newAd;
        private AdBean ad;

        public SystemBean getSystem() { return system; }
        public NewAdBean getNewAd() { return newAd; }
        public AdBean getAd() { return ad; }
    }

    public static class SystemBean {
        private String qq;

        public String getQq() { return qq; }
    }

    public static class NewAdBean {
        private String appkey;
        private String splashAd;

        public String getAppkey() { return appkey; }
        public String getSplashAd() { return splashAd; }
    }

    public static class AdBean {
        private int motivateNum;
        private int motivateSum;

        public int getMotivateNum() { return motivateNum; }
        public int getMotivateSum() { return motivateSum; }
    }
}
