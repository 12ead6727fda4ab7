/*
 * Shows sport types as rows with an icon and a name, and reports a tapped row's position and type
 * to a registered listener. Each bind records its position and installs a handler that stores the
 * tapped type before calling the listener. onClick repeats the last stored selection when a
 * listener is set.
 */
package sport.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dradanor.entity.SportType;

import com.mirodex.qdfitpro.R;

import java.util.List;

public class SportTypeAdapter extends RecyclerView.Adapter<SportTypeAdapter.SportTypeHolder> implements View.OnClickListener {
    List<SportType> sportTypes;

    public SportTypeAdapter(List<SportType> sportTypes) {
        this.sportTypes = sportTypes;
    }

    int selectedPosition;
    SportType selectedType;

    @Override
    public void onBindViewHolder(SportTypeHolder holder, int position) {
        // Overwritten on every bind, so before any tap it holds the most recently bound position
        // rather than a chosen one.
        selectedPosition = position;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedPosition = position;
                selectedType = sportTypes.get(selectedPosition);
                // Called without a null check, so a listener must be set before rows are tapped.
                listener.onSportTypeClick(position, selectedType);

            }
        });
        SportType sportType = sportTypes.get(position);
        // The type's group value is used as the drawable resource id for the icon.
        holder.iconView.setImageResource(sportType.group);
        holder.nameView.setText(sportType.name);
    }

    public interface OnSportTypeClickListener {
        void onSportTypeClick(int position, SportType sportType);
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            listener.onSportTypeClick(selectedPosition, selectedType);
        }
    }

    OnSportTypeClickListener listener;

    public void setOnSportTypeClickListener(OnSportTypeClickListener listener) {
        this.listener = listener;
    }

    @Override
    public SportTypeHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        SportTypeHolder holder = new SportTypeHolder(View.inflate(viewGroup.getContext(), R.layout.item_sport_type, null));
        return holder;
    }

    @Override
    public int getItemCount() {
        return sportTypes.size();
    }

    static class SportTypeHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView nameView;

        public SportTypeHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_icon);
            nameView = itemView.findViewById(R.id.tv_name);
        }
    }
}
