/*
 * Binds mixed sport records into list rows. For each record it looks up a SportType in the indoor
 * or outdoor type list and uses that type's name, tint color and icon. It then fills the duration,
 * distance with its unit, count, start time as HH:mm and calories. A row tap stores the position
 * and record and reports them to the registered listener. setSports swaps the data and refreshes
 * every row.
 */
package sport.ui;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralravik.data.sql.entity.DevMixSport;
import cn.dradanor.entity.SportType;

import com.xuexiang.xui.utils.ResUtils;
import com.mirodex.qdfitpro.R;

import java.util.List;

import util.log.Logger;
import app.common.util.SpannableTextBuilder;
import app.common.util.StringFormatter;
import app.common.util.UnitConverter;

public class SportRecordAdapter extends RecyclerView.Adapter<SportRecordAdapter.SportRecordHolder> implements View.OnClickListener {
    List<SportType> indoorSportTypes;
    List<SportType> outdoorSportTypes;

    public SportRecordAdapter(List<DevMixSport> sports, List<SportType> indoorSportTypes, List<SportType> outdoorSportTypes) {
        this.sports = sports;
        this.indoorSportTypes = indoorSportTypes;
        this.outdoorSportTypes = outdoorSportTypes;
    }

    List<DevMixSport> sports;

    /**
     * Set to the last bound position on every bind and to the clicked position on a row tap;
     * onClick reports it with selectedSport.
     */
    int selectedPosition;
    DevMixSport selectedSport;

    /**
     * Searches the outdoor list when group is 0 and the indoor list otherwise, matching on type
     * and returning that list's first entry when none matches; an empty list throws
     * IndexOutOfBoundsException from get(0).
     */
    public SportType findSportType(int type, int group) {
        if (group == 0)//户外
        {
            for (SportType sportType : outdoorSportTypes) {
                if (type == sportType.type) return sportType;
            }
            return outdoorSportTypes.get(0);
        } else {

            for (SportType sportType : indoorSportTypes) {
                if (type == sportType.type) return sportType;
            }
        }
        return indoorSportTypes.get(0);

    }

    @Override
    public void onBindViewHolder(SportRecordHolder holder, @SuppressLint("RecyclerView") int position) {
        selectedPosition = position;
        // Each bind installs a new handler capturing this position; it calls listener without a
        // null check, so a listener must be set before rows are tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedPosition = position;
                selectedSport = sports.get(selectedPosition);
                listener.onSportClick(position, selectedSport);

            }
        });
        DevMixSport sport = sports.get(position);

        Logger.d("qslsport", "onBindViewHolder==mixSport==" + sport.toString());
        // The record's step rate is passed as the group, so a step rate of 0 selects from the
        // outdoor types.
        SportType sportType = findSportType(sport.getSportType(), sport.getStepRate());
        Logger.d("qslsport", sport.getSportType() + " sportType.name ==================" + sportType.name);


        holder.sportTypeNameView.setText(sportType.name);
        Log.d("tester", "sport=" + sportType.flag);
        Logger.d("qslsport", "=devMixSports=color=" + sportType.flag);
        Logger.d("qslsport", "=devMixSports=icon=" + sportType.iconRes);
        Logger.d("qslsport", "=devMixSports==" + sportType.iconRes);

        Logger.d("qslsport", "=tv_duration=time=" + (sport.getEndTime() - sport.getStartTime()));
        Logger.d("qslsport", "=tv_duration=time=" + sport.getTotalTime());
        Logger.d("qslsport", "=tv_duration=getCalorie=" + sport.getCalories());
        Logger.d("qslsport", "=tv_duration=getCount=" + sport.getCount());
        Logger.d("qslsport", "=tv_duration=getDistance=" + sport.getDistance());


        // The type's flag is applied as the tint color of the circle background.
        holder.circleBgView.setColorFilter(sportType.flag);
        holder.iconView.setImageResource(sportType.iconRes);
        holder.durationView.setText(StringFormatter.formatDuration(sport.getTotalTime()));
        holder.distanceView.setText(UnitConverter.convertSportDistance(sport.getDistance()) + UnitConverter.getSportDistanceUnit());
        holder.stepView.setText(sport.getCount() + "");
        holder.timeView.setText(StringFormatter.formatTimestamp(sport.getStartTime(), "HH:mm"));
        // The calorie prefix is built from the calories with divisor 1000 plus the kcal unit,
        // followed by the caption with text size 0.4f.
        holder.burnedView.setText(new SpannableTextBuilder.Builder()
                .setPrefix(StringFormatter.formatQuotient(sport.getCalories(), 1000) + ResUtils.getResources().getString(R.string.sport_unit_kcal))
                .setText(ResUtils.getResources().getString(R.string.Comment_CalorieSmall))
                .setTextSize(0.4f)
                .build());
    }

    /**
     * Replaces the list reference and rebinds every row.
     */
    public void setSports(List<DevMixSport> sports) {
        this.sports = sports;
        notifyDataSetChanged();
    }

    /**
     * Looks up the row views of item_gps_sport_record once per created holder.
     */
    static class SportRecordHolder extends RecyclerView.ViewHolder {
        TextView sportTypeNameView;
        TextView timeView;
        TextView distanceView;
        TextView durationView;
        TextView burnedView;
        TextView stepView;
        TextView durationMinuteView;
        ImageView iconView;
        ImageView circleBgView;

        public SportRecordHolder(View itemView) {
            super(itemView);
            sportTypeNameView = itemView.findViewById(R.id.tv_sport_type_name);
            timeView = itemView.findViewById(R.id.tv_time);
            distanceView = itemView.findViewById(R.id.tv_distance);
            durationView = itemView.findViewById(R.id.tv_duration);
            burnedView = itemView.findViewById(R.id.tv_burned);
            stepView = itemView.findViewById(R.id.tv_step);
            durationMinuteView = itemView.findViewById(R.id.tv_duration_minute);
            circleBgView = itemView.findViewById(R.id.iv_cicle_bg);
            iconView = itemView.findViewById(R.id.iv);
        }
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            listener.onSportClick(selectedPosition, selectedSport);
        }
    }

    @Override
    public SportRecordHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        SportRecordHolder holder = new SportRecordHolder(View.inflate(viewGroup.getContext(), R.layout.item_gps_sport_record, null));
        return holder;
    }

    public interface OnSportRecordClickListener {
        void onSportClick(int position, DevMixSport sportType);
    }

    OnSportRecordClickListener listener;

    public void setOnSportRecordClickListener(OnSportRecordClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return sports.size();
    }
}
