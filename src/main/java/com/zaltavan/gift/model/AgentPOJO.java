/*
 * One page of the users under an agent, each with name, mobile and created_at as strings;
 * next_page_url points to the page after it.
 */
package com.zaltavan.gift.model;

import java.util.List;

public class AgentPOJO {
    private String next_page_url;
    private List<DataBean> data;

    public String getNext_page_url() { return next_page_url; }
    public List<DataBean> getData() { return data; }

    // One user under this agent.
    public static class DataBean {
        private String name;
        private String mobile;
        private String created_at;

        public String getName() { return name; }
        public String getMobile() { return mobile; }
        public String getCreated_at() { return created_at; }
    }
}
