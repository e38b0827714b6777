/*
 * The status query class that SamePaymentImpl names for the host's later queries.
 */
package kd.ebg.aqap.banks.gdnxs.dc.services.payment.same;

import kd.ebg.aqap.business.payment.atomic.IQueryPay;

public class QrySamePayImpl implements IQueryPay {
}
