/*
 * Holds two mutable statics: a label string and an enabled flag defaulting to true.
 */
package app.ui.page;

public class PageConstants {

    public static String othersLabel = "others";

    public static boolean enabled = true;
}
