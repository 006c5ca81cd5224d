/*
 * Requests OHLC bars for one code over a named period and hands the reply to
 * ResponseParser.parseOhlc. The shorter overloads fill in an empty datetime and, where no count is
 * given, -1, which the main overload treats as absent and replaces with the default of 300. The
 * period picks the service token and date pattern. The datetime, its optional trailing "#" and the
 * count are encoded into one query string and passed through QuoteRequestBuilder to
 * requestWithArgs.
 */
package com.drateto.core.request;

import android.text.TextUtils;

import com.drateto.core.bean.log.ErrorInfo;
import com.drateto.core.network.HttpData;
import com.drateto.core.network.IRequestInfoCallback;
import com.drateto.core.parser.chart.ResponseParser;
import com.drateto.core.response.IResponseCallback;
import com.drateto.core.util.QuoteRequestBuilder;

// 对内使用
class ExchangeKlineRequest extends Request {

    /**
     * Accepts 1 to 300; anything else, including the -1 sentinel, falls back to 300.
     */
    private boolean isValidCount(int count) {

        return count > 0 && count <= 300;
    }

    public void send(String code, String period, int index, IResponseCallback callback) {

        send(code, "", -1, period, index, callback);
    }

    public void send(String code, String period, int count, int index, IResponseCallback callback) {

        send(code, "", count, period, index, callback);
    }

    public void send(String code, String datetime, String period, int index,
            IResponseCallback callback) {

        send(code, datetime, -1, period, index, callback);
    }

    public void send(String code, String datetime, int count, String period, int index,
            IResponseCallback callback) {

        QuoteRequestBuilder builder = new QuoteRequestBuilder();

        builder.setSymbol(code);

        String dateFormat;

        String token;

        // Minute periods use a 12-character date-time pattern and day, week and month periods an
        // 8-character date; any other period is rejected with -4 before a request is built.
        switch (period) {

            case "m1":
                token = "/giservice/m1";
                dateFormat = "yyyyMMddHHmm";
                break;
            case "m5":
                token = "/giservice/m5";
                dateFormat = "yyyyMMddHHmm";
                break;
            case "m15":
                token = "/giservice/m15";
                dateFormat = "yyyyMMddHHmm";
                break;
            case "m30":
                token = "/giservice/m30";
                dateFormat = "yyyyMMddHHmm";
                break;
            case "m60":
                token = "/giservice/m60";
                dateFormat = "yyyyMMddHHmm";
                break;
            case "m120":
                token = "/giservice/m120";
                dateFormat = "yyyyMMddHHmm";
                break;
            case "dayk":
                token = "/giservice/dayk";
                dateFormat = "yyyyMMdd";
                break;
            case "weekk":
                token = "/giservice/weekk";
                dateFormat = "yyyyMMdd";
                break;
            case "monthk":
                token = "/giservice/monthk";
                dateFormat = "yyyyMMdd";
                break;
            default:

                if (callback != null) {

                    exceptionWithCode(callback, -4, "参数有误");
                }

                return;
        }

        builder.setToken(token);

        final String pattern = dateFormat;

        IRequestInfoCallback requestCallback = new IRequestInfoCallback() {

            @Override
            public void callback(HttpData data) {

                if (callback != null) {

                    ResponseParser p = new ResponseParser();

                    String parsePattern;

                    // Only the minute pattern is 12 characters long, so minute replies are parsed
                    // with seconds appended while daily patterns are used as they are.
                    if (pattern.length() == 12) {

                        parsePattern = "yyyyMMddHHmmss";
                    } else {

                        parsePattern = pattern;
                    }

                    callback.callback(p.parseOhlc(data, parsePattern));
                }
            }

            @Override
            public void exception(ErrorInfo errorInfo) {

                // 异常信息反馈
                deliverError(callback, errorInfo);
            }
        };

        StringBuilder param = new StringBuilder();

        if (!TextUtils.isEmpty(datetime)) {

            // A trailing "#" asks for bars from the datetime forward, with a positive count and
            // begin_time; without it the count is negated and sent with end_time.
            if (datetime.endsWith("#")) {

                // replace drops every "#", not only the trailing one.
                datetime = datetime.replace("#", "");

                if (isValidCount(count)) {

                    param.append("count=").append(count);
                } else {

                    param.append("count=").append(300);
                }

                param.append("&begin_time=");

                // Up to 8 characters are sent unchanged; longer values get a "-" after the first
                // 8, so a 12-character date-time becomes 8 digits, "-", then 4 digits.
                if (datetime.length() <= 8) {

                    param.append(datetime);
                } else {

                    param.append(datetime, 0, 8);
                    param.append("-");
                    param.append(datetime, 8, datetime.length());
                }
            } else {

                if (isValidCount(count)) {

                    param.append("count=").append(-count);
                } else {

                    param.append("count=").append(-300);
                }

                param.append("&end_time=");

                if (datetime.length() <= 8) {

                    param.append(datetime);
                } else {

                    param.append(datetime, 0, 8);
                    param.append("-");
                    param.append(datetime, 8, datetime.length());
                }
            }
        } else {

            // With no datetime only a negative count is sent, e.g. count 50 gives "count=-50" and
            // count -1 gives "count=-300".
            if (isValidCount(count)) {

                param.append("count=").append(-count);
            } else {

                param.append("count=").append(-300);
            }
        }

        builder.setParam(param.toString());

        requestWithArgs(builder, requestCallback);
    }
}
