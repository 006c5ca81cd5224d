package com.android.jalvirex.framework.util;

import android.graphics.Bitmap;

import com.android.thinkive.framework.util.Log;

import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonToken;
import org.codehaus.jackson.Version;
import org.codehaus.jackson.annotate.JsonAutoDetect;
import org.codehaus.jackson.annotate.JsonMethod;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.DeserializationContext;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.deser.std.StdDeserializer;
import org.codehaus.jackson.map.module.SimpleModule;
import org.codehaus.jackson.map.type.TypeFactory;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * JSON to beans (Jackson): a key is matched to a setter (error_no -> setError_no) or a field of its
 * name; keys that a bean lacks are skipped, and a text property takes a nested array or object as
 * its JSON text (dsName ["results"] into a String).
 */
public class JsonParseUtil {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    static {
        MAPPER.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        MAPPER.setVisibility(JsonMethod.FIELD, JsonAutoDetect.Visibility.ANY);
        SimpleModule module = new SimpleModule("lenient-text", new Version(1, 0, 0, null));
        module.addDeserializer(String.class, new StdDeserializer<String>(String.class) {
            @Override
            public String deserialize(JsonParser parser, DeserializationContext context) throws java.io.IOException {
                JsonToken token = parser.getCurrentToken();
                if (token == JsonToken.START_ARRAY || token == JsonToken.START_OBJECT) {
                    return parser.readValueAsTree().toString();
                }
                return token == JsonToken.VALUE_NULL ? null : parser.getText();
            }
        });
        // No JSON value is a bitmap (a bean's Bitmap field is filled by the app), so Bitmap's own
        // fields are never read as properties.
        module.addDeserializer(Bitmap.class, new StdDeserializer<Bitmap>(Bitmap.class) {
            @Override
            public Bitmap deserialize(JsonParser parser, DeserializationContext context) throws java.io.IOException {
                parser.skipChildren();
                return null;
            }
        });
        MAPPER.registerModule(module);
    }

    /** The bean of the JSON text, null when the text is empty or not of that shape. */
    public static <T> T parseJsonToObject(String json, Class<T> clazz) {
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        try {
            return MAPPER.readValue(json, clazz);
        } catch (Exception e) {
            Log.e("JSON not read as " + clazz.getSimpleName() + ": " + e.getMessage());
            return null;
        }
    }

    public static <T> T parseJsonToObject(JSONObject json, Class<T> clazz) {
        return json == null ? null : parseJsonToObject(json.toString(), clazz);
    }

    /** The beans of a JSON array (one object counts as a list of one); an empty list for no text, null when unreadable. */
    public static <T> List<T> paseJsonToList(String json, Class<T> clazz) {
        if (json == null || json.trim().isEmpty()) {
            return new ArrayList<T>();
        }
        try {
            String text = json.trim();
            if (text.startsWith("{")) {
                List<T> one = new ArrayList<T>();
                one.add(MAPPER.readValue(text, clazz));
                return one;
            }
            return MAPPER.readValue(text, TypeFactory.defaultInstance().constructCollectionType(ArrayList.class, clazz));
        } catch (Exception e) {
            Log.e("JSON not read as a list of " + clazz.getSimpleName() + ": " + e.getMessage());
            return null;
        }
    }
}
