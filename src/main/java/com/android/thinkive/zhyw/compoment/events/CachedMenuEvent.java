package com.android.thinkive.zhyw.compoment.events;

/**
 * 菜单数据已缓存到本地
 */

public class CachedMenuEvent
{
}
