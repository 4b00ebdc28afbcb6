/*
 * Holds one shared Boolean constant that wraps true.
 */
package app.core3;

/**
 * @Description: 应用常量
 */
public final class AppConstants {

    public static final Boolean TRUE_VALUE = Boolean.TRUE;

}
