/*
 * Turns an IModule type code into a concrete module built with the given context, title and two
 * display flags. Two shorter overloads fill in an empty title and a shown nav bar.
 */
package com.jalvirex.android.quotation.utils.modules;

import android.content.Context;

public class ModuleFactory {
	
	/**
	 * Private, so the class is used only through its static methods.
	 */
	private ModuleFactory(){
	}
	
	/**
	 * A null context skips the switch and returns null, even for an unknown type; with a non-null
	 * context, any type code without a case below throws IllegalArgumentException.
	 */
	public static IModule createModule(Context context , int moduletype, String title, boolean showNavBar,
									   boolean showSubNavBar) throws IllegalArgumentException{
		IModule module = null;
		if(context != null){

			switch (moduletype) {
			case IModule.THREE_COL_LIST_1_TYPE:
				module = new ThreeColList1Module(context , title, showNavBar, showSubNavBar);
				break;
			case IModule.THREE_COL_LIST_2_TYPE:
				// This constructor takes only the nav bar flag, so title and showSubNavBar are not
				// passed.
				module = new ThreeColList2Module(context , showNavBar);
				break;
			case IModule.FOUR_COL_LIST_1_TYPE:
				module = new FourColList1Module(context , title , showNavBar, showSubNavBar);
				break;	
			case IModule.FOUR_COL_LIST_2_TYPE:
				module = new FourColList3Module(context , title , showNavBar, showSubNavBar);
				break;
            case IModule.GRID_LIST_1_TYPE:
                module = new GridList1Module(context , title , showNavBar, showSubNavBar);
                break;
            case IModule.GRID_LIST_2_TYPE:
                // showSubNavBar is passed as each constructor's fourth argument; the grid modules
                // name that parameter isNoExpand, so true turns off the expand toggle in
                // GridList3Module.
                module = new GridList2Module(context , title , showNavBar, showSubNavBar);
                break;
            case IModule.GRID_LIST_3_TYPE:
            	module = new GridList3Module(context, title, showNavBar, showSubNavBar);
            	break;
			case IModule.FOUR_COL_CALENDAR_LIST_TYPE:
				module = new CalendarListModule(context, title, showNavBar, showSubNavBar);
				break;
			case IModule.FOUR_COL_TYPE_1_NEW_BOUND_DETAIL:
				module = new CalendarBondDetailListModule(context, title, showNavBar, showSubNavBar);
				break;
			default:
				throw new IllegalArgumentException("Illegal module type , please use IModule static field");
			}
		}
		
		return module;
	}
	
	public final static IModule createModule(Context context , int moduletype) throws IllegalArgumentException{
		// Defaults: empty title, nav bar shown, sub nav bar off.
		return createModule(context , moduletype ,  "", true , false);
	}

	public final static IModule createModule(Context context , int moduletype,boolean showSubNavBar) throws IllegalArgumentException{
		// Same defaults as above except that the caller chooses showSubNavBar.
		return createModule(context , moduletype ,  "", true , showSubNavBar);
	}
}
