/*
 * Holds an activity name and a phone number, plus a public time field with no accessors.
 */
package cn.lanlelin.collect.cards.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

public class SynthesisUserDto extends BaseModel {

    // 用户手机号
    private String accountName;

    private String activityName;

    public int time;


    public String getActivityName() {
        return activityName;
    }

    /**
     * Returns the accountName field; setPhone writes the same field.
     */
    public String getPhone() {
        return accountName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setPhone(String phone) {
        this.accountName = phone;
    }
}
