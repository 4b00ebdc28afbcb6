/*
 * Payload holding a registration time, wrapped as AdunionParameterDto data.
 */
package cn.lanlelin.adunion.data;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

public class AdunionParamDataDto extends BaseModel {
    public String registerTime;
}
