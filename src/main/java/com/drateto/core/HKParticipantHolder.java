/*
 * Keeps one process-wide HKParticipantResponse in a static field. loadResponse fills it by parsing
 * JSON, setResponse replaces it directly, and getResponse returns whatever was stored last, or
 * null before either call.
 */
package com.drateto.core;

import com.drateto.core.parser.HkParticipantParser;
import com.drateto.core.response.HKParticipantResponse;

public class HKParticipantHolder {

    private static HKParticipantResponse response;

    public static HKParticipantResponse getResponse() {
        return response;
    }

    public static void setResponse(HKParticipantResponse response) {
        HKParticipantHolder.response = response;
    }

    public static void loadResponse(String json) {
        response = HkParticipantParser.parseHkParticipant(json);
    }
}
