/*
 * Stand-in quote service for the quote core (com.jalvirex.android.aqf), not part of the app. It
 * answers the field-number quote funcNos that the aqf request helpers send, computing each row
 * from the request's field list and the data set stubs/data/aqf/stocks.json (an index's members,
 * a stock's latest report and shares from stubs/data/taskdetails/screens.json):
 *   26000  quotes of "stock_list" (MARKET:CODE|MARKET:CODE... or MARKETCODE), one row per stock
 *          (the reverse repos of stubs/data/taskdetails/screens.json too, their rate as the price);
 *   23017  stock search by code, pinyin or name ("q"), filtered by "type" (a:b:c), paged by
 *          "curPage"/"rowOfPage", with the search field table.
 * Replies are {errorNo, errorInfo, results: [[value per requested field], ...]} (error_no and
 * error_info as well). It has no Part of its own: QuotationPart calls register(server).
 */
package com.standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class AqfHandlers {

    private AqfHandlers() {
    }

    /** Registers the quote funcNos on the server. */
    public static void register(StandInServer server) {
        List<JsonObject> stocks = new ArrayList<>();
        for (JsonElement e : StandInServer.data("aqf/stocks.json").getAsJsonObject().getAsJsonArray("stocks")) {
            stocks.add(e.getAsJsonObject());
        }
        JsonObject screens = StandInServer.data("taskdetails/screens.json").getAsJsonObject();
        // the reverse repos (taskdetails/screens.json) quote their annual rate as their price
        for (JsonElement e : screens.getAsJsonArray("repos")) {
            stocks.add(repoQuote(e.getAsJsonObject()));
        }
        // an index's rising, flat and falling members (fields 50-52) from its members' quotes (taskdetails/screens.json)
        JsonObject indexMembers = screens.getAsJsonObject("indexMembers");
        for (JsonObject index : stocks) {
            JsonElement members = indexMembers.get(index.get("market").getAsString() + ":" + index.get("code").getAsString());
            if (members == null) {
                continue;
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement m : members.getAsJsonArray()) {
                JsonObject member = find(stocks, m.getAsString().split(":")[0], m.getAsString().split(":")[1]);
                String key = "members" + (int) Math.signum(member.get("now").getAsDouble() - member.get("preClose").getAsDouble());
                index.addProperty(key, (index.has(key) ? index.get(key).getAsInt() : 0) + 1);
                rows.add(member);
            }
            // its turnover (field 8), of its members
            index.addProperty("memberTurnover", turnoverRate(rows));
        }
        for (JsonObject stock : stocks) {
            addReport(stock, screens);
        }
        // field 127 (YYSGFlag): "T" on the stocks with a tender offer (taskdetails/screens.json)
        for (JsonElement e : screens.getAsJsonArray("tenderOffers")) {
            JsonObject stock = find(stocks, e.getAsJsonObject().get("market").getAsString(), e.getAsJsonObject().get("code").getAsString());
            if (stock != null) {
                stock.addProperty("tenderOffer", "T");
            }
        }
        server.funcNo("26000", params -> quotes(stocks, params));
        server.funcNo("23017", params -> search(stocks, params));
    }

    /**
     * A stock's per-share figures of its latest report (taskdetails/screens.json finance and
     * shareholders), if it has one: its earnings per share (lastEps, 市盈(静) field 91), those for a
     * whole year (yearEps, 市盈(动) 13) and its equity per share (equityPerShare, 每股净资产 32, 市净率 26).
     */
    static void addReport(JsonObject stock, JsonObject screens) {
        String key = stock.get("market").getAsString() + ":" + stock.get("code").getAsString();
        JsonElement finance = screens.getAsJsonObject("finance").get(key);
        if (finance == null) {
            return;
        }
        JsonObject latest = finance.getAsJsonObject().getAsJsonArray("periods").get(0).getAsJsonObject();
        int months = Integer.parseInt(latest.get("reportdate").getAsString().substring(5, 7));
        stock.addProperty("lastEps", latest.get("basic_eps").getAsDouble());
        stock.addProperty("yearEps", latest.get("basic_eps").getAsDouble() * 12 / months);
        JsonElement holders = screens.getAsJsonObject("shareholders").get(key);
        if (holders != null) {
            stock.addProperty("equityPerShare", TaskdetailsHandlers.yuan(latest.get("total_equity").getAsString())
                    / holders.getAsJsonObject().get("total_share").getAsDouble());
        }
    }

    /** A reverse repo of taskdetails/screens.json as a quote: its annual rate as its price. */
    static JsonObject repoQuote(JsonObject repo) {
        JsonObject quote = repo.deepCopy();
        quote.add("now", quote.get("rate"));
        quote.add("preClose", quote.get("preRate"));
        quote.addProperty("py", "");
        quote.addProperty("subType", "");
        return quote;
    }

    static Map<String, Object> quotes(List<JsonObject> stocks, Map<String, String> params) {
        String[] fields = split(params.get("field"), ":");
        List<Object> rows = new ArrayList<>();
        for (String item : split(params.get("stock_list"), "|")) {
            String[] marketCode = item.split(":");
            if (marketCode.length == 1 && item.length() > 2) {
                // the detail screens join market and code with no separator: SH600000
                marketCode = new String[]{item.substring(0, 2), item.substring(2)};
            }
            if (marketCode.length != 2) {
                continue;
            }
            JsonObject stock = find(stocks, marketCode[0], marketCode[1]);
            if (stock != null) {
                rows.add(row(stock, fields, false));
            }
        }
        return reply("0", "", rows);
    }

    static Map<String, Object> search(List<JsonObject> stocks, Map<String, String> params) {
        String q = params.get("q") == null ? "" : params.get("q").trim().toUpperCase(Locale.ROOT);
        if (q.isEmpty()) {
            return reply("-1", "请输入查询条件", new ArrayList<>());
        }
        List<String> types = new ArrayList<>();
        for (String t : split(params.get("type"), ":")) {
            types.add(t.trim());
        }
        String[] fields = split(params.get("field"), ":");
        int page = Math.max(1, parseInt(params.get("curPage"), 1));
        int size = Math.max(1, parseInt(params.get("rowOfPage"), 20));
        List<Object> rows = new ArrayList<>();
        int skip = (page - 1) * size;
        for (JsonObject stock : stocks) {
            boolean typeOk = types.isEmpty() || types.contains(String.valueOf(stock.get("type").getAsInt()));
            boolean match = stock.get("code").getAsString().startsWith(q)
                    || stock.get("py").getAsString().startsWith(q)
                    || stock.get("name").getAsString().contains(params.get("q").trim());
            if (!typeOk || !match) {
                continue;
            }
            if (skip > 0) {
                skip--;
            } else if (rows.size() < size) {
                rows.add(row(stock, fields, true));
            }
        }
        return reply("0", "", rows);
    }

    private static JsonObject find(List<JsonObject> stocks, String market, String code) {
        for (JsonObject stock : stocks) {
            if (stock.get("market").getAsString().equalsIgnoreCase(market) && stock.get("code").getAsString().equals(code)) {
                return stock;
            }
        }
        return null;
    }

    /** One row: the value of each requested field number, 0 for a field the data set lacks. */
    private static List<Object> row(JsonObject stock, String[] fields, boolean searchTable) {
        List<Object> row = new ArrayList<>(fields.length);
        for (String field : fields) {
            int id = parseInt(field, -1);
            row.add(searchTable ? searchValue(stock, id) : quoteValue(stock, id));
        }
        return row;
    }

    /** The quote field table (funcNo 26000). */
    static Object quoteValue(JsonObject s, int id) {
        double now = s.get("now").getAsDouble();
        double preClose = s.get("preClose").getAsDouble();
        switch (id) {
            case 1:
                return round(preClose == 0 ? 0 : (now - preClose) / preClose, 4);
            case 2:
                return now;
            case 3:
                return round(now - preClose, QuotationPart.decimals(s));
            case 6:
                return s.get("volume").getAsLong();
            case 7:
                return fiveMinuteChange(s);
            case 8:
                return s.has("memberTurnover") ? s.get("memberTurnover").getAsDouble() : turnoverRate(java.util.Collections.singletonList(s));
            case 45:
            case 46:
                return limitPrice(s, id == 45 ? 1 : -1);
            case 50:
            case 51:
            case 52:
                // 上涨/平盘/下跌 members of an index
                String key = "members" + (id == 50 ? 1 : id == 51 ? 0 : -1);
                return s.has(key) ? s.get(key).getAsInt() : 0;
            case 14:
                return s.get("amount").getAsDouble();
            case 9:
                return s.get("open").getAsDouble();
            case 10:
                return s.get("high").getAsDouble();
            case 11:
                return s.get("low").getAsDouble();
            case 12:
                return preClose;
            case 13:
                return s.has("yearEps") ? round(now / s.get("yearEps").getAsDouble(), 2) : 0;
            case 26:
                return s.has("equityPerShare") ? round(now / s.get("equityPerShare").getAsDouble(), 2) : 0;
            case 32:
                return s.has("equityPerShare") ? round(s.get("equityPerShare").getAsDouble(), 2) : 0;
            case 91:
                return s.has("lastEps") ? round(now / s.get("lastEps").getAsDouble(), 2) : 0;
            case 17:
                // 均价: the amount over the volume; a repo's (types 24, 30) its mean rate of the day, where its 分时 average line ends
                if (s.get("type").getAsInt() == 24 || s.get("type").getAsInt() == 30) {
                    List<double[]> minutes = QuotationPart.dayMinutes(StandInServer.data("quotation/chart.json").getAsJsonObject(), s,
                            QuotationPart.dailyBars(s, 1, 0).get(0), 0);
                    return round(minutes.get(minutes.size() - 1)[4], QuotationPart.decimals(s));
                }
                return s.get("volume").getAsDouble() == 0 ? 0 : s.get("amount").getAsDouble() / s.get("volume").getAsDouble();
            case 29:
                // 委差: the lots bid less the lots asked in the order book (QuotationPart.bookLots)
                long diff = 0;
                for (int level = 1; level <= 5; level++) {
                    diff += QuotationPart.bookLots(s, -level) - QuotationPart.bookLots(s, level);
                }
                return diff;
            case 47:
                // 流通A股
                return s.has("floatShares") ? s.get("floatShares").getAsDouble() : 0;
            case 49:
                // 总股本, in 10 000 shares as the app holds it
                return s.has("totalShares") ? s.get("totalShares").getAsDouble() / 10000 : 0;
            case 27:
            case 31:
                // 流通市值 and 总市值: the circulating or all the shares at the price
                String shares = id == 27 ? "floatShares" : "totalShares";
                return s.has(shares) ? round(s.get(shares).getAsDouble() * now, 0) : 0;
            case 30:
                return QuotationPart.entrustRatio(s);
            case 48:
                // 停牌 with no deal today: "1" ("2" trading), in Hong Kong "2" ("1" trading), as the order book reads it
                boolean suspended = s.get("volume").getAsLong() == 0;
                return "HK".equals(s.get("market").getAsString()) == suspended ? "2" : "1";
            case 15:
                return volumeRatio(s);
            case 16:
                return round(preClose == 0 ? 0 : (s.get("high").getAsDouble() - s.get("low").getAsDouble()) / preClose, 4);
            case 18:
            case 19:
                // 内盘 (sold at the bid) and 外盘 (bought at the ask): half the volume each, moved by twice the day's change
                return preClose == 0 ? 0 : Math.round(s.get("volume").getAsDouble() * (0.5 + (id == 19 ? 2 : -2) * (now - preClose) / preClose));
            case 21:
                return s.get("type").getAsInt();
            case 22:
                return s.get("name").getAsString();
            case 23:
                return s.get("market").getAsString();
            case 24:
            case 34:
                return s.get("code").getAsString();
            case 120:
                return s.get("subType").getAsString();
            case 127:
                return s.has("tenderOffer") ? "T" : "F";
            case 128:
                // a convertible bond's data (kzzData): the data set holds none
                return "";
            case 129:
                // a repo's "资金可用|资金可取|计息天数" (gzData): the day its money is back and the days, as the repo list's
                // (TaskdetailsHandlers.repoValue 109 and 78), and the weekday after, when it can be drawn
                if (!s.has("days")) {
                    return "";
                }
                java.time.LocalDate usable = java.time.LocalDate.parse((String) TaskdetailsHandlers.repoValue(s, 109), java.time.format.DateTimeFormatter.BASIC_ISO_DATE);
                java.time.LocalDate drawn = usable.plusDays(usable.getDayOfWeek() == java.time.DayOfWeek.FRIDAY ? 3 : 1);
                return usable.format(java.time.format.DateTimeFormatter.BASIC_ISO_DATE) + "|" + drawn.format(java.time.format.DateTimeFormatter.BASIC_ISO_DATE)
                        + "|" + TaskdetailsHandlers.repoValue(s, 78);
            case 136:
            case 137:
            case 138:
                return mainFunds(s, id);
            default:
                return 0;
        }
    }

    /**
     * 涨速 (field 7) in percent: the move over the last five minutes of today's minute path, the
     * path the minute chart draws (QuotationPart.dayPath over the market's trading minutes).
     */
    static double fiveMinuteChange(JsonObject s) {
        String market = s.get("market").getAsString();
        int minutes = QuotationPart.minutes(StandInServer.data("quotation/chart.json").getAsJsonObject(), s).size();
        double[] path = QuotationPart.dayPath(market + s.get("code").getAsString() + 0, minutes, s.get("open").getAsDouble(),
                s.get("high").getAsDouble(), s.get("low").getAsDouble(), s.get("now").getAsDouble());
        return round((path[minutes - 1] - path[minutes - 6]) / path[minutes - 6] * 100, 2);
    }

    /**
     * 涨停 (up 1) / 跌停 (-1) price of a Shanghai or Shenzhen security from the previous close:
     * 10%, 20% for the STAR (688) and ChiNext (300) codes, 5% for ST names; none for an index.
     */
    static double limitPrice(JsonObject s, int up) {
        String code = s.get("code").getAsString();
        if (!s.get("market").getAsString().matches("SH|SZ") || s.get("type").getAsInt() == 7) {
            return 0;
        }
        double rate = s.get("name").getAsString().contains("ST") ? 0.05 : code.startsWith("688") || code.startsWith("300") ? 0.2 : 0.1;
        return round(s.get("preClose").getAsDouble() * (1 + up * rate), s.get("type").getAsInt() == 10 ? 3 : 2);
    }

    /** 换手率 (field 8) of rows together: their day's volume over their circulating shares, 0 without any. */
    static double turnoverRate(List<JsonObject> rows) {
        double volume = 0;
        double floatShares = 0;
        for (JsonObject row : rows) {
            if (row.has("floatShares")) {
                volume += row.get("volume").getAsDouble();
                floatShares += row.get("floatShares").getAsDouble();
            }
        }
        return floatShares == 0 ? 0 : round(volume / floatShares, 6);
    }

    /** 量比 (field 15): today's volume over the mean volume of the five days before (as QuotationPart.dailyBars draws them). */
    static double volumeRatio(JsonObject s) {
        String seed = s.get("market").getAsString() + s.get("code").getAsString();
        double share = 0;
        for (int i = 1; i <= 5; i++) {
            share += (0.6 + 0.4 * Math.abs(QuotationPart.noise(seed, -i * 7L))) / 5;
        }
        return round(1 / share, 2);
    }

    /** The search field table (funcNo 23017). */
    private static Object searchValue(JsonObject s, int id) {
        switch (id) {
            case 1:
                return s.get("code").getAsString();
            case 2:
                return s.get("market").getAsString();
            case 3:
                return s.get("py").getAsString();
            case 4:
                return s.get("name").getAsString();
            case 5:
                return s.get("type").getAsInt();
            case 17:
                return s.get("preClose").getAsDouble();
            case 19:
                return s.get("now").getAsDouble();
            case 25:
                return s.get("subType").getAsString();
            case 16:
                // listing state: "0" is delisted (StockCodeSearchAdapter tags it 退市); the data set lists no delisted stock
                return "1";
            case 6:
            case 7:
            case 8:
            case 14:
            case 18:
            case 24:
                return "0";
            default:
                return 0;
        }
    }

    private static Map<String, Object> reply(String errorNo, String errorInfo, List<Object> rows) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("errorNo", errorNo);
        reply.put("errorInfo", errorInfo);
        reply.put("error_no", errorNo);
        reply.put("error_info", errorInfo);
        reply.put("results", rows);
        return reply;
    }

    private static String[] split(String value, String separator) {
        if (value == null || value.isEmpty()) {
            return new String[0];
        }
        return value.split(java.util.regex.Pattern.quote(separator));
    }

    private static int parseInt(String value, int fallback) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static double round(double value, int digits) {
        double scale = Math.pow(10, digits);
        return Math.round(value * scale) / scale;
    }

    /**
     * Today's main funds of a stock in 10 000 yuan: 136 inflow, 137 outflow, 138 net. A quarter
     * of the turnover each way, moved by twice the day's change (the detail page's funds flow,
     * QuotationPart.moneyFlow, splits it the same way).
     */
    static double mainFunds(JsonObject s, int id) {
        double amount = s.get("amount").getAsDouble();
        double move = (s.get("now").getAsDouble() - s.get("preClose").getAsDouble()) / s.get("preClose").getAsDouble();
        double in = amount * (0.25 + move * 2) / 10000;
        double out = amount * (0.25 - move * 2) / 10000;
        return round(id == 136 ? in : id == 137 ? out : in - out, 2);
    }
}
