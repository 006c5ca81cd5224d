package com.jalvirex.framework.support.upgrade;

/**
 * Progress of an upgrade download: progress in 0..100, sizes as text such as "1.25M", percent
 * such as "12%". totalSize stays null until the size is known.
 */
public class ProgressInfo {

	public int progress;
	public String finishedSize;
	public String totalSize;
	public String percent;
}
