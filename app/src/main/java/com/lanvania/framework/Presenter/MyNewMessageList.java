package com.lanvania.framework.Presenter;

import java.util.List;

/**
 * Answer of "getMessageList" (the user's messages) and of "getMyCurrDetail" (the lesson ledger of
 * one package), {"list":[...]}; each row fills the fields of its own kind.
 */
public class MyNewMessageList {

    private List<MessageList> list;

    public List<MessageList> getList() {
        return list;
    }

    public static class MessageList {
        // message
        private String msg_id;
        /**
         * M01 to M09.
         */
        private String msg_type;
        /**
         * Id of what the message is about (appointment, announcement or teacher).
         */
        private String opera_id;
        private String title;
        private String msg;
        /**
         * Seconds.
         */
        private String insert_time;
        /**
         * "1" once read.
         */
        private String status;
        // ledger
        /**
         * Seconds.
         */
        private String app_time;
        /**
         * "1" for a cancelled lesson given back, otherwise a booked lesson.
         */
        private String spp_type;

        public String getMsg_id() {
            return msg_id;
        }

        public String getMsg_type() {
            return msg_type;
        }

        public String getOpera_id() {
            return opera_id;
        }

        public String getTitle() {
            return title;
        }

        public String getMsg() {
            return msg;
        }

        public String getInsert_time() {
            return insert_time;
        }

        public String getStatus() {
            return status;
        }

        public String getApp_time() {
            return app_time;
        }

        public String getSpp_type() {
            return spp_type;
        }
    }
}
