/*
 * Stand-in for the host's payment helpers: finds a payment by its bank detail sequence id and
 * records a state with its messages on one payment or on each of a list.
 */
package kd.ebg.aqap.business.payment.utils;

import java.util.List;

import kd.ebg.aqap.common.entity.biz.status.PaymentState;
import kd.ebg.aqap.common.model.PaymentInfo;

public class EBGBusinessUtils {

    public static PaymentInfo selectPaymentInfo(List<PaymentInfo> paymentInfos, String bankDetailSeqId) {
        for (PaymentInfo paymentInfo : paymentInfos) {
            if (paymentInfo.getBankDetailSeqId().equals(bankDetailSeqId)) {
                return paymentInfo;
            }
        }
        return null;
    }

    public static void setPaymentState(PaymentInfo paymentInfo, PaymentState state, String message,
            String bankCode, String bankMessage) {
        paymentInfo.setState(state, message, bankCode, bankMessage);
    }

    public static void setPaymentState(List<PaymentInfo> paymentInfos, PaymentState state, String message,
            String bankCode, String bankMessage) {
        for (PaymentInfo paymentInfo : paymentInfos) {
            setPaymentState(paymentInfo, state, message, bankCode, bankMessage);
        }
    }
}
