/*
 * The user's bank cards as one unpaged list; each entry carries its id, bank name,
 * card_number_name text and bank_icon, all as strings.
 */
package com.zaltavan.gift.model;

import java.util.List;

public class BankPOJO {
    private List<DataBean> data;

    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private String id;
        private String bank_name;
        private String card_number_name;
        private String bank_icon;

        public String getId() { return id; }
        public String getBank_name() { return bank_name; }
        public String getCard_number_name() { return card_number_name; }
        public String getBank_icon() { return bank_icon; }
    }
}
