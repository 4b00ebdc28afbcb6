package cn.lanlelin.draw.model;

import cn.lanlelin.quicklibrary.custom.bean.BaseModel;

/**
 * Immutable holder for one prize page indicator. index is fixed at construction.
 */
public class PrizeIndicatorModel extends BaseModel {

    /**
     * Page number of the indicator; LuckyDrawFragment counts it from 1.
     */
    public final int index;

    public PrizeIndicatorModel(final int index) {
        this.index = index;
    }
}
