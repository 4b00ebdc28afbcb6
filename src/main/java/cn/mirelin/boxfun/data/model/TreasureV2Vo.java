package cn.mirelin.boxfun.data.model;

/**
 * One row of the treasure list, version 2: the fields of TreasureVo. The list expects the time
 * values in the form yyyy-MM-dd HH:mm:ss.
 */
public class TreasureV2Vo extends TreasureVo {
}
