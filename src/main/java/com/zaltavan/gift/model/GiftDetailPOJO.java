package com.zaltavan.gift.model;

import java.util.List;

/**
 * Unlike the paged models, this has no next_page_url.
 */
public class GiftDetailPOJO {
    private List<DataBean> data;

    public List<DataBean> getData() { return data; }

    // One gift of the room's list: name, picture, price and how many the room holds.
    public static class DataBean {
        private String name;
        private String cover_pic;
        private String price;
        /**
         * price and num are text; the gift adapter prefixes them with ¥ and x.
         */
        private String num;

        public String getName() { return name; }
        public String getCover_pic() { return cover_pic; }
        public String getPrice() { return price; }
        public String getNum() { return num; }
    }
}
