/*
 * Reply whose data holds a datetime string and a goods list. Each goods entry carries id, num_id,
 * price, cover_pic, title, is_pay and user_id, all as strings.
 */
package com.zaltavan.gift.model;

import java.util.List;

public class IndoorPOJO {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private String datetime;
        /**
         * goods is a nested list under data, read as getData().getGoods().
         */
        private List<GoodsBean> goods;

        public String getDatetime() { return datetime; }
        public List<GoodsBean> getGoods() { return goods; }

        public static class GoodsBean {
            private String id;
            private String num_id;
            private String price;
            private String cover_pic;
            private String title;
            /**
             * is_pay is text, not a boolean, so callers test it by comparing strings.
             */
            private String is_pay;
            private String user_id;

            public String getId() { return id; }
            public String getNum_id() { return num_id; }
            public String getPrice() { return price; }
            public String getCover_pic() { return cover_pic; }
            public String getTitle() { return title; }
            public String getIs_pay() { return is_pay; }
            public String getUser_id() { return user_id; }
        }
    }
}
