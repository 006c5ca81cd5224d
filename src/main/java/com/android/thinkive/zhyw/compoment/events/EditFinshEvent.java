package com.android.thinkive.zhyw.compoment.events;

/**
 * 编辑栏编辑完成
 */

public class EditFinshEvent
{
}
