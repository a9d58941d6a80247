// Stand-in for the device framework: a data usage policy for the networks a template matches.
package android.net;

public class NetworkPolicy {
    public NetworkTemplate template;
    public long warningBytes;
    public long limitBytes;

    public NetworkPolicy(NetworkTemplate template, long warningBytes, long limitBytes) {
        this.template = template;
        this.warningBytes = warningBytes;
        this.limitBytes = limitBytes;
    }

    @Override
    public String toString() {
        return "NetworkPolicy{" + template + " warning=" + warningBytes + " limit=" + limitBytes + "}";
    }
}
