package lib.common.framework.web.setup;

/**
 * Where built-in web pages open.
 */
public class WebPageConfig {

    /**
     * The class name of the Activity that shows built-in pages; it takes the page as the "weburl"
     * extra.
     */
    public static String webActivityClassName;
}
