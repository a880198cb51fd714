/*
 * Static holders shared across screens and tasks, kept for as long as the process lives.
 */
package cache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import model.StringMap;

/**
 * Data kept for the screens that show it: the cart and its selection, goods detail, SERVICE.
 */
public class AppCache {
	public static ArrayList<Map<String, String>> cartList = new ArrayList<Map<String, String>>();
	/**
	 * Both are keyed by the cart row's position as text. checkedMap holds each tick state;
	 * selectedMap holds only the ticked keys, each mapping to itself.
	 */
	public static HashMap<String, Boolean> checkedMap = new HashMap<String, Boolean>();
	public static HashMap<String, String> selectedMap = new HashMap<String, String>();
	public static HashMap<String, Object> goodsDetailData = new HashMap<String, Object>();
	public static HashMap<String, Object> goodsDetailExtra = new HashMap<String, Object>();
	public static Object serviceData;
	public static Object serviceExtra;
	public static ArrayList<StringMap<String, String>> rechargeRecords;
}
