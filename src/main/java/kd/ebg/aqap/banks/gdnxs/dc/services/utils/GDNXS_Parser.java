/*
 * Reads the common part of every reply: the Head's ReturnCode and ReturnMsg as the response code
 * and message.
 */
package kd.ebg.aqap.banks.gdnxs.dc.services.utils;

import kd.ebg.egf.common.framework.bank.info.BankResponse;

import org.jdom2.Element;

public class GDNXS_Parser {

    public static BankResponse parserCommonInfo(Element root) {
        Element head = root.getChild("Head");
        return new BankResponse(head.getChildText("ReturnCode"), head.getChildText("ReturnMsg"));
    }
}
