/*
 * One page of order rows plus two top-level strings, exchange and next_page_url. Rows carry ids,
 * status_name, prices and is_pay as strings, and nothing here converts or checks them. With no
 * setters, every field comes from reflective deserialization.
 */
package com.zaltavan.gift.model;

import java.util.List;

public class OrderPOJO {
    private String exchange;
    private String next_page_url;
    private List<DataBean> data;

    public String getExchange() { return exchange; }
    public String getNext_page_url() { return next_page_url; }
    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private String id;
        private String room_goods_id;
        private String room_number;
        private String status_name;
        private String goods_name;
        private String num_id;
        private String pay_price;
        private String goods_exchange_ticket;
        private String cover_pic;
        /**
         * is_pay is a string, not a boolean, so callers compare its text, and a missing key leaves
         * null.
         */
        private String is_pay;

        public String getId() { return id; }
        public String getRoom_goods_id() { return room_goods_id; }
        public String getRoom_number() { return room_number; }
        public String getStatus_name() { return status_name; }
        public String getGoods_name() { return goods_name; }
        public String getNum_id() { return num_id; }
        public String getPay_price() { return pay_price; }
        public String getGoods_exchange_ticket() { return goods_exchange_ticket; }
        public String getCover_pic() { return cover_pic; }
        public String getIs_pay() { return is_pay; }
    }
}
