/*
 * Turns a list of sport records into a RecyclerView list in which each run of records that share a
 * day of month is headed by a date title row. The constructor and setSports both call buildItems.
 * It flattens the records into items, a list of maps keyed by "type", "sport", "date" and "week",
 * and it fills dayFirstPositions, whose empty days fillDayGaps then covers by carrying indexes
 * forward. getItemViewType reads the stored type so that onCreateViewHolder picks the title or
 * sport layout. onBindViewHolder fills each row, choosing labels and values by sport type. Clicks
 * go to the optional OnItemClickListener along with the position and the items list.
 */
package cn.ralravik.activity.history_gps;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.util.StringFormatter;
import app.common.util.UnitConverter;
import app.sleep.DateUtil;
import app.sport.mapping.SportUtil;

import cn.ralravik.data.sql.entity.DevMixSport;

import com.mirodex.qdfitpro.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Adapter with two view holder kinds; items and dayFirstPositions are derived from sports and must
 * be rebuilt whenever sports changes.
 */
public class SportRecyclerAdapterType4 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    //存储显示项（数据项/分组标题项）
    ArrayList<Map<String, Object>> items;
    //按日索引的每天第一条运动记录的位置
    int[] dayFirstPositions = new int[31];
    private LayoutInflater inflater;
    /**
     * Source records in display order; buildItems walks them once, and only adjacent records with
     * the same day of month fall under one title.
     */
    List<DevMixSport> sports;
    /**
     * Used to resolve string resources and weekday names while building and binding rows.
     */
    Context context;

    /**
     * Builds the display items at once, so getItemCount and binding work from the first layout
     * pass; a null or empty list gives zero rows.
     */
    public SportRecyclerAdapterType4(LayoutInflater inflater, List<DevMixSport> sports, Context context) {
        this.inflater = inflater;
        this.sports = sports;
        this.context = context;
        buildItems();
    }

    /**
     * 构建显示项
     */
    private void buildItems() {
        //创建显示的列表
        items = new ArrayList<>();
        // Clears indexes left by an earlier build, since setSports reuses the same array.
        Arrays.fill(dayFirstPositions, 0);
        // Null or empty input leaves items empty and every day slot at 0.
        if (null == sports || sports.size() <= 0) {
            return;
        }
        //记录上一个项目所属的天
        //仅当表示天的day与之前不相等时才添加日期标题项
        int day = 0;
        // Counts records, not display rows, so the value stored for a day is the record's index in
        // sports; title rows add nothing to it.
        int position = 0;
        for (DevMixSport sport : sports) {
            // Day of month taken from the formatted start time, e.g. a record starting on the 7th
            // gives 7.
            int sportDay = Integer.parseInt(StringFormatter.formatTimestamp(sport.getStartTime(), "dd"));
            // Compares only against the immediately preceding record's day of month, not month or
            // year.
            if (day == sportDay) {
                //添加数据项
                Map<String, Object> dataItem = new HashMap<>();
                // The type is stored as the enum ordinal so getItemViewType can hand it back
                // directly as an int.
                dataItem.put("type", ViewType.COMMON.ordinal());
                dataItem.put("sport", sport);
                items.add(dataItem);
            } else {
                //添加标题项
                Map<String, Object> titleItem = new HashMap<>();
                // A title row carries only display strings and has no "sport" entry, so code
                // reading "sport" must check the type first.
                titleItem.put("type", ViewType.TITLE.ordinal());
                titleItem.put("date", StringFormatter.formatTimestamp(sport.getStartTime(), "yyyy-MM-dd"));
                titleItem.put("week", DateUtil.getWeekDay(context, new Date(sport.getStartTime())));
                items.add(titleItem);
                Map<String, Object> dataItem = new HashMap<>();
                // The record that opens a day is marked FIRST; it binds exactly like COMMON.
                dataItem.put("type", ViewType.FIRST.ordinal());
                dataItem.put("sport", sport);
                items.add(dataItem);
                // Slot day-1 gets the record index; e.g. records on days 3, 3, 5 give slot 2 = 0
                // and slot 4 = 2, with items title, FIRST, COMMON, title, FIRST.
                dayFirstPositions[Integer.parseInt(StringFormatter.formatTimestamp(sport.getStartTime(), "dd")) - 1] = position;
            }
            // Set after both branches so the next record is compared with this one's day.
            day = Integer.parseInt(StringFormatter.formatTimestamp(sport.getStartTime(), "dd"));
            position++;
        }
        // Runs once all records are placed, so gaps are filled from the final values.
        fillDayGaps();
    }

    //没有记录的天沿用前一个有记录的天的位置
    private int fillDayGaps() {
        // Index carried forward; it starts at 0, so days before the first filled slot map to 0.
        int lastday = 0;
        for (int i = 0; i < dayFirstPositions.length; i++) {
            // A stored 0 counts as no record, which includes the slot of the record at index 0; it
            // then takes the carried value. With days 3, 3, 5 this gives slots 0 to 3 = 0 and
            // slots 4 to 30 = 2.
            if (dayFirstPositions[i] == 0) {
                dayFirstPositions[i] = lastday;
            } else {
                lastday = dayFirstPositions[i];
            }
        }
        return 0;
    }

    /**
     * Replaces the records, rebuilds items and day indexes, and only then notifies, because the
     * RecyclerView re-reads getItemCount and rebinds after the notify.
     */
    public void setSports(List<DevMixSport> sports) {
        this.sports = sports;
        buildItems();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Title rows take their text from the "week" and "date" entries set in buildItems.
        if (holder instanceof TitleViewHolder) {
            // The divider line is hidden only on the topmost row.
            if (position == 0) {
                ((TitleViewHolder) holder).getLineView().setVisibility(View.GONE);
            } else {
                ((TitleViewHolder) holder).getLineView().setVisibility(View.VISIBLE);
            }
            ((TitleViewHolder) holder).getWeekView().setText(items.get(position).get("week").toString());
            ((TitleViewHolder) holder).getDateView().setText(items.get(position).get("date").toString());
        } else {
            // Any non-title row is FIRST or COMMON, and both hold the record under "sport".
            DevMixSport sport = (DevMixSport) items.get(position).get("sport");
            int sportType = sport.getSportType();
            // mm[0] is used as a string resource id for the sport name shown after the start time.
            int[] mm = SportUtil.getSportInfo(sportType);

            ((SportViewHolder) holder).getSportTypeLabel().setText(StringFormatter.formatTimestamp(sport.getStartTime(), "HH:mm") + " " + context.getString(mm[0]));
            ((SportViewHolder) holder).getSportIcon().setImageResource(getSportIcon(sportType));

            // Total time is read as seconds and split into h:m:s, e.g. 3725 gives 01:02:05; hours
            // are not wrapped, so 90000 gives 25:00:00.
            int secondTemp = sport.getTotalTime() % 60;
            int minuteTemp = sport.getTotalTime() / 60 % 60;
            int hourTemp = sport.getTotalTime() / 3600;
            String time = String.format("%02d:%02d:%02d", hourTemp, minuteTemp, secondTemp);
            // Each sport type fills the four label/value pairs in its own order. Calories use
            // integer division by 1000, so 123456 shows as 123, and speed is divided by 100 before
            // pace formatting. Types not listed leave whatever text the recycled view already
            // shows.
            switch (sportType) {
                case 4:
                    ((SportViewHolder) holder).getLabelOne().setText(context.getString(R.string.Comment_Time));
                    ((SportViewHolder) holder).getLabelTwo().setText(context.getString(R.string.Comment_Distance));
                    ((SportViewHolder) holder).getLabelThree().setText(context.getString(R.string.Comment_Calories));
                    ((SportViewHolder) holder).getLabelFour().setText(context.getString(R.string.average_heart_rate));
                    ((SportViewHolder) holder).getValueOne().setText(time);
                    ((SportViewHolder) holder).getValueTwo().setText(StringFormatter.formatTwoDecimals(UnitConverter.metersToFeet(sport.getDistance())) + " " + UnitConverter.getSportDistanceUnit());
                    ((SportViewHolder) holder).getValueThree().setText(String.format("%d ", sport.getCalories() / 1000) + context.getString(R.string.Comment_KCAL));
                    ((SportViewHolder) holder).getValueFour().setText(sport.getAvgBmp() + " bpm");
                    break;
                case 5:
                    ((SportViewHolder) holder).getLabelOne().setText(context.getString(R.string.Comment_Distance));
                    ((SportViewHolder) holder).getLabelTwo().setText(context.getString(R.string.Comment_Avepace));
                    ((SportViewHolder) holder).getLabelThree().setText(context.getString(R.string.Comment_Calories));
                    ((SportViewHolder) holder).getLabelFour().setText(context.getString(R.string.average_heart_rate));
                    ((SportViewHolder) holder).getValueOne().setText(StringFormatter.formatTwoDecimals(UnitConverter.metersToFeet(sport.getDistance())) + " " + UnitConverter.getSportDistanceUnit());
                    ((SportViewHolder) holder).getValueTwo().setText(UnitConverter.formatPace(sport.getSpeed() / 100.f));
                    ((SportViewHolder) holder).getValueThree().setText(String.format("%d ", sport.getCalories() / 1000) + context.getString(R.string.Comment_KCAL));
                    ((SportViewHolder) holder).getValueFour().setText(sport.getAvgBmp() + " bpm");

                    break;
                // Distance and pace come first here, and the elapsed time moves to the fourth
                // pair.
                case 6:
                    ((SportViewHolder) holder).getLabelOne().setText(context.getString(R.string.Comment_Distance));
                    ((SportViewHolder) holder).getLabelTwo().setText(context.getString(R.string.Comment_Avepace));
                    ((SportViewHolder) holder).getLabelThree().setText(context.getString(R.string.Comment_Calories));
                    ((SportViewHolder) holder).getLabelFour().setText(context.getString(R.string.Comment_Time));
                    ((SportViewHolder) holder).getValueOne().setText(StringFormatter.formatTwoDecimals(UnitConverter.metersToFeet(sport.getDistance())) + " " + UnitConverter.getSportDistanceUnit());
                    ((SportViewHolder) holder).getValueTwo().setText(UnitConverter.formatPace(sport.getSpeed() / 100.f));
                    ((SportViewHolder) holder).getValueThree().setText(String.format("%d ", sport.getCalories() / 1000) + context.getString(R.string.Comment_KCAL));
                    ((SportViewHolder) holder).getValueFour().setText(time);
                    break;
                // The second pair shows the step count from getCount.
                case 7:
                    ((SportViewHolder) holder).getLabelOne().setText(context.getString(R.string.Comment_Time));
                    ((SportViewHolder) holder).getLabelTwo().setText(context.getString(R.string.Comment_Steps));
                    ((SportViewHolder) holder).getLabelThree().setText(context.getString(R.string.Comment_Calories));
                    ((SportViewHolder) holder).getLabelFour().setText(context.getString(R.string.average_heart_rate));
                    ((SportViewHolder) holder).getValueOne().setText(time);
                    ((SportViewHolder) holder).getValueTwo().setText(String.format("%d ", sport.getCount()) + context.getString(R.string.Comment_Steps));
                    ((SportViewHolder) holder).getValueThree().setText(String.format("%d ", sport.getCalories() / 1000) + context.getString(R.string.Comment_KCAL));
                    ((SportViewHolder) holder).getValueFour().setText(sport.getAvgBmp() + " bpm");

                    break;
                // The repetition count is read from the distance field and printed with %d.
                case 8:
                    ((SportViewHolder) holder).getLabelOne().setText(context.getString(R.string.Comment_Time));
                    ((SportViewHolder) holder).getLabelTwo().setText(context.getString(R.string.Comment_Times));
                    ((SportViewHolder) holder).getLabelThree().setText(context.getString(R.string.Comment_Calories));
                    ((SportViewHolder) holder).getLabelFour().setText(context.getString(R.string.average_heart_rate));
                    ((SportViewHolder) holder).getValueOne().setText(time);
                    ((SportViewHolder) holder).getValueTwo().setText(String.format("%d ", sport.getDistance()) + context.getString(R.string.Comment_Times));
                    ((SportViewHolder) holder).getValueThree().setText(String.format("%d ", sport.getCalories() / 1000) + context.getString(R.string.Comment_KCAL));
                    ((SportViewHolder) holder).getValueFour().setText(sport.getAvgBmp() + " bpm");
                    break;
                // No distance is shown; the fourth pair is the maximum heart rate rounded to a
                // whole number.
                case 9:
                    ((SportViewHolder) holder).getLabelOne().setText(context.getString(R.string.Comment_Time));
                    ((SportViewHolder) holder).getLabelTwo().setText(context.getString(R.string.Comment_Calories));
                    ((SportViewHolder) holder).getLabelThree().setText(context.getString(R.string.average_heart_rate));
                    ((SportViewHolder) holder).getLabelFour().setText(context.getString(R.string.max_heart_rate));
                    ((SportViewHolder) holder).getValueOne().setText(time);
                    ((SportViewHolder) holder).getValueTwo().setText(String.format("%d ", sport.getCalories() / 1000) + context.getString(R.string.Comment_KCAL));
                    ((SportViewHolder) holder).getValueThree().setText(sport.getAvgBmp() + " bpm");
                    ((SportViewHolder) holder).getValueFour().setText(Math.round(sport.getMaxHeart()) + " bpm");
                    break;
                case 3:
                    ((SportViewHolder) holder).getLabelOne().setText(context.getString(R.string.Comment_Time));
                    ((SportViewHolder) holder).getLabelTwo().setText(context.getString(R.string.Comment_Distance));
                    ((SportViewHolder) holder).getLabelThree().setText(context.getString(R.string.Comment_Calories));
                    ((SportViewHolder) holder).getLabelFour().setText(context.getString(R.string.average_heart_rate));
                    ((SportViewHolder) holder).getValueOne().setText(time);
                    ((SportViewHolder) holder).getValueTwo().setText(StringFormatter.formatTwoDecimals(UnitConverter.metersToFeet(sport.getDistance())) + " " + UnitConverter.getSportDistanceUnit());
                    ((SportViewHolder) holder).getValueThree().setText(String.format("%d ", sport.getCalories() / 1000) + context.getString(R.string.Comment_KCAL));
                    ((SportViewHolder) holder).getValueFour().setText(sport.getAvgBmp() + " bpm");

                    break;
                case 2:
                    ((SportViewHolder) holder).getLabelOne().setText(context.getString(R.string.Comment_Avepace));
                    ((SportViewHolder) holder).getLabelTwo().setText(context.getString(R.string.Comment_Distance));
                    ((SportViewHolder) holder).getLabelThree().setText(context.getString(R.string.Comment_Calories));
                    ((SportViewHolder) holder).getLabelFour().setText(context.getString(R.string.average_heart_rate));
                    ((SportViewHolder) holder).getValueOne().setText(UnitConverter.formatPace(sport.getSpeed() / 100.f));
                    ((SportViewHolder) holder).getValueTwo().setText(StringFormatter.formatTwoDecimals(UnitConverter.metersToFeet(sport.getDistance())) + " " + UnitConverter.getSportDistanceUnit());
                    ((SportViewHolder) holder).getValueThree().setText(String.format("%d ", sport.getCalories() / 1000) + context.getString(R.string.Comment_KCAL));
                    ((SportViewHolder) holder).getValueFour().setText(sport.getAvgBmp() + " bpm");
                default:
                    break;
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        DevMixSport sport = (DevMixSport) items.get(position).get("sport");
                        listener.onItemClick(v, position, items);
                    }
                }
            });
        }
        // Installed for every row, titles included, with the position captured at bind time;
        // listener is read when clicked, so setListener may be called after binding.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, position, items);
                }
            }
        });

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // FIRST and COMMON both fall through to the sport layout; only TITLE gets its own layout.
        if (viewType == ViewType.TITLE.ordinal()) {
            return new TitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gps_record_title, parent, false));
        } else {
            return new SportViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.today_listview_item4, parent, false));
        }
    }

    /**
     * Maps sport types 2 to 9 to icons; any other value gets the running icon that type 5 also
     * uses.
     */
    public int getSportIcon(int icon) {
        if (icon == 2) {
            return R.drawable.exercise_timeline_sport_ico_cycling;
        } else if (icon == 3) {
            return R.drawable.exercise_timeline_sport_ico_climbing;
        } else if (icon == 4) {
            return R.drawable.exercise_timeline_sport_ico_run_treadmill;
        } else if (icon == 5) {
            return R.drawable.exercise_timeline_sport_ico_run;
        } else if (icon == 6) {
            return R.drawable.exercise_timeline_sport_ico_swim;
        } else if (icon == 7) {
            return R.drawable.exercise_timeline_sport_ico_walk;
        } else if (icon == 8) {
            return R.drawable.exercise_timeline_sport_ico_weightlifting;
        } else if (icon == 9) {
            return R.drawable.exercise_timeline_sport_ico_yoga;
        } else {
            return R.drawable.exercise_timeline_sport_ico_run;
        }
    }

    /**
     * Optional; while it is null, clicks are ignored.
     */
    private OnItemClickListener listener;

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Zero when there are no records, since buildItems then leaves the list empty.
        return items == null ? 0 : items.size();
    }

    /**
     * Returns the ordinal stored by buildItems, unboxed from the map; onCreateViewHolder receives
     * this value as its viewType.
     */
    @Override
    public int getItemViewType(int position) {
        //决定创建布局
        return (int) items.get(position).get("type");
    }

    public interface OnItemClickListener {
        /**
         * Receives the clicked view, its adapter position and the whole items list, so the handler
         * can read that row's "type" and "sport" entries itself.
         */
        void onItemClick(View view, int position, ArrayList<Map<String, Object>> items);

    }

    /**
     * Holds the date, weekday and divider views of the title layout, looked up once per holder.
     */
    class TitleViewHolder extends RecyclerView.ViewHolder {
        private TextView dateView, weekView;
        private View lineView;

        public TitleViewHolder(@NonNull View itemView) {
            super(itemView);
            dateView = itemView.findViewById(R.id.tv_date_ymd);
            weekView = itemView.findViewById(R.id.tv_date_week);
            lineView = itemView.findViewById(R.id.view_line);
        }

        public TextView getWeekView() {
            return weekView;
        }

        public TextView getDateView() {
            return dateView;
        }

        public View getLineView() {
            return lineView;
        }

    }

    /**
     * Caches the icon, the time and sport-type label, and the four label/value text pairs of the
     * sport layout, which onBindViewHolder fills according to sport type.
     */
    class SportViewHolder extends RecyclerView.ViewHolder {
        private ImageView sportIcon;
        private TextView sportTypeLabel, labelOne, labelTwo, labelThree, labelFour, valueOne, valueTwo, valueThree, valueFour;
        private View firstView, secondView, thirdView, fourthView;

        public SportViewHolder(@NonNull View itemView) {
            super(itemView);
            firstView = itemView.findViewById(R.id.view1);
            secondView = itemView.findViewById(R.id.view2);
            thirdView = itemView.findViewById(R.id.view3);
            fourthView = itemView.findViewById(R.id.view4);
            labelOne = itemView.findViewById(R.id.text1);
            // This id is taken from the com.whieenz R class rather than the app's own R.
            labelTwo = itemView.findViewById(com.whieenz.R.id.text2);
            labelThree = itemView.findViewById(R.id.text3);
            labelFour = itemView.findViewById(R.id.text4);
            valueFour = itemView.findViewById(R.id.data_text_4);
            valueThree = itemView.findViewById(R.id.data_text_3);
            valueTwo = itemView.findViewById(R.id.data_text_2);
            valueOne = itemView.findViewById(R.id.data_text_1);
            sportTypeLabel = itemView.findViewById(R.id.time_sport_type);
            sportIcon = itemView.findViewById(R.id.sport_type_icon);
        }

        public TextView getValueThree() {
            return valueThree;
        }

        public TextView getValueOne() {
            return valueOne;
        }

        public TextView getValueTwo() {
            return valueTwo;
        }

        public ImageView getSportIcon() {
            return sportIcon;
        }

        public TextView getValueFour() {
            return valueFour;
        }


        public TextView getLabelThree() {
            return labelThree;
        }

        public TextView getLabelFour() {
            return labelFour;
        }

        public TextView getLabelTwo() {
            return labelTwo;
        }

        public TextView getLabelOne() {
            return labelOne;
        }

        public TextView getSportTypeLabel() {
            return sportTypeLabel;
        }

    }

    /**
     * Row kinds whose ordinals are stored in items and returned as view types; every use goes
     * through ordinal(), so any reordering stays consistent within one build.
     */
    public enum ViewType {
        TITLE,
        FIRST,
        COMMON
    }

}
