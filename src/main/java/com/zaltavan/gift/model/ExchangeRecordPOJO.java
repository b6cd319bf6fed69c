/*
 * One page of exchange records. Each record nests a goods entry and an order, and carries its
 * time, ticket and picture as strings; next_page_url leads to the next page.
 */
package com.zaltavan.gift.model;

import java.util.List;

public class ExchangeRecordPOJO {
    private String next_page_url;
    private List<DataBean> data;

    public String getNext_page_url() { return next_page_url; }
    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private String id;
        /**
         * Nested objects: the goods name is read as getGoods().getName() and the order number as
         * getOrder().getOrder_no().
         */
        private GoodsBean goods;
        private OrderBean order;
        private String created_at;
        private String ticket;
        private String cover_pic;

        public String getId() { return id; }
        public GoodsBean getGoods() { return goods; }
        public OrderBean getOrder() { return order; }
        public String getCreated_at() { return created_at; }
        public String getTicket() { return ticket; }
        public String getCover_pic() { return cover_pic; }

        public static class GoodsBean {
            private String name;

            public String getName() { return name; }
        }

        public static class OrderBean {
            private String order_no;

            public String getOrder_no() { return order_no; }
        }
    }
}
