package click;

/**
 * The action of the sport-record calendar's today button, which that screen keeps hidden. Nothing
 * in the code says what a tap should do (the date picker's today button does nothing either), so
 * it does nothing.
 */
public class ClickAction {
    public static void perform() {
    }
}
