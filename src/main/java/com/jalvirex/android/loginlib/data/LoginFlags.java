/*
 * Keeps one process-wide static bit mask shared by all callers. addFlag sets bits, removeFlag
 * clears them, setFlag replaces the whole mask, and check tests it.
 */
package com.jalvirex.android.loginlib.data;

public class LoginFlags {
    private static int flags = 0;

    public static final int FLAG_1 = 1 <<0;

    public static final int FLAG_256 = 1 << 8;
    public static final int FLAG_512 = 1 << 9;
    public static final int FLAG_1024 = 1 << 10;
    public static final int FLAG_65536 = 1 << 16;
    public static final int FLAG_131072 = 1 << 17;
    public static final int FLAG_262144 = 1 << 18;


    /**
     * Returns true only if every bit of flag is set in the mask, and check(0) is false. With a
     * mask of 257, check(FLAG_256 | FLAG_512) tests 768, gets 257 & 768 = 256, and returns false.
     */
    public static boolean check(int flag){
        int flagTemp = flags & flag;
        return flagTemp != 0 && flagTemp == flag;
    }

    public static void addFlag(int flag){
        flags = flags | flag;
    }

    public static void setFlag(int f){
        flags = f ;
    }

    public static void removeFlag(int flag){
        flags = flags & (~flag);
    }

}
