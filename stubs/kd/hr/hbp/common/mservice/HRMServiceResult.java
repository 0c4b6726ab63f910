/*
 * Stand-in for the host HR platform's micro-service result.
 */
package kd.hr.hbp.common.mservice;

public class HRMServiceResult {

    private final boolean success;
    private HRMServiceResult(boolean success) { this.success = success; }
    public static HRMServiceResult success() { return new HRMServiceResult(true); }

    @Override
    public String toString() { return "HRMServiceResult{success=" + success + '}'; }
}
