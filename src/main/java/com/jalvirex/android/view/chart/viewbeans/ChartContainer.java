/*
 * Holds the chart's child layers in draw order and passes drawing and size updates on to them. Its
 * list overrides add so that adding a child already present first removes it. Each child therefore
 * appears once, and a re-added child moves to the new position, which puts it on top when drawing
 * at the end. The size setters go through getChildrenList, which prunes null entries first.
 */
package com.jalvirex.android.view.chart.viewbeans;

import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.List;

/** 
 * @Description: K图平台容器
 */
public class ChartContainer implements ChartView {
	private ArrayList<ViewContainer> childrenList = null;

	/**
	 * K图平台容器接口的构造方法
	 */
	public ChartContainer() {
		childrenList = new ArrayList<ViewContainer>() {
			@Override
			public boolean add(ViewContainer c) {
				// Removal uses equality; for the indexed add, the index applies to the list after
				// the old entry is gone.
				remove(c);
				return super.add(c);
			}

			@Override
			public void add(int index, ViewContainer element) {
				remove(element);
				super.add(index, element);
			}

		};
	}

	/** 容器内的子View，都要实现了 draw()方法， 主动调用子view 的draw()方法，
	 * 画view 的实现在子view 内 */
	public void drawContainers(Canvas canvas) {
		// Children draw in list order, so later entries paint over earlier ones.
		for (int i = 0; i < childrenList.size(); i++) {
			if (childrenList.get(i) != null) {
				childrenList.get(i).draw(canvas);
			}
		}
	}
	
	/**
	 * @Description: 向容器添加子View
	 * @param c ViewContainer
	 */
	public void addChildren(ViewContainer c) {
		if (c != null)
			childrenList.add(c);
	}

	public boolean hasChildren(ViewContainer c) {
		if (c == null)
			return false;
		return childrenList.contains(c);
	}

	public void removeChildren(ViewContainer c) {
		childrenList.remove(c);
	}

	/** 
	 * @Description: 移除空的子View后返回子View列表
	 * @return List<ViewContainer> 子View列表
	 */
	public synchronized List<ViewContainer> getChildrenList() {
		try {
			for (int i = 0; i < childrenList.size();) {
				ViewContainer c = childrenList.get(i);
				if (c == null) {
					childrenList.remove(i);
					continue;
				}
				i++;
			}
		} catch (Exception e) {
		}
		return childrenList;
	}

	public void setCoordinateHeight(float mCoordinateHeight) {
		List<ViewContainer> childrenList = getChildrenList();
		for (ViewContainer viewContainer : childrenList) {
			if (viewContainer != null) {
				viewContainer.setCoordinateHeight(mCoordinateHeight);
			}
		}
	}

	public void setCoordinateWidth(float mCoordinateWidth) {
		List<ViewContainer> childrenList = getChildrenList();
		for (ViewContainer viewContainer : childrenList) {
			if (viewContainer != null) {
				viewContainer.setCoordinateWidth(mCoordinateWidth);
			}
		}
	}
}
