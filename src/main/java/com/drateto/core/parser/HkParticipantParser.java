/*
 * Parses a text list of participants into an id-to-name map. Records are separated by ETX and
 * fields within a record by STX, and the first field may hold several ids joined by underscores.
 * Empty input returns a response whose map is left unset.
 */
package com.drateto.core.parser;

import android.text.TextUtils;

import com.drateto.core.disklrucache.L;
import com.drateto.core.response.HKParticipantResponse;

import java.util.Hashtable;

public class HkParticipantParser {
    private static final String[] hkParticipantKeys = {"id", "corporation"};

    public static HKParticipantResponse parseHkParticipant(String responseString) {

        HKParticipantResponse response = new HKParticipantResponse();
        try {
            if (!TextUtils.isEmpty(responseString)) {

                // Hashtable rejects null keys and values, and split never yields null pieces, so
                // each put gets non-null strings. A later record with the same id replaces the
                // earlier name.
                response.participantMap = new Hashtable<>();
                String[] responseArray = responseString.split(ParserSeparators.SEPARATOR_ETX);
                for (int i = 0; i < responseArray.length; i++) {
                    String[] pairs = responseArray[i].split(ParserSeparators.SEPARATOR_STX);
                    if(pairs == null || pairs.length == 0) {
                        continue;
                    }

                    // A record whose first field is empty, such as one that starts with STX,
                    // yields the single key "".
                    String[] keys = pairs[0].split("_");
                    if(keys == null || keys.length == 0){
                        continue;
                    }

                    for(String key : keys) {
                        try {
                            // Every id maps to the second field, and a record with no second
                            // field maps its ids to "". For example, "1_2"+STX+"X" gives 1→X and
                            // 2→X, "1"+STX+"X" gives 1→X, and "1" alone gives 1→"".
                            if (pairs.length > 1) {
                                response.participantMap.put(key, pairs[1]);
                            } else {
                                response.participantMap.put(key, "");
                            }
                        }catch (Exception e){
                            L.printStackTrace(e);
                        }
                    }
                }
            }
        }catch (Exception e){
            L.printStackTrace(e);
        }
        return response;
    }
}
