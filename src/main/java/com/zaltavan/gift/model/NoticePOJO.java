/*
 * A list of entries that each carry only a title string, read through getters.
 */
package com.zaltavan.gift.model;

import java.util.List;

public class NoticePOJO {
    private List<DataBean> data;

    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private String title;

        public String getTitle() { return title; }
    }
}
