/*
 * Holds a single order in data: the recipient's name, mobile and address, the goods and room,
 * several money fields, and express fields. Every value, prices included, is a String, so
 * arithmetic needs parsing, and a missing key yields null rather than zero. There are no setters,
 * so values are placed by reflective deserialization.
 */
package com.zaltavan.gift.model;

public class OrderDetailPOJO {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private String order_no;
        private String name;
        private String mobile;
        private String address;
        private String room_number;
        private String goods_name;
        private String total_price;
        private String room_name;
        /**
         * cost and pay_price sit beside total_price as separate strings, and this type derives
         * none of them from the others.
         */
        private String cost;
        private String pay_price;
        private String send_name;
        private String updated_at;
        private String cover_pic;
        private String express_no;
        private String express_name;

        public String getOrder_no() { return order_no; }
        public String getName() { return name; }
        public String getMobile() { return mobile; }
        public String getAddress() { return address; }
        public String getRoom_number() { return room_number; }
        public String getGoods_name() { return goods_name; }
        public String getTotal_price() { return total_price; }
        public String getRoom_name() { return room_name; }
        public String getCost() { return cost; }
        public String getPay_price() { return pay_price; }
        public String getSend_name() { return send_name; }
        public String getUpdated_at() { return updated_at; }
        public String getCover_pic() { return cover_pic; }
        public String getExpress_no() { return express_no; }
        public String getExpress_name() { return express_name; }
    }
}
