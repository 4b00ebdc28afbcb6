/*
 * Wraps a request as two parts, a data payload and a pageQueryReq paging block, and turns the
 * wrapper into a JSON string through JsonUtils. The constructors fill either part or both. Static
 * helpers build JSON for an empty wrapper, a bare ParamDataDto, a Map or a page request.
 */
package cn.mirelin.boxfun.data.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

import app.util2.JsonUtils;

import java.util.Map;

/**
 * 请求参数
 */
public class ParameterDto extends BaseModel {
    /**
     * Typed as Object, though every constructor here stores a ParamDataDto in it.
     */
    public Object data;
    public PageBean pageQueryReq;

    public ParameterDto() {
    }

    public ParameterDto(ParamDataDto data) {
        super();
        this.data = data;
    }

    public ParameterDto(PageBean pageQueryReq) {
        super();
        this.pageQueryReq = pageQueryReq;
    }

    public ParameterDto(ParamDataDto data, PageBean pageQueryReq) {
        super();
        this.data = data;
        this.pageQueryReq = pageQueryReq;
    }

    public static ParameterDto getParamDto() {
        return new ParameterDto();
    }

    public static String getParamString() {
        return JsonUtils.toJson(getParamDto(), ParameterDto.class);
    }

    public static String getParamString(ParameterDto dto) {
        return JsonUtils.toJson(dto, ParameterDto.class);
    }

    public static String getMapString(Map dto) {
        return JsonUtils.toJson(dto, Map.class);
    }

    /**
     * Returns the literal "{}" directly, without calling JsonUtils at all.
     */
    public static String getParamEmptyString() {
        return "{}";
    }

    public static String getDataString(ParamDataDto dto) {
        return JsonUtils.toJson(dto, ParamDataDto.class);
    }

    /**
     * @param paramPage 需要访问的页码
     * @return Paramter的json格式
     * @descript 创建分页请求的数据
     */
    public static String getPageParam(int paramPage) {
        ParameterDto pd = new ParameterDto();
        PageBean p = new PageBean();
        p.page = paramPage;
        // The page size is fixed at 10, so getPageParam(3) asks for page 3 with 10 items per page.
        p.pageSize = 10;
        pd.pageQueryReq = p;
        return JsonUtils.toJson(pd, ParameterDto.class);
    }

    @NonNull
    @Override
    public String toString() {
        // Falls back to "{}" when serialization throws and also when it returns null or empty, so
        // this never returns null, matching @NonNull.
        String s = "{}";
        try {
            s = JsonUtils.toJson(this, ParameterDto.class);
            if (TextUtils.isEmpty(s)) {
                s = "{}";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }

}
