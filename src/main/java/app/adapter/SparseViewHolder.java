/*
 * A general RecyclerView holder that finds child views by id on first request and caches them in a
 * SparseArray, so later getView calls for the same id skip findViewById.
 */
package app.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

public class SparseViewHolder extends RecyclerView.ViewHolder {

    private SparseArray<View> views;   //存放该Item下面的View

    public SparseViewHolder(View itemView){
        super(itemView);
        views = new SparseArray<>();
    }

    public View getView(int viewId){
        View view = views.get(viewId);
        // A null result is also stored, but get returns null for it again, so an id missing from
        // the layout is searched on every call.
        if (view == null){
            view = itemView.findViewById(viewId);
            views.put(viewId,view);
        }
        return view;
    }
}
