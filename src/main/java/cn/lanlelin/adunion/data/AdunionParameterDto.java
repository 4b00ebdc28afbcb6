/*
 * Builds JSON request strings with JsonUtils from an AdunionParameterDto whose data field holds an
 * optional payload such as AdunionParamDataDto.
 */
package cn.lanlelin.adunion.data;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

import app.util2.JsonUtils;

import java.util.Map;

public class AdunionParameterDto extends BaseModel {

    public Object data;

    public static AdunionParameterDto getParamDto(){
        AdunionParameterDto dto=new AdunionParameterDto();
        return dto;
    }

    public static String getPageParam( int advertDynaLinkId) {
        AdunionParameterDto dto=new AdunionParameterDto();
        return JsonUtils.toJson(dto,AdunionParameterDto.class);
    }


    /**
     * Serializes a new dto whose data is null.
     */
    public static String getParamString(){
        return JsonUtils.toJson(AdunionParameterDto.getParamDto(),AdunionParameterDto.class);
    }

    public static String getParamString(AdunionParameterDto dto){
        return JsonUtils.toJson(dto,AdunionParameterDto.class);
    }

    public static String getDataString(AdunionParamDataDto dto){
        return JsonUtils.toJson(dto,AdunionParamDataDto.class);
    }

    /**
     * A literal empty object, produced without calling JsonUtils.
     */
    public static String getParamEmptyString(){
        return "{}";
    }

    public AdunionParameterDto() {

    }

    /**
     * Wraps the payload so it serializes under data.
     */
    public AdunionParameterDto(AdunionParamDataDto data) {
        this.data = data;
    }

    /**
     * Serializes a raw map with JsonUtils instead of a dto.
     */
    public static String getMapString(Map map) {
        return JsonUtils.toJson(map,Map.class);
    }

}
