/*
 * One page of goods rows plus next_page_url. Each row has the fields of MallDetailPOJO's item
 * except detail, and prices stay strings. With no setters, fields are set only by reflective
 * deserialization.
 */
package com.zaltavan.gift.model;

import java.util.List;

public class MallPOJO {
    private String next_page_url;
    private List<DataBean> data;

    public String getNext_page_url() { return next_page_url; }
    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private String id;
        private String name;
        private String price;
        private String pay_ticket;
        private String cover_pic;

        public String getId() { return id; }
        public String getName() { return name; }
        public String getPrice() { return price; }
        public String getPay_ticket() { return pay_ticket; }
        public String getCover_pic() { return cover_pic; }
    }
}
