/*
 * One page of coupons; MyRecyclerViewCouponAdapter shows sub_price, min_price, name and
 * end_time_name, but not id.
 */
package com.zaltavan.gift.model;

import java.util.List;

public class CouponPOJO {
    private String next_page_url;
    private List<DataBean> data;

    public String getNext_page_url() { return next_page_url; }
    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private String id;
        private String name;
        /**
         * Both amounts are strings and reach setText unchanged, so any currency sign or rounding
         * must already be in them.
         */
        private String sub_price;
        private String min_price;
        private String end_time_name;

        public String getId() { return id; }
        public String getName() { return name; }
        public String getSub_price() { return sub_price; }
        public String getMin_price() { return min_price; }
        public String getEnd_time_name() { return end_time_name; }
    }
}
