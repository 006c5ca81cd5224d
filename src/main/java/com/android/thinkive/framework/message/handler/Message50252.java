/*
 * Shows an option picker with one, two or three columns, built from a JSON tree in the message's
 * data field, and reports the chosen values. handlerMessage parses the tree into parallel label
 * and value lists held in fields. showPicker then posts to the framework handler to build the
 * popup and place it at the bottom of anchorView. When the user makes a selection, the listener
 * joins the chosen values with "|". itemCallback sends them, together with selector, through the
 * message manager's asynchronous JS callback.
 */
package com.android.thinkive.framework.message.handler;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.jalvirex.framework.message.AppMessage;
import com.android.thinkive.framework.message.ICallBack;
import com.android.thinkive.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;
import com.android.thinkive.framework.util.Log;
import com.android.thinkive.viewlibrary.wheelview.OptionsPopupWindow;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Message50252 implements IMessageHandler {
	/**
	 * Top-level labels and values run in parallel: entry i of labels names the option whose
	 * reported value is entry i of values.
	 */
	private ArrayList<String> labels = new ArrayList<String>();
	/**
	 * Holds one inner list per top-level entry, in the same order, and is filled only when column
	 * is above 1.
	 */
	private ArrayList<ArrayList<String>> secondLabels = new ArrayList<ArrayList<String>>();
	/**
	 * Indexed as [first][second], and filled only when column is 3.
	 */
	private ArrayList<ArrayList<ArrayList<String>>> thirdLabels = new ArrayList<ArrayList<ArrayList<String>>>();
	/**
	 * The value lists mirror the label lists shape for shape, and they are what the selection
	 * listener reports.
	 */
	private ArrayList<String> values = new ArrayList<String>();
	private ArrayList<ArrayList<String>> secondValues = new ArrayList<ArrayList<String>>();
	private ArrayList<ArrayList<ArrayList<String>>> thirdValues = new ArrayList<ArrayList<ArrayList<String>>>();
	Context context;
	AppMessage appMessage;
	OptionsPopupWindow popupWindow;
	View anchorView;
	String moduleName;
	String data;
	int column;
	String selector;
	/**
	 * Set only when the message asks for a JS callback, and itemCallback reads it to choose the
	 * reply's message id.
	 */
	private ICallBack callBack;

	/**
	 * The anchor stays fixed for the handler's lifetime, and each picker is shown at the bottom of
	 * it.
	 */
	public Message50252(View anchorView) {
		this.anchorView = anchorView;
	}

	@Override
	public String handlerMessage(Context context, AppMessage appMessage) {
		this.context = context;
		this.appMessage = appMessage;
		// Only an explicit "1" stores the message's callback.
		if (!TextUtils.isEmpty(appMessage.getIsJsCallBack()) && "1".equals(appMessage.getIsJsCallBack())) {
			callBack = appMessage.getCallBack();
		}

		JSONObject content = appMessage.getContent();
		moduleName = content.optString("moduleName");
		data = content.optString("data");
		// optInt gives 0 when column is missing or not a number, so only the first level is parsed
		// in that case.
		column = content.optInt("column");
		selector = content.optString("selector");

		JSONArray jsonArray;
		try {
			// Malformed data stops parsing here. The same happens when children is missing,
			// because the empty string is not a JSON array. No picker is shown in that case.
			jsonArray = new JSONArray(data);
			labels = extractField(jsonArray, "label");
			values = extractField(jsonArray, "value");

			// Example: column 2 with data
			// [{"label":"A","value":"a","children":[{"label":"B","value":"b"}]}] gives labels [A],
			// values [a], secondLabels [[B]] and secondValues [[b]].
			if (column > 1) {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject object = jsonArray.getJSONObject(i);
					String hasChildren = object.optString("children");
					JSONArray secondJsonList = new JSONArray(hasChildren);
					ArrayList<String> secondList = extractField(secondJsonList, "label");
					secondLabels.add(secondList);

					ArrayList<String> secondValueList = extractField(secondJsonList, "value");
					secondValues.add(secondValueList);

					// A column above 3 still parses only two levels here, because only exactly 3
					// reaches the third.
					if (column == 3) {
						ArrayList<ArrayList<String>> thirdLabel = new ArrayList<ArrayList<String>>();
						ArrayList<ArrayList<String>> thirdValue = new ArrayList<ArrayList<String>>();
						for (int j = 0; j < secondJsonList.length(); j++) {
							JSONObject secondObject = secondJsonList.getJSONObject(j);
							String threeHasChildren = secondObject.optString("children");
							JSONArray thirdJsonList = new JSONArray(threeHasChildren);

							ArrayList<String> thirdList = extractField(thirdJsonList, "label");
							thirdLabel.add(thirdList);

							ArrayList<String> thirdValueList = extractField(thirdJsonList, "value");
							thirdValue.add(thirdValueList);
						}
						thirdLabels.add(thirdLabel);
						thirdValues.add(thirdValue);
					}
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
			// A parse error shows no picker but still reports code 1.
			return MessageManager.getInstance().buildMessageReturn(1, null, null);
		}

		showPicker();

		return MessageManager.getInstance().buildMessageReturn(1, null, null);
	}

	/**
	 * Collects fieldName from each element in array order. A missing field gives an empty string,
	 * while an element that is not an object throws JSONException to the caller.
	 */
	private ArrayList<String> extractField(JSONArray jsonArray, String fieldName) throws JSONException {
		ArrayList<String> labels = new ArrayList<String>();
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject object = jsonArray.getJSONObject(i);
			labels.add(object.optString(fieldName));
		}

		return labels;
	}

	private void showPicker() {
		// The popup is built on the handler's thread, after handlerMessage has already returned
		// its result.
		JalvirexInitializer.getInstance().getHandler().post(new Runnable() {
			@Override
			public void run() {
				popupWindow = new OptionsPopupWindow(context);
				// An empty second or third level is passed as null instead of an empty list.
				popupWindow.setPicker(labels, secondLabels.size() == 0 ? null : secondLabels,
						thirdLabels.size() == 0 ? null : thirdLabels, true);
				popupWindow.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {

					@Override
					public void onOptionsSelect(int option1, int option2, int option3) {
						String text = values.get(option1);
						if (column > 1) {
							text += "|" + secondValues.get(option1).get(option2);
						}
						if (column == 3) {
							text += "|" + thirdValues.get(option1).get(option2).get(option3);
						}

						Log.d("text = " + text);
						itemCallback(text);
					}
				});
				popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
			}
		});
	}

	/**
	 * Sends {"value": data, "selector": selector}. Without a JS callback, the message id is first
	 * changed to 50253, so the reply goes out under that id.
	 */
	public void itemCallback(String data) {
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("value", data);
			jsonObject.put("selector", selector);
			if (callBack == null) {
				appMessage.setMsgId(50253);
			}
			MessageManager.getInstance().onJsAsynCallback(appMessage, jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
