/*
 * Reply to a payment request whose data holds the sign string and the order number order_no.
 */
package com.zaltavan.gift.model;

public class AlipayPOJO {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private String sign;
        private String order_no;

        public String getSign() { return sign; }
        public String getOrder_no() { return order_no; }
    }
}
