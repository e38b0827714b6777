/*
 * The status query class that OtherPaymentImpl names for the host's later queries.
 */
package kd.ebg.aqap.banks.gdnxs.dc.services.payment.other;

import kd.ebg.aqap.business.payment.atomic.IQueryPay;

public class QryOtherPayImpl implements IQueryPay {
}
