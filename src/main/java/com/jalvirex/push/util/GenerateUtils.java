/*
 * Builds string identifiers: message ids join a random five-character prefix fixed once per class
 * load, the separator, the clock in hex milliseconds and a rolling four-digit counter, while group
 * ids come straight from a random UUID.
 */
package com.jalvirex.push.util;

import java.util.Random;
import java.util.UUID;

/**
 * 唯一Id生成工具类
 *
 */

public class GenerateUtils {
    public static final String ID_SEPARATOR = "1";

    private GenerateUtils() {

    }

    //  5位随机码
    private static String uniquePrefix = randomString(5);
    //  每个消息一个子id
    private static int sequence = 0x0;

    public static String getUniqueId() {
        String sequenceStr = frontCompWithZero(nextSequence(), 4);
        return uniquePrefix + ID_SEPARATOR + Long.toHexString(System.currentTimeMillis()) + sequenceStr;
    }

    public static String getUniqueGroupId() {
        return UUID.randomUUID().toString();
    }

    /**
     * 指定字符串的输出格式
     *
     * @param number 原整数
     * @param formatLength 格式化长度
     */
    public static String frontCompWithZero(int number, int formatLength) {
        return String.format("%0" + formatLength + "d", number);
    }

    private static int nextSequence() {
        // Yields 1 through 9999 and then wraps: a counter of 0 gives 1, 9998 gives 9999 and 9999
        // gives 1 again, so getUniqueId pads it to four digits, for example 7 becomes 0007.
        return (sequence++) % 9999 + 1;
    }


    /**
     * Returns null when length is below 1; digits appear twice in the 72-character table, so each
     * digit is twice as likely to be drawn as each letter.
     */
    public static String randomString(int length) {
        String str = "0123456789abcdefghijklmnopqrstuvwxyz0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        char[] ch = str.toCharArray();
        if (length < 1) {
            return null;
        }
        // Create an array to store the letters
        char[] randBuffer = new char[length];
        for (int i = 0; i < randBuffer.length; i++) {
            // Randomly pick a character from ch
            randBuffer[i] = ch[new Random().nextInt(ch.length)];
        }
        return new String(randBuffer);
    }


}
