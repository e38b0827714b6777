/*
 * Runs both payment classes as the host does: match, configFactory, pack, and parse of a reply.
 */
package kd.ebg.aqap.banks.gdnxs.dc.services.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import kd.ebg.aqap.banks.gdnxs.dc.services.payment.other.OtherPaymentImpl;
import kd.ebg.aqap.banks.gdnxs.dc.services.payment.same.SamePaymentImpl;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.common.entity.biz.status.PaymentState;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;
import org.junit.Before;
import org.junit.Test;

/**
 * Each test gets a new instance, so the three payments start with no state and states set by one
 * test never reach another. All three share batch B1, so one request can hold both cross-bank
 * payments.
 */
public class PaymentImplTest {

    private final PaymentInfo cross1 = payment("D1", false);
    private final PaymentInfo cross2 = payment("D2", false);
    private final PaymentInfo same = payment("D3", true);

    @Before
    public void setUp() {
        // RequestContextUtils keeps its bank parameters in static fields, and
        // authorisationSettingAddsAuthFlag sets them to "true". Without this reset, test order
        // would decide whether AuthFlag appears, and the assertNull below could fail.
        context("false");
    }

    @Test
    public void crossBankRequest() {
        OtherPaymentImpl pay = new OtherPaymentImpl();
        assertTrue(pay.match(cross1));
        assertFalse(pay.match(same));
        ConnectionFactory factory = new ConnectionFactory();
        pay.configFactory(factory);
        // The password comes from the userPassword bank parameter ("pw", set in context);
        // SIGDATA=0 is expected as a fixed part of the URI.
        assertEquals("/eweb/B2ECrossBankTransfer.do?userPassword=pw&SIGDATA=0", factory.getUri());

        Element root = JDomUtils.string2Root(pay.pack(new BankPayRequest(Arrays.asList(cross1, cross2))), "UTF-8");
        Element head = root.getChild("Head");
        assertEquals("B2ECrossBankTransfer", head.getChildText("TrsCode"));
        // ERPJnlNo carries the batch id B1 that both payments share.
        assertEquals("B1", head.getChildText("ERPJnlNo"));
        // The timestamp uses the yyyyMMddHHmmss pattern, so only its 14-digit shape is checked;
        // checking the exact value would tie the test to the clock.
        assertTrue(head.getChildText("ERPTrsTimestamp").matches("\\d{14}"));
        // With paymentByAuthorized "false", the Head has no AuthFlag element at all, not even an
        // empty one.
        assertNull(head.getChild("AuthFlag"));
        List<Element> maps = root.getChild("Body").getChild("List").getChildren("Map");
        assertEquals(2, maps.size());
        assertEquals("D2", maps.get(1).getChildText("ListNo"));
        // This checks field order as well as values. The cross-bank Map adds UnionDeptId (from the
        // CNAPS code) and PayeeBankName, and writes the explanation twice, as Remark and
        // AttachInfo. The amount keeps its scale, so it reads 12.50.
        assertEquals("ListNo=D1|PayerAcNo=A1|PayeeAcNo=P1|PayeeAcName=Name D1|Amount=12.50|UnionDeptId=CNAPS1"
                + "|PayeeBankName=Payee Bank|Remark=Note D1|AttachInfo=Note D1", fields(maps.get(0)));
    }

    @Test
    public void crossBankReplySetsEachDetailState() {
        List<PaymentInfo> payments = Arrays.asList(cross1, cross2);
        // The reply lists D2 before D1, so this shows that detail Maps are matched by ListNo, not
        // by position. D1 (000000) becomes SUBMITED and D2 (E1) becomes UNKNOWN; each keeps its
        // own detail message.
        new OtherPaymentImpl().parse(new BankPayRequest(payments),
                reply("000000", "D2", "E1", "Closed", "D1", "000000", "Done"));
        assertState(cross1, PaymentState.SUBMITED, "Done");
        assertState(cross2, PaymentState.UNKNOWN, "Closed");
    }

    @Test
    public void crossBankReplyWithHeadFailureLeavesAllUnknown() {
        // A non-success Head code with no detail Maps leaves every payment UNKNOWN. Each takes the
        // Head code "E9" as bank code and the Head message "Head E9" as its message.
        new OtherPaymentImpl().parse(new BankPayRequest(Arrays.asList(cross1, cross2)), reply("E9"));
        assertEquals(PaymentState.UNKNOWN, cross1.getState());
        assertEquals("E9", cross2.getBankCode());
        assertEquals("Head E9", cross2.getMessage());
    }

    @Test
    public void inBankRequestAndReply() {
        SamePaymentImpl pay = new SamePaymentImpl();
        assertTrue(pay.match(same));
        assertFalse(pay.match(cross1));
        ConnectionFactory factory = new ConnectionFactory();
        pay.configFactory(factory);
        assertEquals("/eweb/B2EBankInnerTransfer.do?userPassword=pw&SIGDATA=0", factory.getUri());

        BankPayRequest request = new BankPayRequest(Arrays.asList(same));
        Element root = JDomUtils.string2Root(pay.pack(request), "UTF-8");
        assertEquals("B2EBankInnerTransfer", root.getChild("Head").getChildText("TrsCode"));
        // The in-bank Map has no UnionDeptId, PayeeBankName or AttachInfo, unlike the cross-bank
        // one.
        assertEquals("ListNo=D3|PayerAcNo=A1|PayeeAcNo=P1|PayeeAcName=Name D3|Amount=12.50|Remark=Note D3",
                fields(root.getChild("Body").getChild("List").getChild("Map")));

        pay.parse(request, reply("000000", "D3", "000000", "Done"));
        assertState(same, PaymentState.SUBMITED, "Done");
    }

    @Test
    public void authorisationSettingAddsAuthFlag() {
        // This value stays in the static context until the next setUp resets it.
        context("true");
        String xml = new SamePaymentImpl().pack(new BankPayRequest(Arrays.asList(same)));
        assertEquals("Y", JDomUtils.string2Root(xml, "UTF-8").getChild("Head").getChildText("AuthFlag"));
    }

    /**
     * The charset is always UTF-8, which matches the charset the tests use to parse the packed
     * XML.
     */
    private static void context(String authorized) {
        Properties bank = new Properties();
        bank.setProperty("userPassword", "pw");
        bank.setProperty("paymentByAuthorized", authorized);
        RequestContextUtils.set("UTF-8", bank);
    }

    /**
     * Only the id varies the name and note, so "D1" gives "Name D1" and "Note D1". Payer A1, payee
     * P1, CNAPS1 and 12.50 are the same for every payment.
     */
    private static PaymentInfo payment(String id, boolean sameBank) {
        return new PaymentInfo("B1", id, "A1", "P1", "Name " + id, new BigDecimal("12.50"), "CNAPS1",
                "Payee Bank", "Note " + id, sameBank);
    }

    private static String fields(Element map) {
        StringBuilder sb = new StringBuilder();
        // Children are joined in document order as name=text, separated by "|". For example, a Map
        // with ListNo D3 and PayerAcNo A1 gives "ListNo=D3|PayerAcNo=A1".
        for (Element field : map.getChildren()) {
            sb.append(sb.length() > 0 ? "|" : "").append(field.getName()).append("=").append(field.getText());
        }
        return sb.toString();
    }

    // A reply with the given head code, then one Map for each ListNo, ReturnCode, ReturnMsg triple.
    private static String reply(String headCode, String... details) {
        // The Head message is always "Head " followed by the code, which is what assertState
        // expects as the bank message. For example, reply("E9") gives ReturnMsg "Head E9" and an
        // empty List.
        StringBuilder sb = new StringBuilder("<Message><Head><ReturnCode>").append(headCode)
                .append("</ReturnCode><ReturnMsg>Head ").append(headCode).append("</ReturnMsg></Head><Body><List>");
        // details must come in groups of three; a leftover one or two would index past the end of
        // the array.
        for (int i = 0; i < details.length; i += 3) {
            sb.append("<Map><ListNo>").append(details[i]).append("</ListNo><ReturnCode>").append(details[i + 1])
                    .append("</ReturnCode><ReturnMsg>").append(details[i + 2]).append("</ReturnMsg></Map>");
        }
        return sb.append("</List></Body></Message>").toString();
    }

    private static void assertState(PaymentInfo payment, PaymentState state, String message) {
        assertEquals(state, payment.getState());
        assertEquals(message, payment.getMessage());
        // In these replies every payment takes its bank code and bank message from the Head,
        // whatever its own detail code is.
        assertEquals("000000", payment.getBankCode());
        assertEquals("Head 000000", payment.getBankMessage());
    }
}
