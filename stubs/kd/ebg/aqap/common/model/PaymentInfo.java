/*
 * Stand-in for the host's payment: what the payment classes read, and the state recorded on it.
 */
package kd.ebg.aqap.common.model;

import java.math.BigDecimal;

import kd.ebg.aqap.common.entity.biz.status.PaymentState;

public class PaymentInfo {

    private final String bankBatchSeqId;
    private final String bankDetailSeqId;
    private final String accNo;
    private final String incomeAccNo;
    private final String incomeAccName;
    private final BigDecimal amount;
    private final String incomeCnaps;
    private final String incomeBankName;
    private final String explanation;
    private final boolean sameBank;
    private PaymentState state;
    private String message;
    private String bankCode;
    private String bankMessage;

    public PaymentInfo(String bankBatchSeqId, String bankDetailSeqId, String accNo, String incomeAccNo,
            String incomeAccName, BigDecimal amount, String incomeCnaps, String incomeBankName,
            String explanation, boolean sameBank) {
        this.bankBatchSeqId = bankBatchSeqId;
        this.bankDetailSeqId = bankDetailSeqId;
        this.accNo = accNo;
        this.incomeAccNo = incomeAccNo;
        this.incomeAccName = incomeAccName;
        this.amount = amount;
        this.incomeCnaps = incomeCnaps;
        this.incomeBankName = incomeBankName;
        this.explanation = explanation;
        this.sameBank = sameBank;
    }

    public void setState(PaymentState state, String message, String bankCode, String bankMessage) {
        this.state = state;
        this.message = message;
        this.bankCode = bankCode;
        this.bankMessage = bankMessage;
    }

    public String getBankBatchSeqId() {
        return bankBatchSeqId;
    }

    public String getBankDetailSeqId() {
        return bankDetailSeqId;
    }

    public String getAccNo() {
        return accNo;
    }

    public String getIncomeAccNo() {
        return incomeAccNo;
    }

    public String getIncomeAccName() {
        return incomeAccName;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public String getIncomeCnaps() {
        return incomeCnaps;
    }

    public String getIncomeBankName() {
        return incomeBankName;
    }

    public String getExplanation() {
        return explanation;
    }

    public boolean is2SameBank() {
        return sameBank;
    }

    public PaymentState getState() {
        return state;
    }

    public String getMessage() {
        return message;
    }

    public String getBankCode() {
        return bankCode;
    }

    public String getBankMessage() {
        return bankMessage;
    }
}
