/*
 * Status of a coordination task, written back by the consumers.
 */
package kd.tdc.tdcs.common.constants.coordination;

/**
 * 协同任务状态：成功、失败
 */
public enum CoordTaskStatusEnum {
    SUCCESS, FALSE
}
