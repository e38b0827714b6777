/*
 * Stand-in for the host's status query interface.
 */
package kd.ebg.aqap.business.payment.atomic;

public interface IQueryPay {
}
