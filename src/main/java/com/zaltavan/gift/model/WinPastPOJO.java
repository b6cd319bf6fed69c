/*
 * Pages records grouped in two levels: each DataBeanX has a t string and its own list of DataBean
 * entries, and the page adds next_page_url. Both levels are named data, so keep the outer and
 * inner lists apart.
 */
package com.zaltavan.gift.model;

import java.util.List;

public class WinPastPOJO {
    private String next_page_url;
    private List<DataBeanX> data;

    public String getNext_page_url() { return next_page_url; }
    public List<DataBeanX> getData() { return data; }

    public static class DataBeanX {
        private String t;
        private List<DataBean> data;

        public String getT() { return t; }
        public List<DataBean> getData() { return data; }

        public static class DataBean {
            private String nickname;
            private String mobile;
            private String name;
            private String time;
            private String cover_pic;

            public String getNickname() { return nickname; }
            public String getMobile() { return mobile; }
            public String getName() { return name; }
            public String getTime() { return time; }
            public String getCover_pic() { return cover_pic; }
        }
    }
}
