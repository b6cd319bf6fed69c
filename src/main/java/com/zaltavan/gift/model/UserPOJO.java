/*
 * Holds a user's profile in data: identity fields, api_token and chat_pwd, balance fields (money,
 * coupon_count, ticket, integral) and agent flags. All are strings, counts and flags included, so
 * callers compare text or parse numbers. Values come only through reflective deserialization.
 */
package com.zaltavan.gift.model;

public class UserPOJO {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private String name;
        private String nickname;
        private String uid;
        private String api_token;
        private String mobile;
        private String chat_pwd;
        private String money;
        private String coupon_count;
        private String ticket;
        private String integral;
        /**
         * agent_status, is_dealer and is_agent are kept as separate strings, and this type draws
         * no link between them.
         */
        private String agent_status;
        private String is_dealer;
        private String is_agent;

        public String getName() { return name; }
        public String getNickname() { return nickname; }
        public String getUid() { return uid; }
        public String getApi_token() { return api_token; }
        public String getMobile() { return mobile; }
        public String getChat_pwd() { return chat_pwd; }
        public String getMoney() { return money; }
        public String getCoupon_count() { return coupon_count; }
        public String getTicket() { return ticket; }
        public String getIntegral() { return integral; }
        public String getAgent_status() { return agent_status; }
        public String getIs_dealer() { return is_dealer; }
        public String getIs_agent() { return is_agent; }
    }
}
