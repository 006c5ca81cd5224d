package com.jalvirex.android.aqf.bean.enums;

/**
 * 自选分组类型, value 为分组 id(CustomizeBean 的 customizeGroupId):
 * 全部自选 0, 沪深 1, 港股 2, 我的持仓 3(存于持仓表 t_position), 自定义分组 4。
 */
public enum OptionalType {
    ALL(0),
    HS(1),
    HK(2),
    CC(3),
    OTHER(4);

    private final int value;

    OptionalType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
