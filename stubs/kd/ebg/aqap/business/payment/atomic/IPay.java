/*
 * Stand-in for the host's payment interface: what the host calls on each payment class.
 */
package kd.ebg.aqap.business.payment.atomic;

import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;

public interface IPay {

    String pack(BankPayRequest bankPayRequest);

    EBBankPayResponse parse(BankPayRequest bankPayRequest, String responseXml);

    boolean match(PaymentInfo paymentInfo);

    void configFactory(ConnectionFactory factory);

    String getBizCode();

    String getBizDesc();

    String getDeveloper();

    int getBatchSize();

    Class<? extends IQueryPay> defaultQueryClass();
}
