// Stand-in for the device framework: a template that matches a set of networks.
package android.net;

import java.util.Objects;

public class NetworkTemplate {
    private final String mSubscriberId;

    private NetworkTemplate(String subscriberId) {
        mSubscriberId = subscriberId;
    }

    /** Matches all mobile networks of the subscriber. */
    public static NetworkTemplate buildTemplateMobileAll(String subscriberId) {
        return new NetworkTemplate(subscriberId);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NetworkTemplate
                && Objects.equals(((NetworkTemplate) o).mSubscriberId, mSubscriberId);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(mSubscriberId);
    }

    @Override
    public String toString() {
        return "NetworkTemplate{MOBILE subscriberId=" + mSubscriberId + "}";
    }
}
