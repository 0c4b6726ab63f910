/*
 * Stand-in for the host platform's resource manager: it answers the given Chinese text, the
 * platform's default locale, for every key.
 */
package kd.bos.dataentity.resource;

public class ResManager {

    public static String getLocaleString(String text, String key, String project) { return text; }
    public static String loadKDString(String text, String key, String project) { return text; }
}
