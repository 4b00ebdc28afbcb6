/*
 * Adds nothing to IllustrateListVo; it gives the same fields a separate type name.
 */
package cn.mirelin.boxfun.data.model;

public class MachineListVo extends IllustrateListVo {
}
