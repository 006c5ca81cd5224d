/*
 * Contract for items that expose a string identifier.
 */
package com.velbedex.witinvest.commonres.http;

public interface IResLastId {

    /**
     * 获取ID
     */
    String getId();
}
