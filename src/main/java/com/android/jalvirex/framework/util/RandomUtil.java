package com.android.jalvirex.framework.util;

import java.util.ArrayList;
import java.util.Random;

/**
 * 描述: 获取随机数
 */
public class RandomUtil {

    public static final String alphanumericChars = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

    /**
     * 数字.
     */
    public static final String digits = "0123456789";

    /**
     * 字母.
     */
    public static final String letters = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

    /**
     * 大写字母.
     */
    public static final String capitalLetters = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    /**
     * 小写字母.
     */
    public static final String lowerCaseLetters = "abcdefghijklmnopqrstuvwxyz";

    /**
     * 获得随机数字和字母.
     *
     * @param count 长度
     * @return 字符串
     */
    public static String getRandomNumbersAndLetters(int count) {
        return getRandom(alphanumericChars, count);
    }

    /**
     * 获得随机数字.
     *
     * @param count 长度
     * @return 字符串
     */
    public static String getRandomNumbers(int count) {
        return getRandom(digits, count);
    }

    /**
     * 获得随机字母.
     *
     * @param count 长度
     * @return 字符串
     */
    public static String getRandomLetters(int count) {
        return getRandom(letters, count);
    }

    /**
     * 获得随机大写字母.
     *
     * @param count 长度
     * @return 字符串
     */
    public static String getRandomCapitalLetters(int count) {
        return getRandom(capitalLetters, count);
    }

    /**
     * 获得随机小写字母.
     *
     * @param count 长度
     * @return 字符串
     */
    public static String getRandomLowerCaseLetters(int count) {
        return getRandom(lowerCaseLetters, count);
    }

    /**
     * 获得随机字符.
     *
     * @param baseString 随机参数，为空得返回null
     * @param count      长度,小于零得返回null
     */
    public static String getRandom(String baseString, int count) {
        if (baseString == null || baseString.length() == 0) {
            return null;
        }
        return getRandom(baseString.toCharArray(), count);
    }

    /**
     * 获得随机字符.
     *
     * @param baseChar 随机参数，为空得返回null
     * @param count    长度,小于零得返回null
     * @return the random string
     */
    public static String getRandom(char[] baseChar, int count) {
        if (baseChar == null || baseChar.length == 0 || count < 0) {
            return null;
        }
        StringBuilder s = new StringBuilder(count);
        Random r = new Random();
        for (int i = 0; i < count; i++) {
            s.append(baseChar[r.nextInt(baseChar.length)]);
        }
        return s.toString();
    }

    // ////////////////////////////获得随机数////////////////////////////

    /**
     * 获得随机数.
     *
     * @param max
     * @return
     */
    public static int getRandom(int max) {
        return getRandom(0, max);
    }

    /**
     * 获得随机数.
     *
     * @param min
     * @param max
     * @return
     */
    public static int getRandom(int min, int max) {
        if (min > max) {
            return 0;
        }
        if (min == max) {
            return min;
        }
        return min + new Random().nextInt(max - min);
    }

    // ////////////////////////////获得不重复的随机数////////////////////////////

    /**
     * 获得不重复的随机数 (Get a unique random number)
     *
     * @param min 最小值.
     * @param max 最大值.
     * @return
     */
    public static ArrayList<Integer> getRandomWithoutRepe(int min, int max) {
        ArrayList<Integer> result = new ArrayList<Integer>();
        if (min > max) {
            result.clear();
            return result;
        }
        if (min == max) {
            result.add(min);
            return result;
        }
        ArrayList<Integer> boxArrayList = new ArrayList<Integer>();
        for (int i = min; i < max; i++) {
            boxArrayList.add(i);
        }
        while (boxArrayList.size() > 0) {
            Integer single = boxArrayList.get(getRandom(0, boxArrayList.size()));
            boxArrayList.remove(single);
            result.add(single);
        }
        return result;
    }

    /**
     * 数组顺序随机
     *
     * @param array 源数组
     * @return 是否成功随机
     */
    public static boolean shuffle(Object[] array) {
        if (array == null) {
            return false;
        }
        return shuffle(array, array.length);
    }

    /**
     * 数组局部随机
     *
     * @param source 源数组
     * @param result 需要随机的个数
     * @return 是否成功随机
     */
    public static boolean shuffle(Object[] source, int result) {
        if (source == null || result < 0 || source.length < result) {
            return false;
        }
        int rs;
        int length = source.length;
        Object temp;
        for (int i = 1; i <= result; i++) {
            rs = getRandom(length - i + 1);
            temp = source[length - i];
            source[length - i] = source[rs];
            source[rs] = temp;
        }
        return true;
    }

    /**
     * 数组顺序随机
     *
     * @param array 源数组
     * @return 随机选出的元素，参数无效时为null
     */
    public static int[] shuffle(int[] array) {
        if (array == null) {
            return null;
        }
        return shuffle(array, array.length);
    }

    /**
     * 数组局部随机
     *
     * @param source 源数组
     * @param result 需要随机的个数
     * @return 随机选出的元素，参数无效时为null
     */
    public static int[] shuffle(int[] source, int result) {
        if (source == null || result < 0 || source.length < result) {
            return null;
        }
        int rs;
        int length = source.length;
        int each;
        int[] dest = new int[result];
        for (int i = 1; i <= result; i++) {
            rs = getRandom(length - i + 1);
            dest[i - 1] = source[rs];
            each = source[length - i];
            source[length - i] = source[rs];
            source[rs] = each;
        }
        return dest;
    }
}
