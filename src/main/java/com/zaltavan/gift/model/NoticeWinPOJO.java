/*
 * Wraps one data object whose prize field is a plain list of strings.
 */
package com.zaltavan.gift.model;

import java.util.List;

public class NoticeWinPOJO {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private List<String> prize;

        public List<String> getPrize() { return prize; }
    }
}
