package listener;

/** The choice made in a picker dialog: the indexes of its first and second column. */
public interface OnPickListener {
    void onPick(int option1, int option2);
}
