package lib.business.app;

/**
 * The setting set the app runs with; AppApplication applies DEFAULT.
 */
public enum AppSetting {
    DEFAULT
}
