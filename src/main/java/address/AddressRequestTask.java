/*
 * Runs the UAL request through NetworkTask. Its parse step turns the answer's "list" into
 * StringMap rows kept in addressList for the caller.
 */
package address;

import android.content.Context;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;
import java.util.List;

import model.StringMap;
import task.NetworkTask;

/**
 * UAL: the user's delivery addresses (aid, receiver, phone, address, isdefault); 1001 when there
 * are none.
 */
public class AddressRequestTask extends NetworkTask {
	public List<StringMap<String, String>> addressList;

	public AddressRequestTask(String hint, Context context, ViewGroup host, String json) {
		super(hint, context, host, json);
	}

	@Override
	protected void parse(JSONObject answer) {
		// The anonymous TypeReference subclass keeps the generic element type, so fastjson builds
		// StringMap rows rather than plain JSON objects.
		addressList = answer.getObject("list", new TypeReference<ArrayList<StringMap<String, String>>>() {
		});
	}
}
