/*
 * One page of messages: next_page_url and rows of title, content and created_at strings, all
 * filled by reflective deserialization since no setters exist.
 */
package com.zaltavan.gift.model;

import java.util.List;

public class MessagePOJO {
    private String next_page_url;
    private List<DataBean> data;

    public String getNext_page_url() { return next_page_url; }
    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private String title;
        private String content;
        private String created_at;

        public String getTitle() { return title; }
        public String getContent() { return content; }
        public String getCreated_at() { return created_at; }
    }
}
