/*
 * Maps a source layout id and group to a list of target layout ids, and resolves which layout a
 * switch key leads to.
 */
package com.android.jalvirex.framework.keyboard2;

import java.util.HashMap;

public class KeyboSwitchSet {

	private HashMap<String, int[]> actionKeySetArr;

	public KeyboSwitchSet(){
		actionKeySetArr = new HashMap<String, int[]>();
	}

	public static KeyboSwitchSet creat(){
		return new KeyboSwitchSet();
	}

	public void setSwitchAction(int[] fromKbdIds,int fromKbdGroup, int[] setKbdIds){
		for (int i = 0; fromKbdIds!=null&& setKbdIds!=null && i < fromKbdIds.length; i++) {
			for (int j = 0; j < setKbdIds.length; j++) {
				// The key is "fromId_group", and a later call for the same pair overwrites the
				// list.
				actionKeySetArr.put(fromKbdIds[i] + "_" + fromKbdGroup, setKbdIds);
			}
		}
	}

	public int getSwitchToXmlId(int keyId,int fromKbdId,int fromKbdGroup){
		try{
			String key = fromKbdId + "_" + fromKbdGroup;
			if(!actionKeySetArr.containsKey(key))return fromKbdId;
			int id = fromKbdId;
			int[] list = actionKeySetArr.get(key);
			
			if (list!=null&&list.length > 0) {
				// Example: with list {10, 20}, keyId 20 gives 20 and keyId 30 gives the first
				// entry, 10. An unmapped pair returns fromKbdId.
				id = list[0];
				for (int i = 0; i < list.length; i++) {
					if (list[i] == keyId) {
						id = keyId;
						break;
					}
				}
			}
			return id;
		}catch(Throwable e){
			return fromKbdId;
		}

	}
}
