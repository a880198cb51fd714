/*
 * uid is a mutable static, so any code may reassign it, and requests read it when they are built.
 */
package constants;

/**
 * The store this app sells for: sent as "uid" with every request.
 */
public class ApiConstants {
	public static String uid = "44302";
}
