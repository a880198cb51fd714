package model;

import java.util.HashMap;

/**
 * A string-keyed map as the server's JSON answers arrive; fastjson fills it through TypeReference.
 */
public class StringMap<K, V> extends HashMap<K, V> {
}
