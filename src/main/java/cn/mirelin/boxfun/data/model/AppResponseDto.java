/*
 * Generic response wrapper: status code and message fields, paging numbers and a payload of type
 * T.
 */
package cn.mirelin.boxfun.data.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

public class AppResponseDto<T> extends BaseModel {

    // 以下为网络返回标准字段
    public int res_code;
    public String res_msg;
    public int code;
    public String msg;
    public int countSize;
    public int page;
    public int pageSize;
    public T data;
}
