/*
 * Collects every optional field that any request body may need into one flat class, so one
 * instance can serve many different calls. ParameterDto carries an instance as its data and turns
 * it into JSON through JsonUtils. Callers set only the fields their request uses and leave the
 * rest unset. Numeric fields are Integer rather than int, so an unset value stays null instead of
 * becoming 0.
 */
package cn.mirelin.boxfun.data.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

/**
 * 请求参数
 */
public class ParamDataDto extends BaseModel {
    /**
     * telephone
     */
    public String telephone;
    /**
     * 验证码
     */
    public String code;
    /**
     * 手机号码
     */
    public String phoneNum;
    /**
     * 邀请码
     */
    public String inviteCode;
    /**
     * smsCode
     */
    public String smsCode;
    /**
     * nickname
     */
    public String nickname;
    /**
     * 搜索关键字 id
     */
    public String searchKeywordId;
    /**
     * 页面名称
     */
    public String pageName;

    /**
     * 搜索关键字
     */
    public String searchKeyword;
    /**
     * QQ
     */
    public String qq;

    /**
     * id 标识
     */
    public Integer id;
    /**
     * 直绑模式
     */
    public Integer isDirectBind;
    /**
     * The id half of this pair is a String and the type half is an Integer, and neither is filled
     * from the other.
     */
    public String posyInfoId;
    public Integer posyType;

    /**
     * A general type code kept apart from videoType, posyType, taskType and signType; setting one
     * leaves the others null.
     */
    public Integer type;

    public Integer videoType;

    /**
     * 客户端 IP
     */
    public String clientIp;

    public String flashToken;

    /**
     * 分享来源
     */
    public String shareSource;

    public Integer thirdPlatId;

    /**
     * 签到类型
     */
    public Integer signType;

    /**
     * 签到天数
     */
    public Integer signDay;

    /**
     * 任务 id
     */
    public String taskId;

    /**
     * Independent of taskId; both are plain Strings and can be set together or alone.
     */
    public String taskCompleteId;

    /**
     * 获取设备信息 - 品牌
     */
    public String phoneType;
    /**
     * 获取设备信息 - mac地址
     */
    public String macAddress;
    /**
     * 获取设备信息 - 语言
     */
    public String language;

    public String debrisCollectionId;

    public String debrisJoinId;

    /**
     * 分类 id
     */
    public String categoryId;

    /**
     * 状态
     */
    public Integer status;

    public String joinCollectionId;

    public Integer optType;

    public String objectId;

    /**
     * 排序
     */
    public Integer order;

    /**
     * 中奖记录的id
     */
    public Integer prizeLogId;

    /**
     * 参数
     */
    public String val;

    /**
     * 备注
     */
    public String remark;

    public String msg;

    public Integer taskType;

    public String content;

    public String images;

    public String detail;

    public Integer mark;

    /**
     * key
     */
    public String key;

    /**
     * name
     */
    public String name;
    /**
     * 明细
     */
    public String balanceJson;
    /**
     * 可用余额
     */
    public String availableBalance;
    /**
     * 商品id
     */
    public String goodsId;

    /**
     * 访问方式
     */
    public String accessWay;
    /**
     * 兑换id
     */
    public String exchangeId;

    public String rewardId;
}
