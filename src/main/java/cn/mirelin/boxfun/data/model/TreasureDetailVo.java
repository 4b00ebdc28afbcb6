package cn.mirelin.boxfun.data.model;

/**
 * Treasure details as the first details screen shows them: the fields of TreasureDetailV2Vo.
 */
public class TreasureDetailVo extends TreasureDetailV2Vo {
}
