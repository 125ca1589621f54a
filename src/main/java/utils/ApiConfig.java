/*
 * Resolves both base URLs once, when the class loads; each passes through withSlash so it ends
 * with "/".
 */
package utils;

/**
 * Base URLs of the REST API. Both are read from system properties when the class loads:
 * "dalnevel.api.url" for the server the app talks to and "dalnevel.api.dev.url" for the
 * development server. Without a setting the app talks to the development server.
 */
public class ApiConfig {

    /**
     * Declared before baseUrl because static fields initialise in order and baseUrl's default
     * reads this value.
     */
    public static String devBaseUrl = withSlash(System.getProperty("dalnevel.api.dev.url", "http://127.0.0.1:8080/api/"));

    /**
     * Retrofit resolves the relative endpoint paths against this, so it always ends with "/".
     */
    public static String baseUrl = withSlash(System.getProperty("dalnevel.api.url", devBaseUrl));

    private static String withSlash(String url) {
        return url.endsWith("/") ? url : url + "/";
    }
}
