/*
 * Wraps data holding a list of goods rows, each with room number, goods name, pay price and cover
 * picture strings.
 */
package com.zaltavan.gift.model;

import java.util.List;

public class SendPOJO {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private List<GoodsBean> goods;

        public List<GoodsBean> getGoods() { return goods; }

        /**
         * This is its own type even though its fields overlap OrderPOJO's rows, so the two parse
         * independently.
         */
        public static class GoodsBean {
            private String room_number;
            private String goods_name;
            private String pay_price;
            private String cover_pic;

            public String getRoom_number() { return room_number; }
            public String getGoods_name() { return goods_name; }
            public String getPay_price() { return pay_price; }
            public String getCover_pic() { return cover_pic; }
        }
    }
}
