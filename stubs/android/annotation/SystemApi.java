// Stand-in for the device framework: the @SystemApi annotation.
package android.annotation;

public @interface SystemApi {
}
