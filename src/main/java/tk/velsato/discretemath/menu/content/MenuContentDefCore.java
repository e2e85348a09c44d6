/*
 * Shows a scrolling list of titled definition entries in a fragment. On a fresh start onCreate
 * asks the subclass's getDataSet for the entries and stores them in the saved-state object from
 * getArgs, so a recreated fragment keeps the stored array instead of rebuilding it. onCreateView
 * inflates the recycler layout through the nested ViewHolder and attaches a CustomAdapter over
 * that array. The adapter sets each entry's header as plain text and its body as HTML.
 * getStringFromRaw is the helper that subclasses use to load entry bodies from raw resources.
 */
package tk.velsato.discretemath.menu.content;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.InputStream;
import java.io.Serializable;

import org.apache.commons.io.IOUtils;

import tk.velsato.discretemath.R;
import tk.velsato.discretemath.singleton.DefinitionItem;
import tk.velsato.library.savestate.StateFragment;

public abstract class MenuContentDefCore extends StateFragment<MenuContentDefCore.SaveState> {

    /**
     * Carries the entry array for the fragment; onCreate fills it once and onCreateView reads it
     * again on every view creation.
     */
    public static class SaveState implements Serializable {
        public DefinitionItem[] defItems;
    }


    public static class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.ViewHolder> {
        public static class ViewHolder extends RecyclerView.ViewHolder {
            /**
             * Field initializers run after the super constructor, so itemView is already the
             * inflated row when these lookups run.
             */
            public TextView header = (TextView) itemView.findViewById(R.id.header);
            public TextView body = (TextView) itemView.findViewById(R.id.body);
            public View topSeparator=itemView.findViewById(R.id.topSeparator);
            public View bottomSeparator=itemView.findViewById(R.id.bottomSeparator);

            public ViewHolder(LayoutInflater inflater, ViewGroup parent, int layoutRes) {
                super(inflater.inflate(layoutRes, parent, false));
            }
        }

        LayoutInflater inflater;
        private DefinitionItem[] dataSet;

        public CustomAdapter(DefinitionItem[] dataSet, Context context) {
            this.inflater = LayoutInflater.from(context);
            this.dataSet = dataSet;
        }


        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ViewHolder vh = new ViewHolder(inflater, parent, R.layout.menu_def_item);

            return vh;
        }
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {

            // Rows are recycled, so both branches must set visibility explicitly. Only the first
            // row shows the top separator and only the last shows the bottom one, so a one-row
            // list shows both.
            if (position==0){
                holder.topSeparator.setVisibility(View.VISIBLE);
            }else {
                holder.topSeparator.setVisibility(View.GONE);
            }
            if (position==getItemCount()-1){
                holder.bottomSeparator.setVisibility(View.VISIBLE);
            }else {
                holder.bottomSeparator.setVisibility(View.GONE);
            }

            holder.header.setText(dataSet[position].header);
            // The body is parsed as HTML, so tags read from raw resources render as formatting
            // rather than literal text.
            holder.body.setText(Html.fromHtml(dataSet[position].body));
        }
        @Override
        public int getItemCount() {
            return dataSet.length;
        }
    }


    protected static class ViewHolder {

        public LinearLayoutManager layoutManager;
        private final View baseView;
        public CustomAdapter mAdapter;
        public RecyclerView recyclerView;


        public ViewHolder(LayoutInflater inflater, Context context, int resLayout) {
            layoutManager = new LinearLayoutManager(context);
            baseView = inflater.inflate(resLayout, null);
            recyclerView = (RecyclerView) baseView.findViewById(R.id.recyclerView);
            // The layout manager is created in the constructor and attached before the adapter is
            // set in onCreateView.
            recyclerView.setHasFixedSize(false);
            recyclerView.setLayoutManager(layoutManager);
        }

    }



    ViewHolder viewHolder;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null bundle means a fresh start. On recreation the array already in the saved state is
        // kept and getDataSet is not called again.
        if (savedInstanceState == null) {
            getArgs().defItems = getDataSet();
        }
    }



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        viewHolder = new ViewHolder(inflater, getActivity(), R.layout.recycler_layout);

        // The adapter holds the same array that was stored in the saved state, not a copy made
        // here.
        viewHolder.mAdapter = new CustomAdapter(getArgs().defItems, getActivity());
        viewHolder.recyclerView.setAdapter(viewHolder.mAdapter);

        return viewHolder.baseView;
    }

    /**
     * Reads the whole raw resource into one string through IOUtils and closes the stream with
     * try-with-resources; on any exception it returns null.
     */
    public static String getStringFromRaw(int resID, Resources res){
        String s=null;
        try (InputStream in = res.openRawResource(resID)) {
            s = IOUtils.toString(in);
        }catch (Exception e){
        }
        return s;
    }

/**
 * Subclasses build their entries here. It is called from onCreate only on a fresh start, and the
 * adapter shows one row per array slot.
 */
public abstract DefinitionItem[] getDataSet();
}
