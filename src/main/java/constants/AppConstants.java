/*
 * Static shared state across screens, with no locking. Fields without an initializer start null
 * and must be checked or filled before use. goodsList, attrInfo and shopConfig start empty
 * instead.
 */
package constants;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import model.StringMap;

/**
 * What the app holds between screens: the session (userInfo, with its "token"), the lists the
 * screens show and the settings the server last sent.
 */
public class AppConstants {
	/**
	 * SortPopup's log out sets this to null, so null stands for no signed-in session.
	 */
	public static Map<String, String> userInfo;

	public static ArrayList<StringMap<String, String>> goodsList = new ArrayList<StringMap<String, String>>();
	/** The "guess you like" list; goodsList is the home page's. */
	public static ArrayList<StringMap<String, String>> guessLikeList;
	public static List commonGoodsList;
	public static List newGoodsList;
	/**
	 * GoodsListTask creates this list on its first parse and then appends to it or replaces its
	 * rows.
	 */
	public static List goodsData;
	public static List eventList;
	public static List panicBuyingList;
	public static List aroundStoreList;

	public static Object goodsDetail;
	public static List<String> goodsImages;
	public static StringMap<String, String> selectedAddress;

	public static StringMap<String, String> attrInfo = new StringMap<String, String>();
	public static StringMap<String, String> titles;
	public static StringMap<String, String> specialTexts;
	public static StringMap<String, String> shopConfig = new StringMap<String, String>();
	public static String logo;
	public static String picUrl;
	public static String defaultShareImage;

	public static double longitude;
	public static double latitude;
}
