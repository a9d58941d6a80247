// Stand-in for the device framework: an input event.
package android.view;

public abstract class InputEvent {
    InputEvent() {
    }
}
