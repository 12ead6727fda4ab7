/*
 * Helpers for exercise display. They split a second count into minutes and seconds, map a numeric
 * sport type to a pair of Android resource IDs for its name and icon, and zero-pad a number to two
 * digits.
 */
package app.sport.mapping;

import com.mirodex.qdfitpro.R;

public class SportUtil {

    public static int[] toMinutesAndSeconds(int totalSeconds) {
        // Integer division truncates toward zero: 125 gives {2, 5}, and -65 gives {-1, -5}.
        int minutes = totalSeconds / 60;
        int seconds = totalSeconds % 60;
        return new int[]{minutes, seconds};
    }

    public static int[] getSportInfo(int sportType) {
        // Filled as {name string ID, drawable ID}. Codes 1 to 12 each have their own case, and
        // codes 1 and 10 share the dance icon.
        int[] info = new int[2];
        int nameResId;
        int iconResId;
        switch (sportType) {
            case 7:
                nameResId = R.string.sport_walk;
                iconResId = R.drawable.exercise_timeline_sport_ico_walk;
                break;
            case 5:
                nameResId = R.string.sport_run;
                iconResId = R.drawable.exercise_timeline_sport_ico_run;
                break;
            case 6:
                nameResId = R.string.sport_swim;
                iconResId = R.drawable.exercise_timeline_sport_ico_swim;
                break;
            case 11:
                nameResId = R.string.sport_basketball;
                iconResId = R.drawable.exercise_timeline_sport_ico_ball;
                break;
            case 1:
                nameResId = R.string.sport_breathe;
                iconResId = R.drawable.exercise_timeline_sport_ico_dance;
                break;
            case 9:
                nameResId = R.string.sport_yoga;
                iconResId = R.drawable.exercise_timeline_sport_ico_yoga;
                break;
            case 3:
                nameResId = R.string.sport_mountain;
                iconResId = R.drawable.exercise_timeline_sport_ico_climbing;
                break;
            case 2:
                nameResId = R.string.sport_cycling;
                iconResId = R.drawable.exercise_timeline_sport_ico_cycling;
                break;
            case 12:
                nameResId = R.string.sport_elliptical;
                iconResId = R.drawable.exercise_timeline_sport_ico_elliptical_machine;
                break;
            case 8:
                nameResId = R.string.sport_weight_lifting;
                iconResId = R.drawable.exercise_timeline_sport_ico_weightlifting;
                break;
            case 10:
                nameResId = R.string.sport_badminton;
                iconResId = R.drawable.exercise_timeline_sport_ico_dance;
                break;
            case 4:
                nameResId = R.string.sport_running_machine;
                iconResId = R.drawable.exercise_timeline_sport_ico_run_treadmill;
                break;
            default:
                // Any other code, such as 0 or 13, falls back to the breathe name with the walk
                // icon, so both slots are always filled.
                nameResId = R.string.sport_breathe;
                iconResId = R.drawable.exercise_timeline_sport_ico_walk;
                break;
        }
        info[0] = nameResId;
        info[1] = iconResId;
        return info;
    }

    public static String padTwoDigits(int value) {
        // Values above 9 print as they are; 7 gives "07" and 0 gives "00".
        return (value > 9) ? (value + "") : ("0" + value);
    }
}
