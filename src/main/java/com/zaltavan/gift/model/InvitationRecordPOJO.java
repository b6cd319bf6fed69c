/*
 * Carries one page of invitation records: next_page_url as given, and data as a list of DataBean
 * rows. Only getters exist, so values arrive by reflective deserialization, and absent keys stay
 * null, or 0 for the int status.
 */
package com.zaltavan.gift.model;

import java.util.List;

public class InvitationRecordPOJO {
    private String next_page_url;
    private List<DataBean> data;

    public String getNext_page_url() { return next_page_url; }
    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private String name;
        private String mobile;
        private String time;
        private String summary;
        private int status;

        public String getName() { return name; }
        public String getMobile() { return mobile; }
        public String getTime() { return time; }
        public String getSummary() { return summary; }
        public int getStatus() { return status; }
    }
}
