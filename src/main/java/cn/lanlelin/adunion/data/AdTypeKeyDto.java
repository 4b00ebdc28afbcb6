/*
 * Pairs an ad type number with its ad key and name.
 */
package cn.lanlelin.adunion.data;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

public class AdTypeKeyDto extends BaseModel {
    public int adType;
    public String adKey;
    public String adName;//标识名

}
