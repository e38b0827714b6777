/*
 * Stand-in for the host's connection factory: holds the URI a payment class sets.
 */
package kd.ebg.egf.common.framework.communication;

public class ConnectionFactory {

    private String uri;

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }
}
