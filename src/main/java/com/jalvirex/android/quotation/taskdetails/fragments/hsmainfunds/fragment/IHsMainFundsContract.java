/*
 * MVP contracts shared by the main-funds pages: action interfaces list what a presenter offers
 * plus integer codes, view interfaces what it calls back. The plate and self-choose views add a
 * group title, and the self-choose view and action add group handling and fetching of optional
 * lists through RxJava Flowable.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.hsmainfunds.fragment;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.jalvirex.android.aqf.bean.CustomizeBean;
import com.jalvirex.android.aqf.bean.OptionalBean;
import com.jalvirex.android.aqf.bean.enums.OptionalType;
import com.jalvirex.android.quotation.views.twowaylistview.twowaylist.TwoWayItemBean;
import com.jalvirex.framework.support.mvp.TkMvpBaseView;

import io.reactivex.Flowable;

import java.util.List;

public interface IHsMainFundsContract {

	interface ICommonAction {
		/**
		 * Sort direction values, down 0 and up 1.
		 */
		int SORT_DOWN = 0;
		int SORT_UP = 1;

		/**
		 * HsChildFragment passes these codes to registerListener to say which widget it registers.
		 */
		int ON_HEAD_SORT_CLICK = 9995;
		int ON_DOWN_REFRESH = 9997;
		int ON_UP_LOAD_MORE = 9996;
		int ON_SCROLL_CHANGE = 9994;
        int ON_HEAD_SCROLL = 9993;

		void getDataList();
		void onPause();
		void onResume();
		void onDestroy();
	}

    interface ICommonView extends TkMvpBaseView {

        void showListData(List<TwoWayItemBean> list);

        /**
         * Lets the presenter drive the refresh layout, which HsChildFragment also registers for
         * the refresh and load-more codes.
         */
        SmartRefreshLayout getSmartRefreshLayout();
    }

	interface ISelfChooseView extends ICommonView, TkMvpBaseView {
		void showOptionalGroup(List<CustomizeBean> list);
		void refreshOptionalGroup(List<CustomizeBean> list);
		void setTitleGroupName(String groupName);
	}

	interface IPlateView extends ICommonView, TkMvpBaseView {
		void setTitleGroupName(String groupName);
	}

	interface ISelfChooseAction extends ICommonAction {
		void reqOptionalDataFromDbAndNet(OptionalType optionalType, String desArgs);

		void reFreshDataList(Flowable<List<OptionalBean>> optionalDbList);

		void searchGroup();

		void selectCustomize(CustomizeBean customizeBean);

		OptionalType getOptionalType();

		void sendOptionListNetRequest(OptionalType optionalType);

		Flowable<List<OptionalBean>> getOptionalDbList(OptionalType optionalType, String desArgs);
	}
}
