package cn.lanlelin.quicklibrary.custom.bean;

import java.io.Serializable;

/**
 * Base of the app's models, events and tables: Serializable, so models travel in Intents and
 * Bundles. It adds no fields, so none show up in the JSON built from a model.
 */
public class BaseModel implements Serializable {
}
