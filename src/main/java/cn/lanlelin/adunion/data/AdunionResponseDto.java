/*
 * Generic response wrapper: status code and message pairs, a payload of type T, and paging counts.
 */
package cn.lanlelin.adunion.data;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

public class AdunionResponseDto<T> extends BaseModel {
    public int code;
    public T data;
    public String msg;
    public int res_code;
    public String res_msg;//	取回信息
    public int pageSize;//	每页大小
    public int page;//	页数
    public int countSize;//	总条数


}
