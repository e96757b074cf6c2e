package com.lanvania.one.model;

/**
 * One row of creditsExchange: a gift-code exchange.
 */
public class ExchangeRecordsBean {

    /**
     * Lessons received.
     */
    private int number;
    /**
     * Seconds.
     */
    private long create_time;
    /**
     * 0 未使用 (not used yet), anything else 已使用.
     */
    private int status;

    public int getNumber() {
        return number;
    }

    public long getCreate_time() {
        return create_time;
    }

    public int getStatus() {
        return status;
    }
}
