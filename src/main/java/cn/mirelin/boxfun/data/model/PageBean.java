/*
 * Paging request values: page number and page size as plain public ints.
 */
package cn.mirelin.boxfun.data.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

public class PageBean extends BaseModel {

    public int page;
    public int pageSize;
}
