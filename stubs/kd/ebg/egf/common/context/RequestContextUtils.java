/*
 * Stand-in for the host's request context: the charset and bank parameters that the host sets
 * before it calls a payment class.
 */
package kd.ebg.egf.common.context;

import java.util.Properties;

public class RequestContextUtils {

    private static String charset = "UTF-8";
    private static Parameter parameter = new Parameter(new Properties());

    public static void set(String charset, Properties bankParameters) {
        RequestContextUtils.charset = charset;
        RequestContextUtils.parameter = new Parameter(bankParameters);
    }

    public static String getCharset() {
        return charset;
    }

    public static Parameter getParameter() {
        return parameter;
    }

    public static class Parameter {

        private final Properties bankParameters;

        Parameter(Properties bankParameters) {
            this.bankParameters = bankParameters;
        }

        public String getBankParameter(String name) {
            return bankParameters.getProperty(name);
        }
    }
}
