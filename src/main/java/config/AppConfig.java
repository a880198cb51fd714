/*
 * Derives every address by appending fixed paths to one base. For example, base "s/" gives "s/api"
 * and "s/web/service", so the base needs its trailing slash. setServer must run before any field
 * is read, since all are null until then.
 */
package config;

/**
 * Every server address, made from the one setting (the server_url string), set at start.
 */
public class AppConfig {
	public static String BASE_URL;
	public static String serverUrl;
	public static String payUrl;
	public static String payRequestUrl;
	public static String webBaseUrl;
	public static String url;

	public static void setServer(String base) {
		BASE_URL = base;
		serverUrl = base + "api";
		payUrl = base + "pay";
		payRequestUrl = base + "pay";
		webBaseUrl = base + "web/";
		url = base + "web/service";
	}
}
