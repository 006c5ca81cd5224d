/*
 * Declares what each quotation module exposes to its host: a name, a type code, a data list, title
 * and data visibility, a caller tag, its root view, adapter and title bar, and listener callbacks
 * for item taps, view taps and group expansion.
 */
package com.jalvirex.android.quotation.utils.modules;

import android.view.View;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public interface IModule {

	//模块类型
	public final static int THREE_COL_LIST_1_TYPE 			= 1001;
	public final static int THREE_COL_LIST_2_TYPE 			= 1002;
	public final static int FOUR_COL_LIST_1_TYPE  			= 1003;
	public final static int GRID_LIST_3_TYPE      			= 1004;
	public final static int FOUR_COL_LIST_2_TYPE    		= 1005;
	public final static int FOUR_COL_CALENDAR_LIST_TYPE   	= 1006;
	public final static int FOUR_COL_TYPE_1_NEW_BOUND_DETAIL= 1007;
	/**
	 * GRID_LIST_1_TYPE_T has no case in ModuleFactory.createModule, so passing it there with a
	 * non-null context throws IllegalArgumentException.
	 */
	public final static int GRID_LIST_1_TYPE      			= 5001;
	public final static int GRID_LIST_1_TYPE_T      		= 50011;
	public final static int GRID_LIST_2_TYPE      			= 5002;
	
	/**
	 * These event codes overlap the type codes above (ON_ITEM_CLICK and THREE_COL_LIST_1_TYPE are
	 * both 1001), so a value means something only together with the set it came from.
	 */
	public final static int ON_ITEM_CLICK = 1001;
	public final static int ON_VIEW_CLICK = 1002;
	public final static int ON_VIEW_EXPAND_GROUP = 1003;

	//设置模块名称
	public void setModuleName(String name);
	/**
	 * Also sets the title text colour, given as a packed colour int.
	 */
	public void setModuleName(String name , int color);
	//获取Module名称
	public String getModuleName();
	
	//获取模块类型
	public int getModuleType();
	
	//设置数据
	public void setModuleDataList(ArrayList datalist);
	//追加数据
	public void appendModuleDataList(ArrayList datalist);
	
	//设置模块是否显示标题
	public void setModuleTitleShow(boolean isShowTitle);
	//是否显示数据
	public void setModuleDataShow(boolean isShowData);
	
	//设置模块子标题字串
	public void setModuleSubTitleContent(String ... subcontent);
	//设置字串是否显示
	public void setModuleSubtitleShow(boolean isShowSubtitle);
	
	//设置模块描述数据
	public void setModuleTag(Object tag);
	
	//获取模块视图View
	public View getModuleView();
	
	//获取模块的Adapter
	public BaseAdapter getModuleAdapter();
	//获取模块的标题栏
	public View getModuleTitleBar();
	//获取模块的描述数据
	public Object getModuleTag();
	//获取模块标题字串
	public String[] getModuleSubTitleContent();
	
	//设置模版内条目点击监听
	public void setOnItemClickListener(OnItemClickListener listener);
	//设置模版内View点击监听
	public void setOnViewClickListener(OnViewClickListener listener);
	//设置展开监听
	public void setExpandGroupListener(OnExpandGroupListener listener);
	
	public interface OnItemClickListener{
		/**
		 * data is whatever the module's adapter returns for the tapped position.
		 */
		public void onItemClick(IModule module , Object data);
	}
	
	public interface OnViewClickListener{
		/**
		 * moduleTitle is the module's name at the moment of the click.
		 */
		public void onViewClick(IModule module , View view, String moduleTitle);
	}
	
	public interface OnExpandGroupListener{
		/**
		 * Receives the module, the new expand state and a path string.
		 */
		public void onExpandClick(IModule module, boolean isExpand , String filPath);
	}

	//设置更多视图显示隐藏
	void setMoreViewShow(boolean isShow);
	//设置更多列表按钮显示隐藏
	void setMoreListButtonShow(boolean isShow);
}
