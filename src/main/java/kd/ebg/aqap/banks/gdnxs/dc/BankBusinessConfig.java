/*
 * The bank's business settings, read from the bank parameters of the current request.
 * paymentByAuthorized true makes payment requests ask for authorisation; unset means false.
 */
package kd.ebg.aqap.banks.gdnxs.dc;

import kd.ebg.egf.common.context.RequestContextUtils;

public class BankBusinessConfig {

    public static boolean isPaymentByAuthorized() {
        return Boolean.parseBoolean(RequestContextUtils.getParameter().getBankParameter("paymentByAuthorized"));
    }
}
