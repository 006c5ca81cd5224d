/*
 * Caches objects as JSON strings in a key-value DatabaseStorage and reads them back through one
 * shared Jackson ObjectMapper. saveCache serializes an object and saves it under a key. getCache
 * and getCacheList both fetch the string through loadStoredData and deserialize it, either to a
 * plain class or to a generic TypeReference. Serialization or parse failures print a stack trace
 * and give false or null instead of throwing.
 */
package com.jalvirex.android.rxandmvplib.cache;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.thinkive.framework.storage.DatabaseStorage;

import java.io.IOException;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;

/**
 * 缓存工具类 jackson
 */
public class CaCheUtil {


  private static ObjectMapper mapper = new ObjectMapper();

  static {
    // Unknown JSON fields are skipped, and a single value is accepted where an array is expected,
    // so stored JSON with extra fields or a lone element still reads.
    mapper.disable(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES);
    mapper.configure(DeserializationConfig.Feature.ACCEPT_SINGLE_VALUE_AS_ARRAY, true);

  }


  /**
   * 获得缓存数据
   *
   * @param key
   * @return
   */
  public static <T> T getCache(String key, Class<T> classOfT) {
    String content = loadStoredData(key);
    if (content == null) {
      return null;
    } else {
      try {
        return mapper.readValue(content, classOfT);
      } catch (IOException e) {
        e.printStackTrace();
      }
      // A parse failure also returns null, so callers cannot tell corrupt data apart from a
      // missing key.
      return null;
    }
  }

  /**
   * 获得缓存列表数据
   *
   * @param key
   * @return
   */
  public static <T> T getCacheList(String key, TypeReference<T> typeReference) {
    String content = loadStoredData(key);
    if (content == null) {
      return null;
    } else {
      try {
        // The TypeReference carries generic arguments, so a type such as a List of a bean class is
        // rebuilt with that element type instead of plain maps.
        return mapper.readValue(content, typeReference);
      } catch (IOException e) {
        e.printStackTrace();
      }
      return null;
    }
  }

  /**
   * 本地读取数据
   *
   * @param key
   * @return
   */
  private static String loadStoredData(String key) {
    // Needs JalvirexInitializer to already hold a context. A new storage object is created on
    // every call.
    DatabaseStorage databaseStorage = new DatabaseStorage(JalvirexInitializer.getInstance()
        .getContext());
    return databaseStorage.loadData(key);
  }

    /**
     * 保存数据到本地
     * @param key
     * @param object
     * @return
     */
  public static boolean saveCache(String key, Object object) {
    // Has the same precondition as loadStoredData: JalvirexInitializer must already hold a
    // context.
    DatabaseStorage databaseStorage = new DatabaseStorage(JalvirexInitializer.getInstance()
        .getContext());

    String jsonValue;
    try {
      jsonValue = mapper.writeValueAsString(object);
    } catch (IOException e) {
      e.printStackTrace();
      return false;
    }
    // A true result only means that serialization succeeded; what saveData does is not checked.
    databaseStorage.saveData(key, jsonValue);
    return true;
  }
}
