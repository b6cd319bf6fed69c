/*
 * Holds one goods item in data, with id, price, pay_ticket and detail all as strings, so callers
 * parse any number themselves. With no setters, fields are filled only by reflective
 * deserialization.
 */
package com.zaltavan.gift.model;

public class MallDetailPOJO {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private String id;
        private String name;
        private String price;
        private String pay_ticket;
        private String detail;
        private String cover_pic;

        public String getId() { return id; }
        public String getName() { return name; }
        public String getPrice() { return price; }
        public String getPay_ticket() { return pay_ticket; }
        public String getDetail() { return detail; }
        public String getCover_pic() { return cover_pic; }
    }
}
