// Stand-in for the device framework: a subscription's billing plan.
package android.telephony;

public final class SubscriptionPlan {
}
