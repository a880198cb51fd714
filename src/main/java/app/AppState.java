/*
 * One static flag, shared by the whole app and false until something sets it.
 */
package app;

/**
 * Whether HomeActivity is in front.
 */
public class AppState {
	public static boolean homeResumed;
}
