/*
 * Builds and reads the bank's in-bank transfer messages for payments flagged as same-bank. pack
 * writes one Map per PaymentInfo under Message/Body/List with a Head from GDNXS_Packer. parse
 * matches each returned Map to its payment by ListNo and sets its state. It mirrors the cross-bank
 * class but sends no payee bank fields and reports a batch size of 0. QrySamePayImpl is named as
 * its query class.
 */
package kd.ebg.aqap.banks.gdnxs.dc.services.payment.same;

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

public class SamePaymentImpl extends AbstractPayImpl implements IPay {

    private static final String TRANCODE = "B2EBankInnerTransfer";

    public int getBatchSize() {
        // Reports 0 as the batch size, unlike the 50 of the cross-bank class.
        return 0;
    }

    public Class<? extends IQueryPay> defaultQueryClass() {
        return QrySamePayImpl.class;
    }

    @Override
    public String pack(BankPayRequest bankPayRequest) {
        List<PaymentInfo> paymentInfos = bankPayRequest.getPaymentInfos();
        // The first payment's batch sequence id goes into the Head, so an empty payment list
        // throws IndexOutOfBoundsException here.
        PaymentInfo paymentInfo = paymentInfos.get(0);
        Element ebank_root = new Element("Message");
        JDomUtils.addChild(ebank_root, GDNXS_Packer.buildHead(TRANCODE,
                paymentInfo.getBankBatchSeqId(), BankBusinessConfig.isPaymentByAuthorized()));
        Element body = JDomUtils.addChild(ebank_root, "Body");
        Element listElement = JDomUtils.addChild(body, "List");
        for (int i = 0; i < paymentInfos.size(); i++) {
            Element mapElement = JDomUtils.addChild(listElement, "Map");

            // ListNo carries the bank detail sequence id, which parse uses to find the payment
            // from each returned Map.
            JDomUtils.addChild(mapElement, "ListNo", paymentInfos.get(i).getBankDetailSeqId());
            JDomUtils.addChild(mapElement, "PayerAcNo", paymentInfos.get(i).getAccNo());
            JDomUtils.addChild(mapElement, "PayeeAcNo", paymentInfos.get(i).getIncomeAccNo());
            JDomUtils.addChild(mapElement, "PayeeAcName", paymentInfos.get(i).getIncomeAccName());
            JDomUtils.addChild(mapElement, "Amount", paymentInfos.get(i).getAmount().toString());
            // Only Remark carries the explanation here; no payee bank, CNAPS or AttachInfo field
            // is sent.
            JDomUtils.addChild(mapElement, "Remark", paymentInfos.get(i).getExplanation());
        }
        // Serialized with the request charset, the same one parse uses to read the reply.
        return JDomUtils.root2String(ebank_root, RequestContextUtils.getCharset());
    }

    @Override
    public EBBankPayResponse parse(BankPayRequest bankPayRequest, String responseXml) {
        List<PaymentInfo> paymentInfos = bankPayRequest.getPaymentInfos();
        String encoding = RequestContextUtils.getCharset();
        Element bank_root = JDomUtils.string2Root(responseXml, encoding);
        Element body = bank_root.getChild("Body");

        // The head code and message are read by parserCommonInfo from the whole root.
        BankResponse headRsp = GDNXS_Parser.parserCommonInfo(bank_root);

        String bankStatus = headRsp.getResponseCode();
        // Any head code other than 000000 sends all payments in the request to UNKNOWN with the
        // head message; only on 000000 are the per-detail Maps read.
        if ("000000".equals(bankStatus)) {
            Element lists = body.getChild("List");
            List<Element> list = lists.getChildren("Map");
            for (Element map : list) {
                String ReturnCode = map.getChildText("ReturnCode");
                String returnMsg = map.getChildText("ReturnMsg");
                String ListNo = map.getChildText("ListNo");
                PaymentInfo info = EBGBusinessUtils.selectPaymentInfo(paymentInfos, ListNo);
                // ReturnCode 000000 gives SUBMITED; any other code, or a missing element whose
                // text is null, gives UNKNOWN. Both branches keep the head code and message.
                if ("000000".equals(ReturnCode)) {
                    EBGBusinessUtils.setPaymentState(info, PaymentState.SUBMITED, returnMsg, bankStatus, headRsp.getResponseMessage());
                } else {
                    EBGBusinessUtils.setPaymentState(info, PaymentState.UNKNOWN, returnMsg, bankStatus, headRsp.getResponseMessage());
                }
            }
        } else {
            EBGBusinessUtils.setPaymentState(paymentInfos, PaymentState.UNKNOWN, headRsp.getResponseMessage(), bankStatus, headRsp.getResponseMessage());
        }
        // The response wraps the request's own list, whose payments were passed to setPaymentState
        // above.
        return new EBBankPayResponse(paymentInfos);
    }


    @Override
    public String getDeveloper() {
        return null;
    }

    @Override
    public String getBizCode() {
        return TRANCODE;
    }

    @Override
    public String getBizDesc() {
        return null;
    }

    @Override
    public boolean match(PaymentInfo paymentInfo) {
        // Takes only payments flagged as same-bank, the complement of the cross-bank class's
        // match.
        return paymentInfo.is2SameBank();
    }

    @Override
    public void configFactory(ConnectionFactory factory) {
        StringBuilder sb = new StringBuilder();
        // Produces /eweb/B2EBankInnerTransfer.do?userPassword=<bank parameter>&SIGDATA=0 as the
        // request URI.
        sb.append("/eweb/").append(TRANCODE).append(".do?")
                .append("userPassword=").append(RequestContextUtils.getParameter().getBankParameter("userPassword")).append("&SIGDATA=0");

        factory.setUri(sb.toString());
    }
}
