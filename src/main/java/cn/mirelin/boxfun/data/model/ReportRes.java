/*
 * Task report response; hasComplete() treats only isComplete == 1 as done, so 0 or any other code
 * counts as not complete.
 */
package cn.mirelin.boxfun.data.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

public class ReportRes extends BaseModel {
    /**
     * 是否完成任务：1 表示已完成
     */
    public int isComplete;


    public int getIsComplete() {
        return isComplete;
    }

    public boolean hasComplete(){
        return isComplete==1;
    }

    public void setIsComplete(int isComplete) {
        this.isComplete = isComplete;
    }

}
