/*
 * Writes a codes update, given as JSON, to local storage inside a task run by TaskExecutor. The
 * "v" version goes to XmlModel, and "shopt" and "szopt" go to AppInfo as option levels. The
 * comma-separated "hz", "hh" and "hki" lists become HkCodes rows tagged "SZHK", "SHHK" and
 * "HK_INDEX", which are saved together through HkCodesRepository. Failures are logged inside the
 * task, so the caller gets no signal of them.
 */
package com.drateto.core.parser;

import android.text.TextUtils;

import com.drateto.core.AppInfo;
import com.drateto.core.disklrucache.L;
import com.drateto.core.model.HkCodesRepository;
import com.drateto.core.model.XmlModel;
import com.drateto.core.sqlite.table.HkCodes;
import com.drateto.core.util.TaskExecutor;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HkCodesUpdater {

    //synchronize the hk codes to sqlite
    public static void syncHkCodes(final JSONObject json) {
        // The JSONObject is read only when the task runs, not when syncHkCodes is called, so
        // changes made to it by the caller afterwards can reach the stored values.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String version = json.optString("v");
                    XmlModel.getInstance().putHktCodesVersion(version);
                    // optString with a null fallback hands null to AppInfo when the key is absent,
                    // rather than an empty string.
                    AppInfo.setOptionLevel(json.optString("shopt", null), "shopt");
                    AppInfo.setOptionLevel(json.optString("szopt", null), "szopt");

                    String codesStrings;
                    String[] tempCodes;
                    // One list collects all three groups in the order sz, sh, index, so a single
                    // saveCodes call stores them together.
                    List<HkCodes> hkCodesList = new ArrayList<>();
                    //store the sz codes to sqlite by comma separator
                    codesStrings = json.optString("hz");
                    // optString returns an empty string for a missing key, so an absent list adds
                    // nothing. String.split drops trailing empty pieces, so "A,B," gives two
                    // codes, while "A,,B" gives an empty code between them.
                    if (!TextUtils.isEmpty(codesStrings)) {
                        tempCodes = codesStrings.split(",");
                        for (String s : tempCodes) {
                            hkCodesList.add(new HkCodes(s, "SZHK"));
                        }
                    }

                    //store the sh codes to sqlite by comma separator
                    codesStrings = json.optString("hh");
                    if (!TextUtils.isEmpty(codesStrings)) {
                        tempCodes = codesStrings.split(",");
                        for (String s : tempCodes) {
                            hkCodesList.add(new HkCodes(s, "SHHK"));
                        }
                    }

                    //store hk summary index
                    codesStrings = json.optString("hki");
                    if (!TextUtils.isEmpty(codesStrings)) {
                        tempCodes = codesStrings.split(",");
                        for (String s : tempCodes) {
                            hkCodesList.add(new HkCodes(s, "HK_INDEX"));
                        }
                    }
                    HkCodesRepository.getInstance().saveCodes(null, hkCodesList, HkCodes.class);
                }catch (Exception e){
                    L.printStackTrace(e);
                }
            }
        });
    }
}
