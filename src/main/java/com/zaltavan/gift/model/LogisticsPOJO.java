/*
 * Wraps a list of tracking steps, each with a station text and a time string, read only through
 * getters after reflective deserialization.
 */
package com.zaltavan.gift.model;

import java.util.List;

public class LogisticsPOJO {
    private List<DataBean> data;

    public List<DataBean> getData() { return data; }

    // One tracking step, newest first.
    public static class DataBean {
        private String AcceptStation;
        private String AcceptTime;

        public String getAcceptStation() { return AcceptStation; }
        public String getAcceptTime() { return AcceptTime; }
    }
}
