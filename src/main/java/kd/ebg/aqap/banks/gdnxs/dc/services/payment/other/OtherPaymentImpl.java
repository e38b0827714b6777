/*
 * Builds and reads the bank's cross-bank transfer messages for payments that match routes here,
 * those not flagged as same-bank. pack turns every PaymentInfo of a request into one Map entry
 * under Message/Body/List, under a Head built by GDNXS_Packer. parse reads the reply, finds each
 * returned Map's payment by ListNo and sets its state. configFactory sets the endpoint path, and
 * defaultQueryClass names QryOtherPayImpl as the class for later status queries.
 */
package kd.ebg.aqap.banks.gdnxs.dc.services.payment.other;

import java.util.List;

import kd.ebg.aqap.banks.gdnxs.dc.BankBusinessConfig;
import kd.ebg.aqap.banks.gdnxs.dc.services.utils.GDNXS_Packer;
import kd.ebg.aqap.banks.gdnxs.dc.services.utils.GDNXS_Parser;
import kd.ebg.aqap.business.payment.atomic.AbstractPayImpl;
import kd.ebg.aqap.business.payment.atomic.IPay;
import kd.ebg.aqap.business.payment.atomic.IQueryPay;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.aqap.business.payment.utils.EBGBusinessUtils;
import kd.ebg.aqap.common.entity.biz.status.PaymentState;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

public class OtherPaymentImpl extends AbstractPayImpl implements IPay {

    private static final String TRANCODE = "B2ECrossBankTransfer";

    /**
     * Reports 50 as this payment type's batch size.
     */
    public int getBatchSize() {
        return 50;
    }

    public Class<? extends IQueryPay> defaultQueryClass() {
        return QryOtherPayImpl.class;
    }

    @Override
    public String pack(BankPayRequest bankPayRequest) {
        List<PaymentInfo> paymentInfos = bankPayRequest.getPaymentInfos();
        // The first payment supplies the batch sequence id for the Head, so the list must not be
        // empty; an empty list throws IndexOutOfBoundsException here.
        PaymentInfo paymentInfo = paymentInfos.get(0);
        Element ebank_root = new Element("Message");
        JDomUtils.addChild(ebank_root, GDNXS_Packer.buildHead(TRANCODE,
                paymentInfo.getBankBatchSeqId(), BankBusinessConfig.isPaymentByAuthorized()));
        Element body = JDomUtils.addChild(ebank_root, "Body");
        Element listElement = JDomUtils.addChild(body, "List");
        // Each payment becomes one Map keyed by its bank detail sequence id in ListNo; parse
        // passes the ListNo sent back to selectPaymentInfo to find the payment again.
        for (int i = 0; i < paymentInfos.size(); i++) {
            Element mapElement = JDomUtils.addChild(listElement, "Map");
            JDomUtils.addChild(mapElement, "ListNo", paymentInfos.get(i).getBankDetailSeqId());
            JDomUtils.addChild(mapElement, "PayerAcNo", paymentInfos.get(i).getAccNo());
            JDomUtils.addChild(mapElement, "PayeeAcNo", paymentInfos.get(i).getIncomeAccNo());
            JDomUtils.addChild(mapElement, "PayeeAcName", paymentInfos.get(i).getIncomeAccName());
            // A null amount throws NullPointerException here.
            JDomUtils.addChild(mapElement, "Amount", paymentInfos.get(i).getAmount().toString());
            // The payee's CNAPS code goes in UnionDeptId and the payee bank name in PayeeBankName;
            // the same-bank message sends neither.
            JDomUtils.addChild(mapElement, "UnionDeptId", paymentInfos.get(i).getIncomeCnaps());
            JDomUtils.addChild(mapElement, "PayeeBankName", paymentInfos.get(i).getIncomeBankName());
            // Remark and AttachInfo both carry the same explanation text.
            JDomUtils.addChild(mapElement, "Remark", paymentInfos.get(i).getExplanation());
            JDomUtils.addChild(mapElement, "AttachInfo", paymentInfos.get(i).getExplanation());
        }
        // The request charset is used here and again by parse to read the reply.
        return JDomUtils.root2String(ebank_root, RequestContextUtils.getCharset());
    }

    @Override
    public EBBankPayResponse parse(BankPayRequest bankPayRequest, String responseXml) {
        List<PaymentInfo> paymentInfos = bankPayRequest.getPaymentInfos();
        String encoding = RequestContextUtils.getCharset();
        Element bank_root = JDomUtils.string2Root(responseXml, encoding);
        Element body = bank_root.getChild("Body");

        BankResponse headRsp = GDNXS_Parser.parserCommonInfo(bank_root);

        String bankStatus = headRsp.getResponseCode();
        // Only a head code of 000000 leads to per-detail handling; any other code marks every
        // payment in the request UNKNOWN, with the head message as the detail message.
        if ("000000".equals(bankStatus)) {
            Element lists = body.getChild("List");
            List<Element> list = lists.getChildren("Map");
            for (Element map : list) {
                String ReturnCode = map.getChildText("ReturnCode");
                String returnMsg = map.getChildText("ReturnMsg");
                String ListNo = map.getChildText("ListNo");
                PaymentInfo info = EBGBusinessUtils.selectPaymentInfo(paymentInfos, ListNo);
                // A detail with ReturnCode 000000 becomes SUBMITED; any other code, or a missing
                // ReturnCode element (getChildText gives null), leaves it UNKNOWN rather than
                // failed. Both branches also record the head code and head message.
                if ("000000".equals(ReturnCode)) {
                    EBGBusinessUtils.setPaymentState(info, PaymentState.SUBMITED, returnMsg, bankStatus, headRsp.getResponseMessage());
                } else {
                    EBGBusinessUtils.setPaymentState(info, PaymentState.UNKNOWN, returnMsg, bankStatus, headRsp.getResponseMessage());
                }
            }
        } else {
            EBGBusinessUtils.setPaymentState(paymentInfos, PaymentState.UNKNOWN, headRsp.getResponseMessage(), bankStatus, headRsp.getResponseMessage());
        }
        // The response wraps the request's own payment list, the same objects passed to
        // setPaymentState above.
        return new EBBankPayResponse(paymentInfos);
    }


    @Override
    public String getDeveloper() {
        return null;
    }

    @Override
    public String getBizCode() {
        // The business code is the same transaction code written into the Head and the URI.
        return TRANCODE;
    }

    @Override
    public String getBizDesc() {
        return null;
    }

    @Override
    public boolean match(PaymentInfo paymentInfo) {
        // Takes every payment not flagged as same-bank; SamePaymentImpl takes the flagged ones, so
        // each payment matches exactly one of the two.
        return !paymentInfo.is2SameBank();
    }

    public void configFactory(ConnectionFactory factory) {
        StringBuilder sb = new StringBuilder();
        // Yields a path such as /eweb/B2ECrossBankTransfer.do?userPassword=<bank
        // parameter>&SIGDATA=0, with the userPassword bank parameter appended as read.
        sb.append("/eweb/").append(TRANCODE).append(".do?")
                .append("userPassword=").append(RequestContextUtils.getParameter().getBankParameter("userPassword")).append("&SIGDATA=0");
        factory.setUri(sb.toString());
    }
}
