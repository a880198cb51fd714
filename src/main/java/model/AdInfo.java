package model;

import java.util.HashMap;

/**
 * One cached ad of the SERVICE answer: "iurl" (its picture) and "link".
 */
public class AdInfo extends HashMap<String, Object> {
}
