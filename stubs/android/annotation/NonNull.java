// Stand-in for the device framework: the @NonNull annotation.
package android.annotation;

public @interface NonNull {
}
