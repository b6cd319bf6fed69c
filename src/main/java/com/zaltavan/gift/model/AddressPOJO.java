/*
 * One page of address entries, with next_page_url for loading the page after it.
 */
package com.zaltavan.gift.model;

import java.util.List;

public class AddressPOJO {
    private String next_page_url;
    private List<DataBean> data;

    public String getNext_page_url() { return next_page_url; }
    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private String id;
        private String name;
        private String mobile;
        private String address_name;
        private String detail;
        /**
         * is_default is a String like every field here, so callers compare it as text, not as a
         * boolean.
         */
        private String is_default;

        public String getId() { return id; }
        public String getName() { return name; }
        public String getMobile() { return mobile; }
        public String getAddress_name() { return address_name; }
        public String getDetail() { return detail; }
        public String getIs_default() { return is_default; }
    }
}
