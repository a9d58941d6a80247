// Stand-in for the device framework: the @TestApi annotation.
package android.annotation;

public @interface TestApi {
}
