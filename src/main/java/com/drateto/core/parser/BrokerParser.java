/*
 * Builds broker lists from separator-delimited text and maps comma-separated broker ids to Hong
 * Kong participant entries. parseOrderQuantities loads the participant map into
 * HKParticipantHolder on first use and reuses it on later calls.
 */
package com.drateto.core.parser;

import com.drateto.core.BrokerInfoItem;
import com.drateto.core.HKParticipantHolder;
import com.drateto.core.OrderQuantityItem;
import com.drateto.core.model.XmlModel;
import com.drateto.core.response.BrokerInfoResponse;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Parser of Broker information
 */
public class BrokerParser {
	private static final String[] fieldNames = new String[] { "id", "corp", "corporation" };

	/**
	 * Parse raw data to BrokerInfoResponse
	 * <br><br>
	 * @param rawData  Raw data for parsing
	 * @return  resp 
	 */
	public static BrokerInfoResponse parseBrokerInfo(String rawData){
		BrokerInfoResponse resp = new BrokerInfoResponse();

		// data check
		if (rawData == null || rawData.length() <= 0)
			return resp;

		// The list is created only after the input check, so null or empty input returns a
		// response whose brokerInfoList is not set here.
		resp.brokerInfoList = new ArrayList<BrokerInfoItem>();
		// Groups are separated by EOT, and each item's state is the zero-based index of its group,
		// so records in the second group get state 1.
		String[] recordGroups = rawData.split(ParserSeparators.SEPARATOR_EOT);
		for (int i = 0; i < recordGroups.length; i++) {
			// split record
			String[] records = recordGroups[i].split(ParserSeparators.SEPARATOR_ETX);

			// data parse
			for (String record : records) {
				String[] fields = record.split(ParserSeparators.SEPARATOR_STX);
				BrokerInfoItem brokerInfoItem = new BrokerInfoItem();
				// Only a record with exactly three fields gets names; any other count keeps just
				// the first field as brokerId, and an item is added even when the split yields no
				// fields.
				if (fields.length == 3) {
					brokerInfoItem.brokerId = fields[0];
					brokerInfoItem.corpName = fields[1];
					brokerInfoItem.corporation = fields[2];
					brokerInfoItem.state = i;
				} else if (fields.length > 0) {
					brokerInfoItem.brokerId = fields[0];
					brokerInfoItem.state = i;
				}
				
				resp.brokerInfoList.add(brokerInfoItem);
			}
		}

		return resp;
	}

	/**
	 * 解析以逗號分隔的券商代號，並對應港股參與者資料
	 */
	public static ArrayList<OrderQuantityItem> parseOrderQuantities(String rawData) {
		if (rawData == null || rawData.length() == 0)
			return null;

		String[] ids = rawData.trim().split(",");
		ArrayList<OrderQuantityItem> orderArray = new ArrayList<OrderQuantityItem>();
		OrderQuantityItem orderQuantityItem = new OrderQuantityItem();
		orderQuantityItem.quantities = new ArrayList<String>(ids.length);
		orderQuantityItem.ids = new ArrayList<String>(ids.length);

		// The participant map is parsed once from XmlModel and cached in HKParticipantHolder, so
		// later calls skip the parse.
		if (HKParticipantHolder.getResponse() == null) {
			HKParticipantHolder.setResponse(HkParticipantParser.parseHkParticipant(XmlModel.getInstance().getAllHkParticipant()));
		}

		Hashtable<String, String> htParticipant = HKParticipantHolder.getResponse().participantMap;
		for (int i = 0, len = ids.length; i < len; i++) {
			orderQuantityItem.ids.add(i, ids[i].trim());
			// Ids are trimmed, so " 1234, 5678 " yields "1234" and "5678". Each quantities entry
			// is the map value for that id, or "" when the id or the whole map is missing, and all
			// entries go into one item.
			orderQuantityItem.quantities.add(i, htParticipant == null ? "" : null != htParticipant.get(ids[i].trim()) ? htParticipant.get(ids[i].trim()) : "");

		}
		orderArray.add(orderQuantityItem);
		return orderArray;
	}

}
