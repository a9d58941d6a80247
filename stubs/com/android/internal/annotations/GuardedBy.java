// Stand-in for the device framework: the @GuardedBy annotation.
package com.android.internal.annotations;

public @interface GuardedBy {
    String value();
}
