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

/**
 * Static parsers for JSON configuration responses. Each returns a new response object, and
 * JSONException from malformed text propagates to the caller.
 */
public class AppConfigParser extends BaseParser2
{
    /**
     * Reads the "src" array as plain strings. appSources is only created when a "src" key exists,
     * so it stays null for empty input or when the key is absent.
     */
    public static GetAppSourceResponse parseAppSource(String jsonResult)
            throws JSONException
    {
        GetAppSourceResponse localGetAppSourceResponse = new GetAppSourceResponse();
        if ((jsonResult == null) || (jsonResult.equals("")))
            return localGetAppSourceResponse;

        JSONObject localJSONObject = new JSONObject(jsonResult);
        Iterator localIterator = localJSONObject.keys();
        while (true)
        {
            if (!localIterator.hasNext())
                break;

            if (!((String)localIterator.next()).equals("src"))
                continue;

            JSONArray localJSONArray = localJSONObject.optJSONArray("src");
            localGetAppSourceResponse.appSources = new ArrayList<>();
            for (int i = 0; i < localJSONArray.length(); i++)
            {
                GetAppSource localGetAppSource = new GetAppSource();
                localGetAppSource.source = localJSONArray.optString(i);
                localGetAppSourceResponse.appSources.add(localGetAppSource);
            }
        }
        return localGetAppSourceResponse;
    }

    /**
     * ipMapping and ipPairMapping are created before the empty check, so callers get non-null
     * tables even for empty input. A missing "quote" object throws JSONException.
     */
    public static GetServerIPResponse parseServerIp(String jsonResult, ConcurrentHashMap<String, String> sets)
            throws JSONException
    {
        GetServerIPResponse localGetServerIPResponse = new GetServerIPResponse();
        localGetServerIPResponse.ipMapping = new Hashtable<String, String[]>();
        localGetServerIPResponse.ipPairMapping = new Hashtable<>();
        if ((jsonResult == null) || (jsonResult.equals("")))
        {
            return localGetServerIPResponse;
        }
        JSONObject jsonObject = new JSONObject(jsonResult);
        localGetServerIPResponse.serverIp = jsonObject.optString("ver");
        JSONObject jsonObject2 = jsonObject.getJSONObject("quote");
        Iterator outerKeys = jsonObject2.keys();
        while (outerKeys.hasNext())
        {
            // Each key under "quote" maps to an array of objects. Entries with no "ip" value are
            // skipped.
            String str = (String)outerKeys.next();
            JSONArray jsonArray = jsonObject2.getJSONArray(str);
            String strIP = "";
            List<String> localList = new ArrayList<>();
            List<String> tcpList = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++)
            {
                JSONObject localJSONObject2 = jsonArray.getJSONObject(i);
                strIP = localJSONObject2.optString("ip", "");
                if (TextUtils.isEmpty(strIP))
                    continue;

                // Any address containing "tcp" goes to the tcp list; everything else stays under
                // the plain key.
                if (strIP.contains("tcp"))
                    tcpList.add(strIP);
                else
                    localList.add(strIP);
            }
            // tcp addresses are stored under a "tcp"-prefixed key
            String strTCPKey = "tcp" + str;
            // Both keys are always written, even when their arrays are empty. Example: key "sh"
            // yields entries "sh" and "tcpsh".
            String[] tcpValues = tcpList.toArray(new String[tcpList.size()]);
            localGetServerIPResponse.ipMapping.put(strTCPKey, tcpValues);
            String[] values = localList.toArray(new String[localList.size()]);
            localGetServerIPResponse.ipMapping.put(str, values);
        }
        return localGetServerIPResponse;
    }

    /**
     * There is no empty-input check here. sourceClasses is always a non-null list, filled from the
     * "class" array. Each element needs an "m" array, or getJSONArray throws.
     */
    public static GetAppSourceClassResponse parseClassList(String jsonResult)
            throws JSONException
    {
        GetAppSourceClassResponse localGetAppSourceClassResponse = new GetAppSourceClassResponse();
        JSONObject localJSONObject = new JSONObject(jsonResult);
        localGetAppSourceClassResponse.sourceClasses = new ArrayList<>();
        Iterator localIterator = localJSONObject.keys();
        while (true)
        {
            if (!localIterator.hasNext())
                break;

            if (!localIterator.next().equals("class"))
                continue;

            JSONArray localJSONArray1 = localJSONObject.optJSONArray("class");
            for (int i = 0; i < localJSONArray1.length(); i++)
            {
                CategoryList localCategoryList = new CategoryList();
                localCategoryList.categories = new ArrayList<>();
                JSONObject localJSONObject2 = localJSONArray1.getJSONObject(i);
                // Missing "n", "s" or "t" values become empty strings.
                localCategoryList.categoryId = localJSONObject2.optString("n", "");
                JSONArray localJSONArray2 = localJSONObject2.getJSONArray("m");
                for (int j = 0; j < localJSONArray2.length(); j++)
                {
                    JSONObject localJSONObject3 = localJSONArray2.getJSONObject(j);
                    CategoryItem localCategoryItem = new CategoryItem();
                    localCategoryItem.symbol = localJSONObject3.optString("s", "");
                    localCategoryItem.name = localJSONObject3.optString("n", "");
                    localCategoryItem.type = localJSONObject3.optString("t", "");
                    localCategoryList.categories.add(localCategoryItem);
                }
                localGetAppSourceClassResponse.sourceClasses.add(localCategoryList);
            }
        }
        return localGetAppSourceClassResponse;
    }

    /**
     * Reads the "menu" array of objects into id and name pairs. appMenus stays null when the input
     * is empty or has no "menu" key.
     */
    public static GetAppMenuResponse parseMenu(String jsonResult)
            throws JSONException
    {
        GetAppMenuResponse localGetAppMenuResponse = new GetAppMenuResponse();
        if ((jsonResult == null) || (jsonResult.equals("")))
            return localGetAppMenuResponse;

        JSONObject localJSONObject1 = new JSONObject(jsonResult);
        Iterator localIterator = localJSONObject1.keys();
        while (true)
        {
            if (!localIterator.hasNext())
                break;
            if (!localIterator.next().equals("menu"))
                continue;
            JSONArray localJSONArray = localJSONObject1.optJSONArray("menu");
            localGetAppMenuResponse.appMenus = new ArrayList<>();
            for (int i = 0; i < localJSONArray.length(); i++)
            {
                JSONObject localJSONObject2 = localJSONArray.getJSONObject(i);
                GetAppMenu localGetAppMenu = new GetAppMenu();
                localGetAppMenu.menuId = localJSONObject2.optString("id");
                localGetAppMenu.menuName = localJSONObject2.optString("name");
                localGetAppMenuResponse.appMenus.add(localGetAppMenu);
            }
        }
        return localGetAppMenuResponse;
    }

    /**
     * Missing keys yield null fields rather than empty strings, because null is passed as the
     * optString fallback. announcement itself is only created for non-empty input.
     */
    public static AnnouncementResponse parseAnnouncement(String jsonResult)
            throws JSONException
    {
        AnnouncementResponse localAnnouncementResponse = new AnnouncementResponse();
        if ((jsonResult == null) || (jsonResult.equals("")))
            return localAnnouncementResponse;

        JSONObject jsonObject = new JSONObject(jsonResult);
        localAnnouncementResponse.announcement = new Announcement();
        localAnnouncementResponse.announcement.title = jsonObject.optString("title", null);
        localAnnouncementResponse.announcement.content = jsonObject.optString("content", null);
        localAnnouncementResponse.announcement.datetime = jsonObject.optString("datetime", null);
        return localAnnouncementResponse;
    }
}
