/*
 * Stand-in for the host platform's base class of bill web API plug-ins: it adds nothing here.
 */
package kd.bos.bill;

public abstract class AbstractBillWebApiPlugin {
}
