// Stand-in for the device framework: the @IntDef annotation.
package android.annotation;

public @interface IntDef {
    String[] prefix() default {};

    int[] value() default {};
}
