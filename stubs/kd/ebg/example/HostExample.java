/*
 * Plays the host's part, as a stand-in for the payment platform: loads bank.properties and
 * payments.csv from a folder (default stubs/sample), hands each payment class the payments it
 * matches, prints its request, and where the folder holds <business code>.xml, parses that reply
 * and prints each payment's state.
 */
package kd.ebg.example;

import java.io.Reader;
import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.stream.Collectors;

import kd.ebg.aqap.banks.gdnxs.dc.services.payment.other.OtherPaymentImpl;
import kd.ebg.aqap.banks.gdnxs.dc.services.payment.same.SamePaymentImpl;
import kd.ebg.aqap.business.payment.atomic.IPay;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;

public class HostExample {

    public static void main(String[] args) throws Exception {
        Path folder = Paths.get(args.length > 0 ? args[0] : "stubs/sample");
        Properties bank = new Properties();
        try (Reader reader = Files.newBufferedReader(folder.resolve("bank.properties"))) {
            bank.load(reader);
        }
        RequestContextUtils.set(bank.getProperty("charset", "UTF-8"), bank);

        List<PaymentInfo> payments = new ArrayList<>();
        for (String line : Files.readAllLines(folder.resolve("payments.csv"))) {
            String[] f = line.split(",", -1);
            if (f.length == 10) {
                payments.add(new PaymentInfo(f[0], f[1], f[2], f[3], f[4], new BigDecimal(f[5]), f[6], f[7],
                        f[8], Boolean.parseBoolean(f[9])));
            }
        }

        for (IPay pay : new IPay[] {new SamePaymentImpl(), new OtherPaymentImpl()}) {
            List<PaymentInfo> matched = payments.stream().filter(pay::match).collect(Collectors.toList());
            if (matched.isEmpty()) {
                continue;
            }
            BankPayRequest request = new BankPayRequest(matched);
            ConnectionFactory factory = new ConnectionFactory();
            pay.configFactory(factory);
            System.out.println("== " + pay.getBizCode() + ", batch size " + pay.getBatchSize() + ", query "
                    + pay.defaultQueryClass().getSimpleName() + "\nURI " + factory.getUri());
            System.out.println(pay.pack(request));

            Path reply = folder.resolve(pay.getBizCode() + ".xml");
            if (Files.exists(reply)) {
                String xml = new String(Files.readAllBytes(reply), Charset.forName(RequestContextUtils.getCharset()));
                for (PaymentInfo p : pay.parse(request, xml).getPaymentInfos()) {
                    System.out.println(p.getBankDetailSeqId() + " " + p.getState() + " " + p.getMessage() + " "
                            + p.getBankCode() + " " + p.getBankMessage());
                }
            }
        }
    }
}
