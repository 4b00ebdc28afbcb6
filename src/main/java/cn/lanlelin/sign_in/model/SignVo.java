/*
 * Sign-in state bean pairing a today flag and current sign day with the list of SignListVo
 * entries; hasSignInToday reads isSign as true only when it equals 1.
 */
package cn.lanlelin.sign_in.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

import java.util.List;

/**
 * <p>描述：签到VO</p>
 */
public class SignVo extends BaseModel {

    public int isSign;
    public int signDay;
    public List<SignListVo> signListVoList;

    public int getIsSign() {
        return isSign;
    }

    public int getSignDay() {
        return signDay;
    }

    public List<SignListVo> getSignListVoList() {
        return signListVoList;
    }

    public boolean hasSignInToday() {
        return getIsSign() == 1;
    }


    public void setIsSign(int isSign) {
        this.isSign = isSign;
    }

    public void setSignDay(int signDay) {
        this.signDay = signDay;
    }

    public void setSignListVoList(List<SignListVo> signListVoList) {
        this.signListVoList = signListVoList;
    }
}
