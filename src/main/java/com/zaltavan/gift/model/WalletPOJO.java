/*
 * One page of wallet records with next_page_url, plus a top-level money string that is separate
 * from each record's money. Amounts stay strings, and fields are filled by reflective
 * deserialization.
 */
package com.zaltavan.gift.model;

import java.util.List;

public class WalletPOJO {
    private String money;
    private String next_page_url;
    private List<DataBean> data;

    public String getMoney() { return money; }
    public String getNext_page_url() { return next_page_url; }
    public List<DataBean> getData() { return data; }

    // One wallet record: what it was for, the signed amount and when.
    public static class DataBean {
        private String title;
        private String money;
        private String created_at;

        public String getTitle() { return title; }
        public String getMoney() { return money; }
        public String getCreated_at() { return created_at; }
    }
}
