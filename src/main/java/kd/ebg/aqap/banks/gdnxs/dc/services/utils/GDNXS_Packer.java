/*
 * Builds the Head element that starts every request: the transaction code, the current local time
 * formatted by DateUtils, and the caller's journal number. AuthFlag Y is added only when needAuth
 * is true.
 */
package kd.ebg.aqap.banks.gdnxs.dc.services.utils;

import java.time.LocalDateTime;

import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

/**
 * 报文打包处理类
 */

public class GDNXS_Packer {

    public static Element buildHead(String tr_code, String req_no) {
        // This two-argument form never adds AuthFlag.
        return buildHead(tr_code, req_no, false);
    }

    public static Element buildHead(String tr_code, String req_no, boolean needAuth) {
        Element head = new Element("Head");
        JDomUtils.addChild(head, "TrsCode", tr_code);
        JDomUtils.addChild(head, "ERPTrsTimestamp", DateUtils.getFormatDate(LocalDateTime.now()));
        JDomUtils.addChild(head, "ERPJnlNo", req_no);
        if (needAuth) {
            JDomUtils.addChild(head, "AuthFlag", "Y");
        }
        return head;
    }


}
