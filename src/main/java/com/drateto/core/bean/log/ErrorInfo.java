/*
 * Holds the error of one request: an int code, a message, and the market, query path, server
 * address and round-trip time it occurred with. Every setter returns the same instance, so a
 * caller can build the record as a chain, for example new ErrorInfo(code,
 * msg).setMarket(m).setIp(ip). toString prints all six fields for log lines.
 */
package com.drateto.core.bean.log;

import com.drateto.core.util.SseSerializable;

/**
 * An error of a request: code and message, plus the market, path, server and round-trip time it
 * happened with. Setters return this for chaining.
 */
public class ErrorInfo implements SseSerializable {
    /**
     * Stays 0 when the no-argument constructor is used and setErr_code is never called.
     */
    private int err_code;
    private String message;
    private String market;
    private String query;
    private String ip;
    /**
     * Kept as text rather than a number, so no unit or range is enforced.
     */
    private String rtt;

    public ErrorInfo() {
    }

    /**
     * Sets only code and message. The market, query, ip and rtt fields stay null until their
     * setters run.
     */
    public ErrorInfo(int errCode, String message) {
        this.err_code = errCode;
        this.message = message;
    }

    public int getErr_code() {
        return err_code;
    }

    public ErrorInfo setErr_code(int errCode) {
        this.err_code = errCode;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public ErrorInfo setMessage(String message) {
        this.message = message;
        return this;
    }

    public String getMarket() {
        return market;
    }

    public ErrorInfo setMarket(String market) {
        this.market = market;
        return this;
    }

    public String getQuery() {
        return query;
    }

    public ErrorInfo setQuery(String query) {
        this.query = query;
        return this;
    }

    public String getIp() {
        return ip;
    }

    public ErrorInfo setIp(String ip) {
        this.ip = ip;
        return this;
    }

    public String getRtt() {
        return rtt;
    }

    public ErrorInfo setRtt(String rtt) {
        this.rtt = rtt;
        return this;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes by concatenation, so an unset field prints as
        // 'null'.
        return "ErrorInfo{err_code=" + err_code + ", message='" + message + "', market='" + market
                + "', query='" + query + "', ip='" + ip + "', rtt='" + rtt + "'}";
    }
}
