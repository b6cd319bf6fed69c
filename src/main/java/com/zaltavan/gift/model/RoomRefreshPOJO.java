package com.zaltavan.gift.model;

import java.util.List;

/**
 * The refreshed goods of one room, with the datetime of the refresh.
 */
public class RoomRefreshPOJO {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        /**
         * datetime stays a string and is not parsed here.
         */
        private String datetime;
        private List<GoodsBean> goods;

        public String getDatetime() { return datetime; }
        public List<GoodsBean> getGoods() { return goods; }

        // Same item as room/show, so it can replace a row of MyRecyclerViewIndoorAdapter.
        public static class GoodsBean extends IndoorPOJO.DataBean.GoodsBean {
        }
    }
}
