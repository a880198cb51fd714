/*
 * Runs the UAI request; parse keeps the answer's fields by pointing addressInfo at the inherited
 * data map.
 */
package addresstask;

import android.content.Context;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import task.NetworkTask;

/**
 * UAI: one delivery address; its fields (receiver, phone, address, isdefault) are the answer's.
 */
public class AddressDetailTask extends NetworkTask {
	public Map<String, String> addressInfo;

	public AddressDetailTask(String hint, Context context, ViewGroup host, String json) {
		super(hint, context, host, json);
	}

	@Override
	protected void parse(JSONObject answer) {
		// This assigns the same map object, so changes made through data also show here.
		addressInfo = data;
	}
}
