/*
 * Reply holding one room's id and number, both strings, under data.
 */
package com.zaltavan.gift.model;

public class CopyRoomPOJO {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private String id;
        private String number;

        public String getId() { return id; }
        public String getNumber() { return number; }
    }
}
