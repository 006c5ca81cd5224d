/*
 * Response holding one category's code and name, plus its ranking rows as Bankuaisorting items.
 */
package com.drateto.core.response;

import java.util.List;

public class BankuaisortingResponse extends Response {
    /**
     * 类别名称
     */
    public String blockName;
    /**
     * 类别代码
     */
    public String blockCode;
    /**
     * 排名明细列表
     */
    public List<Bankuaisorting> sortingItems;
}
