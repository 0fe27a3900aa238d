/*
 * The expanded text of a notification.
 */
package unnamed;

public final class TextStyle {
    public CharSequence text;

    public TextStyle(byte kind) {
    }
}
