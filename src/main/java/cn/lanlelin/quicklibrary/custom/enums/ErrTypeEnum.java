/*
 * Gives each error kind a fixed code string, read through codeStr or getCodeStr.
 */
package cn.lanlelin.quicklibrary.custom.enums;

/**
 * Kinds of logged errors.
 */
public enum ErrTypeEnum {
    INFORMATION("information");

    public final String codeStr;

    ErrTypeEnum(String codeStr) {
        this.codeStr = codeStr;
    }

    public String getCodeStr() {
        return codeStr;
    }
}
