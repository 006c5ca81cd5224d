/*
 * Converts JSON configuration replies into response objects: app sources, server address tables,
 * category classes, menus and an announcement. Each static method parses with org.json and reads
 * simple values with opt methods, so a missing key becomes a default rather than an error.
 * JSONException from malformed text, or from a required get call, reaches the caller. All methods
 * except parseClassList return an empty response for null or empty text, and none of them share
 * state.
 */
package com.drateto.core.parser;

import android.text.TextUtils;

import com.drateto.core.Announcement;
import com.drateto.core.CategoryItem;
import com.drateto.core.CategoryList;
import com.drateto.core.GetAppMenu;
import com.drateto.core.GetAppSource;
import com.drateto.core.response.AnnouncementResponse;
import com.drateto.core.response.GetAppMenuResponse;
import com.drateto.core.response.GetAppSourceClassResponse;
import com.drateto.core.response.GetAppSourceResponse;
import com.drateto.core.response.GetServerIPResponse;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppConfigParser extends BaseParser2
{
    /**
     * Scans the top-level keys for "src" and copies each array element, as a string, into a
     * GetAppSource. appSources is created only when that key exists, so a reply without "src"
     * leaves it unassigned.
     */
    public static GetAppSourceResponse parseAppSource(String jsonResult)
            throws JSONException
    {
        GetAppSourceResponse response = new GetAppSourceResponse();
        if ((jsonResult == null) || (jsonResult.equals("")))
            return response;

        JSONObject root = new JSONObject(jsonResult);
        Iterator keys = root.keys();
        while (true)
        {
            if (!keys.hasNext())
                break;

            // JSON object keys are unique, so the body below runs at most once.
            if (!((String)keys.next()).equals("src"))
                continue;

            JSONArray sources = root.optJSONArray("src");
            response.appSources = new ArrayList<>();
            for (int i = 0; i < sources.length(); i++)
            {
                GetAppSource appSource = new GetAppSource();
                appSource.source = sources.optString(i);
                response.appSources.add(appSource);
            }
        }
        return response;
    }

    /**
     * Builds ipMapping from the "quote" object, where each key holds an array of objects whose
     * "ip" strings are split into two lists. Both tables are created before the empty check, so
     * callers get maps even for empty input. If "quote" is missing, getJSONObject throws
     * JSONException.
     */
    public static GetServerIPResponse parseServerIp(String jsonResult, ConcurrentHashMap<String, String> sets)
            throws JSONException
    {
        GetServerIPResponse response = new GetServerIPResponse();
        response.ipMapping = new Hashtable<String, String[]>();
        response.ipPairMapping = new Hashtable<>();
        if ((jsonResult == null) || (jsonResult.equals("")))
        {
            return response;
        }
        JSONObject jsonObject = new JSONObject(jsonResult);
        response.serverIp = jsonObject.optString("ver");
        JSONObject quote = jsonObject.getJSONObject("quote");
        Iterator outerKeys = quote.keys();
        while (outerKeys.hasNext())
        {
            String str = (String)outerKeys.next();
            JSONArray jsonArray = quote.getJSONArray(str);
            String strIP = "";
            List<String> plainList = new ArrayList<>();
            List<String> tcpList = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++)
            {
                JSONObject entry = jsonArray.getJSONObject(i);
                strIP = entry.optString("ip", "");
                // Entries whose "ip" is absent or empty are skipped.
                if (TextUtils.isEmpty(strIP))
                    continue;

                if (strIP.contains("tcp"))
                    tcpList.add(strIP);
                else
                    plainList.add(strIP);
            }
            // tcp addresses are stored under a "tcp"-prefixed key
            String strTCPKey = "tcp" + str;
            String[] tcpValues = tcpList.toArray(new String[tcpList.size()]);
            // Both entries are written for every key, as empty arrays when no address fell into a
            // list. A quote key that itself starts with "tcp" can share its name with another
            // key's TCP entry, and whichever put comes last wins.
            response.ipMapping.put(strTCPKey, tcpValues);
            String[] values = plainList.toArray(new String[plainList.size()]);
            response.ipMapping.put(str, values);
        }
        return response;
    }

    /**
     * sourceClasses is always created here, so it is empty rather than unassigned when the reply
     * has no "class" key.
     */
    public static GetAppSourceClassResponse parseClassList(String jsonResult)
            throws JSONException
    {
        GetAppSourceClassResponse response = new GetAppSourceClassResponse();
        JSONObject root = new JSONObject(jsonResult);
        response.sourceClasses = new ArrayList<>();
        Iterator keys = root.keys();
        while (true)
        {
            if (!keys.hasNext())
                break;

            if (!keys.next().equals("class"))
                continue;

            JSONArray classes = root.optJSONArray("class");
            // Each class object gives one CategoryList with "n" as its id. Every object in its
            // required "m" array becomes a CategoryItem from "s", "n" and "t", each defaulting to
            // "". A class without "m" makes getJSONArray throw.
            for (int i = 0; i < classes.length(); i++)
            {
                CategoryList categoryList = new CategoryList();
                categoryList.categories = new ArrayList<>();
                JSONObject classJson = classes.getJSONObject(i);
                categoryList.categoryId = classJson.optString("n", "");
                JSONArray members = classJson.getJSONArray("m");
                for (int j = 0; j < members.length(); j++)
                {
                    JSONObject memberJson = members.getJSONObject(j);
                    CategoryItem item = new CategoryItem();
                    item.symbol = memberJson.optString("s", "");
                    item.name = memberJson.optString("n", "");
                    item.type = memberJson.optString("t", "");
                    categoryList.categories.add(item);
                }
                response.sourceClasses.add(categoryList);
            }
        }
        return response;
    }

    /**
     * Reads the "menu" array into GetAppMenu items from each object's "id" and "name"; optString
     * without a fallback gives "" for a missing key. appMenus is created only when "menu" is
     * present.
     */
    public static GetAppMenuResponse parseMenu(String jsonResult)
            throws JSONException
    {
        GetAppMenuResponse response = new GetAppMenuResponse();
        if ((jsonResult == null) || (jsonResult.equals("")))
            return response;

        JSONObject root = new JSONObject(jsonResult);
        Iterator keys = root.keys();
        while (true)
        {
            if (!keys.hasNext())
                break;
            if (!keys.next().equals("menu"))
                continue;
            JSONArray menus = root.optJSONArray("menu");
            response.appMenus = new ArrayList<>();
            for (int i = 0; i < menus.length(); i++)
            {
                JSONObject menuJson = menus.getJSONObject(i);
                GetAppMenu menu = new GetAppMenu();
                menu.menuId = menuJson.optString("id");
                menu.menuName = menuJson.optString("name");
                response.appMenus.add(menu);
            }
        }
        return response;
    }

    /**
     * The announcement object is created for any non-empty reply. title, content and datetime are
     * each null when their key is absent, because null is passed as the fallback.
     */
    public static AnnouncementResponse parseAnnouncement(String jsonResult)
            throws JSONException
    {
        AnnouncementResponse response = new AnnouncementResponse();
        if ((jsonResult == null) || (jsonResult.equals("")))
            return response;

        JSONObject jsonObject = new JSONObject(jsonResult);
        response.announcement = new Announcement();
        response.announcement.title = jsonObject.optString("title", null);
        response.announcement.content = jsonObject.optString("content", null);
        response.announcement.datetime = jsonObject.optString("datetime", null);
        return response;
    }
}
