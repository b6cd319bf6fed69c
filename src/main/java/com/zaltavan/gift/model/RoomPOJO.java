/*
 * One page of room rows and next_page_url. Each row keeps number, price, mode and chatroom_id as
 * strings and goods as a list of strings, and fields are set only by reflective deserialization.
 */
package com.zaltavan.gift.model;

import java.util.List;

public class RoomPOJO {
    private String next_page_url;
    private List<DataBean> data;

    public String getNext_page_url() { return next_page_url; }
    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private String id;
        private String number;
        private String name;
        private String price;
        private String mode;
        private String chatroom_id;
        /**
         * goods is null, not empty, when the key is absent.
         */
        private List<String> goods;

        public String getId() { return id; }
        public String getNumber() { return number; }
        public String getName() { return name; }
        public String getPrice() { return price; }
        public String getMode() { return mode; }
        public String getChatroom_id() { return chatroom_id; }
        public List<String> getGoods() { return goods; }
    }
}
