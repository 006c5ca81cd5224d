/*
 * Response whose only own field is a list of PlateIndexItem entries.
 */
package com.drateto.core.response;

import com.drateto.core.bean.PlateIndexItem;

import java.util.List;

/**
 * 板块指数概览
 */
public class PlateIndexResponse extends Response {
    public List<PlateIndexItem> plateIndexItems;
}
