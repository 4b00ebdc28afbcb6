package cn.mirelin.boxfun.data.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

import java.util.List;

/**
 * One page of a paged answer. Only the items of the page are kept.
 */
public class PageResponseModel<T> extends BaseModel {
    /**
     * 当前页数据
     */
    public List<T> list;

    /**
     * Returns the stored list itself, which may be null when the answer has no list.
     */
    public List<T> getList() {
        return list;
    }
}
